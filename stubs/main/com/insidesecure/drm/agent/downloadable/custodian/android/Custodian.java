// Stand-in for the INSIDE Secure downloadable DRM agent (device component, no public artifact):
// the agent's process-wide calls. It keeps its state in memory and in the personalisation file.
package com.insidesecure.drm.agent.downloadable.custodian.android;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public final class Custodian {

    /** The agent part that asks a handoff delegate for an exchange. */
    public enum CustodianComponent { PLAYREADY, WIDEVINE }

    private static boolean personalized;
    private static boolean activated;

    private Custodian() {
    }

    /** Writes the device's agent data (a random device key) to path. */
    public static synchronized CustodianError personalize(Context context, String path) {
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
            personalized = true;
            return CustodianError.SUCCESS;
        } catch (IOException e) {
            return CustodianError.IO_ERROR;
        }
    }

    /** Activates a personalised agent. */
    public static synchronized CustodianError activate(Context context) {
        activated = personalized && context != null;
        return activated ? CustodianError.SUCCESS : CustodianError.NOT_ACTIVATED;
    }

    static synchronized boolean isActivated() {
        return activated;
    }

    public static synchronized void release() {
        activated = false;
    }

    /** Checks the device on a thread of its own; a build signed with test keys is not secure. */
    public static void performDeviceIntegrityCheckAsync(Context context, final DeviceIntegrityCheckAsyncCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.a(new DeviceIntegrityCheckResult(Build.TAGS == null || !Build.TAGS.contains("test-keys")));
            }
        }, "custodian-integrity").start();
    }
}
