package com.melvero.mca.sdk.player.drm;

import android.content.Context;
import android.util.Log;

import com.insidesecure.drm.agent.downloadable.custodian.android.Custodian;
import com.melvero.mca.sdk.security.DrmSetup;

import java.lang.ref.WeakReference;

/**
 * Process-wide singleton. The personalization flag is static, so personalization is shared by
 * every caller.
 */
public class DrmManager implements DrmHelper {

    static final String TAG = "c";

    // Whether the DRM files setup was already done
    private static boolean drmSetupDone;

    // DRM Helper
    private static DrmManager instance;

    // Checks to perform
    private boolean rootChecked = true, integrityChecked = false;

    // The result of the configuration
    int resultCode = -1;

    /**
     * Only the application context is kept, and weakly, so no activity is retained through the
     * singleton.
     */
    private WeakReference<Context> contextRef;

    /**
     * Constructor
     */
    private DrmManager(Context context) {
        Log.d(TAG, "[constructor] " + context);
        if (context != null && contextRef == null) {
            contextRef = new WeakReference<>(context.getApplicationContext());
        }
    }

    /**
     * Get the singleton instance of the DRM helper
     *
     * @param context
     *            the Android context (application context is ok)
     */
    public static DrmHelper getInstance(Context context) {
        // The first caller's context is kept; a later one is taken only while none is held.
        if (instance == null) {
            instance = new DrmManager(context);
        } else if (context != null && (instance.contextRef == null || instance.contextRef.get() == null)) {
            instance.contextRef = new WeakReference<>(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Never creates the instance; returns null before the first getInstance call.
     */
    public static DrmHelper peekInstance() {
        return instance;
    }

    /**
     * Helper method to get the to know the result of the DRM configuration
     *
     * @return 0 if success, a negative number in case not
     */
    @Override
    public final int getResultCode() {
        // -1 before any init or after a failed personalization, -1000 on a rooted device, 0 on
        // success.
        return resultCode;
    }

    /**
     * Method to release resources of the DRM client library
     */
    @Override
    public final void releaseResources() {
        DrmAgent.release();
    }

    /**
     * Method to be called asynchronously before trying to unlock/play protected content
     *
     * @param ctx Link to the context
     * @param checkRoot Whether or not perform a root check
     * @param checkIntegrity Whether of not perform an integrity check
     * @param dListener Listener to be notified when check is done
     */
    @Override
    public final void initDrmAsync(Context ctx, boolean checkRoot, boolean checkIntegrity, final DrmInitListener dListener) {
        // Remember the checks
        rootChecked = checkRoot;
        integrityChecked = checkIntegrity;

        // Check root
        boolean hasRoot = (checkRoot && DrmSetup.isRooted());
        Log.d(TAG, "[initDRMAsync.checkRoot] root=" + hasRoot + " (checked = " + checkRoot + ")");

        // On a rooted device personalization is skipped entirely and the listener gets -1000.
        if (hasRoot) {
            // Rooted device - notify listener
            resultCode = -1000;
            if (dListener != null) {
                dListener.onInitResult(-1000);
            }
        } else {
            // DRM Personalization
            boolean personaDone = personalize();

            // Tamper-Proofing check
            if (checkIntegrity) {
                // With the integrity check on, the result arrives later through IntegrityCallback.
                // resultCode is not updated in this method on that path.
                IntegrityCheckTask icTask = new IntegrityCheckTask(this, checkIntegrity, dListener, personaDone);
                Custodian.performDeviceIntegrityCheckAsync(ctx, new IntegrityCallback(this, icTask));
            } else {
                // Without the integrity check, the listener is called synchronously on the
                // caller's thread.
                applyInitResult(personaDone, dListener);
            }
        }
    }

    /**
     * Maps the boolean to a code: true gives 0, false gives -1. The field and the listener always
     * get the same value.
     */
    private void applyInitResult(boolean result, DrmInitListener dListener) {
        // Calculate result code
        final int resultCode = result ? 0 : -1;
        Log.d(TAG, "[initDRMAsync.result] " + result + " (code = " + resultCode + ")");
        this.resultCode = resultCode;
        // Notify listener
        if (dListener != null) {
            dListener.onInitResult(resultCode);
        }
    }

    /**
     * Reuses the check flags from the last initDrmAsync call. Before any such call, the root check
     * is on and the integrity check is off.
     */
    @Override
    public final void initDrm(Context ctx, DrmInitListener dListener) {
        initDrmAsync(ctx, rootChecked, integrityChecked, dListener);
    }

    /**
     * Perform the DRM Agent personalization (to be performed once).
     */
    private boolean personalize() {
        try {
            // Get the Android context
            Context context = contextRef.get();
            Log.d(TAG, "[checkPersonalization] drmsetup = " + drmSetupDone);
            // Personalization runs until it first succeeds in this process. Activation below runs
            // on every call.
            if (!drmSetupDone) {

                // Personalize the DRM agent, using "voDRM" as name and ".vodrm/" as folder
                DrmSetup.personalize(context, "voDRM", ".vodrm/");

                // Save that the DRM Personalization was done
                drmSetupDone = true;
            }

            // Activate the DRM agent
            DrmAgent.activate(context);
            return true;
        } catch (Exception e) {
            // Any failure in personalization or activation yields false, and so code -1. If
            // personalization threw, the flag stays false and it is tried again on the next init.
            return false;
        }
    }
}
