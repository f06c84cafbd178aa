/*
 * Turns the asynchronous DRM initialization result into a DRM_INIT message on the given handler,
 * which OperationHandler passes to onDrmInitialized.
 */
package com.melvero.mca.player;

import android.os.Handler;
import android.os.Message;

import com.melvero.mca.sdk.player.drm.DrmInitListener;

final class DrmInitCallback implements DrmInitListener {
	DrmInitCallback(PlayerOperationThread thread, Handler handler) {
        super();
        this.owner = thread;
        this.handler = handler;
    }

	final PlayerOperationThread owner;
    private final Handler handler;

    @Override
    public final void onInitResult(int result) {
        // Only a result of 0 counts as success; any other value, such as 3, is sent as arg1 1.
        boolean success = result == 0;
        Message message = new Message();
        message.arg1 = success ? 0 : 1;
        message.obj = this.owner.url;
        message.what = OperationType.DRM_INIT.code;
        handler.sendMessage(message);
    }

}
