/*
 * Answers the Custodian agent's PlayReady entitlement callbacks. acquireRights tells the weakly
 * held PlaybackEvent that a license is being requested. It then posts the agent's request through
 * EntitlementHandler.sendRequest with SOAP headers and the session id, and returns that call's
 * status. Root-license requests are answered NOT_IMPLEMENTED, and cancellation is only logged.
 */
package com.melvero.mca.sdk.player.drm.entitlement;

import android.util.Log;

import com.insidesecure.drm.agent.downloadable.custodian.android.Custodian.CustodianComponent;
import com.insidesecure.drm.agent.downloadable.custodian.android.CustodianError;
import com.insidesecure.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.insidesecure.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;
import com.insidesecure.drm.agent.downloadable.custodian.android.entitlement.PlayReadyEntitlementHandoffDelegate;
import com.melvero.mca.player.DrmCallback;
import com.melvero.mca.player.PlaybackEvent;
import com.melvero.mca.player.SessionInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class PlayReadyHandoffDelegate extends EntitlementHandler implements PlayReadyEntitlementHandoffDelegate {

    private static final String TAG = "b";

    private WeakReference<PlaybackEvent> playerRef = null;

    /**
     * Constructor
     */
    public PlayReadyHandoffDelegate(WeakReference<PlaybackEvent> playerRef, WeakReference<DrmCallback> errorListenerRef, WeakReference<SessionInfo> sessionRef) {
        super(errorListenerRef, sessionRef);
        this.playerRef = playerRef;
    }

    @Override
    public CustodianError acquireRights(CustodianComponent component, EntitlementRequest request, EntitlementResponse response) {

        Log.d(TAG, "[acquireRights] " + request.getServerURL());

        // Tell the player a license request is pending
        if (playerRef != null && playerRef.get() != null) {
            // Called before the network round trip, so the player hears of the request even when
            // it then fails.
            playerRef.get().onLicenseRequested();
        }

        Map<String, String> customHeaders = new HashMap<>();
        // Neither header value is null, so sendRequest sends both as given.
        customHeaders.put("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");
        customHeaders.put("Content-type", "text/xml");

        // Send the request (adding session id)
        return super.sendRequest(true, request, response, customHeaders);
    }

    @Override
    public CustodianError acquireRootLicense(CustodianComponent custodianComponent, EntitlementRequest entitlementRequest, EntitlementResponse entitlementResponse) {
        // No network call is made; every root-license request gets NOT_IMPLEMENTED.
        return CustodianError.NOT_IMPLEMENTED;
    }

    @Override
    public void cancelEntitlementRequest(CustodianComponent custodianComponent) {
        // Only logs; nothing here stops a request that is already in progress.
        Log.d(TAG, "[cancelEntitlementRequest] " + custodianComponent);
    }

}
