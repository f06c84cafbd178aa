/*
 * Answers the Custodian agent's Widevine entitlement callbacks by posting each request through
 * EntitlementHandler.sendRequest. Certificate requests go out with no extra headers and no session
 * id. Rights acquisition first tells the weakly held PlaybackEvent that a license is pending, then
 * adds the X-Authentication token and the session id. The agent receives whatever CustodianError
 * sendRequest returns; rights deletion is answered NOT_IMPLEMENTED, and cancellation is only
 * logged.
 */
package com.melvero.mca.sdk.player.drm.entitlement;

import android.util.Log;

import com.insidesecure.drm.agent.downloadable.custodian.android.Custodian.CustodianComponent;
import com.insidesecure.drm.agent.downloadable.custodian.android.CustodianError;
import com.insidesecure.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.insidesecure.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;
import com.insidesecure.drm.agent.downloadable.custodian.android.entitlement.WidevineEntitlementHandoffDelegate;
import com.melvero.mca.player.DrmCallback;
import com.melvero.mca.player.PlaybackEvent;
import com.melvero.mca.player.SessionInfo;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class WidevineHandoffDelegate extends EntitlementHandler implements WidevineEntitlementHandoffDelegate {

    private static final String TAG = "f";

    private WeakReference<PlaybackEvent> playerRef = null;

    /**
     * Token sent in the "X-Authentication" header
     */
    private String authToken;

    // Default constructor
    public WidevineHandoffDelegate(WeakReference<PlaybackEvent> playerRef, WeakReference<DrmCallback> errorListener, WeakReference<SessionInfo> sessionRef, String authToken) {
        super(errorListener, sessionRef);
        this.playerRef = playerRef;
        // May be null; sendRequest then leaves the X-Authentication header out, because it skips
        // null header values.
        this.authToken = authToken;
    }

    // Retrieval of the client certificate
    @Override
    public CustodianError obtainClientCertificate(CustodianComponent component, EntitlementRequest request, EntitlementResponse response) {
        // The empty map meets sendRequest's need for a non-null header map, and false keeps
        // X-PlaySessionId off.
        return super.sendRequest(false, request, response, Collections.<String, String>emptyMap());
    }

    // Retrieval of the server certificate
    @Override
    public CustodianError obtainServerCertificate(CustodianComponent component, EntitlementRequest request, EntitlementResponse response) {
        // Same as the client certificate: no custom headers and no session id.
        return super.sendRequest(false, request, response, Collections.<String, String>emptyMap());
    }

    // Acquire rights
    @Override
    public CustodianError acquireRights(CustodianComponent component, EntitlementRequest request, EntitlementResponse response) {

        Log.d(TAG, "[acquireRights] " + request.getServerURL());

        // Tell the player a license request is pending
        if (playerRef != null && playerRef.get() != null) {
            // Called before the network round trip, so the player hears of the request even when
            // it then fails.
            playerRef.get().onLicenseRequested();
        }

        // Add authentication token as a custom header
        Map<String, String> customHeaders = new HashMap<>();
        // If authToken is null, the key is still stored but sendRequest skips it, so only
        // X-PlaySessionId is added, when present.
        customHeaders.put("X-Authentication", authToken);

        // Send the request (adding session id)
        return super.sendRequest(true, request, response, customHeaders);
    }

    // Rights deletion
    @Override
    public CustodianError deleteRights(CustodianComponent component, EntitlementRequest request, EntitlementResponse response) {
        // No request is sent; the agent always gets NOT_IMPLEMENTED.
        return CustodianError.NOT_IMPLEMENTED;
    }

    // Cancel request
    @Override
    public void cancelEntitlementRequest(CustodianComponent custodianComponent) {
        // Only logs; nothing here stops a request that is already in progress.
        Log.d(TAG, "[cancelEntitlementRequest] " + custodianComponent);
    }
}
