/*
 * Runs on the looper it is given (the main looper when PlayerOperationQueue builds it) and turns
 * each finished operation's Message into a call on the queue's listener: what selects the
 * OperationType, arg1 gives success, and obj gives the URL or subtitle path. Messages that arrive
 * while the listener is null are dropped.
 */
package com.melvero.mca.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class OperationHandler extends Handler {

	final PlayerOperationQueue owner;

    OperationHandler(PlayerOperationQueue queue, Looper looper)
    {
        super(looper);
        this.owner = queue;
    }

    @Override
    public final void handleMessage(Message message)
    {
    	if (this.owner.listener != null) {

    		// Unknown or out-of-range codes map to UNKNOWN and are ignored.
    		OperationType operation = OperationType.fromCode(message.what);
    		// arg1 == 0 means the operation succeeded
    		boolean result = (message.arg1 == 0);
            String text = (String)message.obj;

            switch(operation) {
	            case UNKNOWN:
	                return;
	                
	            case DRM_INIT: {
	                String log = "[handler] DRM inited! " + result;
	                this.owner.listener.onDrmInitialized(result);
	                return;
	            }
	
	            case DRM_PREPARE: {
	                String log = "[handler] DRM prepared! " + result + " for " + text + "(" + this.owner.listener + ")";
	                // For DRM_PREPARE, text is the content URL that the operation thread put in
	                // obj.
	                this.owner.listener.onDrmPrepared(result, text);
	                return;
	            }
	                
	            case DRM_RELEASE:
	                this.owner.listener.onDrmReleased();
	                return;
	                
	            // STOP results reach no listener method; the operation's only effect is the
	            // stopPlayback call on the worker.
	            case STOP:
	                return;
	                
	            case DOWNLOAD_SRT: {
	            	String log = "[handler] SRT file downloaded! " + result;
	            	// On failure the listener gets null instead of the subtitle file path.
	            	this.owner.listener.onSrtDownloaded(result ? text : null);
	                return;
	            }
            }
    	}
    }

}
