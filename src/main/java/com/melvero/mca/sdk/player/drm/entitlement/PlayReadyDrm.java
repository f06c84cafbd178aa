/*
 * Sets up a Custodian player for PlayReady. The caller's custom data and optional license server
 * URL go into fresh entitlement options, and a PlayReadyHandoffDelegate is registered with the
 * caller's weak references to carry out the license requests. DrmTechnologyFactory.forType returns
 * this class for PLAYREADY sources.
 */
package com.melvero.mca.sdk.player.drm.entitlement;

import com.insidesecure.drm.agent.downloadable.custodian.android.CustodianPlayer;
import com.insidesecure.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.insidesecure.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.melvero.mca.player.DrmCallback;
import com.melvero.mca.player.PlaybackEvent;
import com.melvero.mca.player.SessionInfo;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class PlayReadyDrm extends DrmTechnologyFactory {

    private static final String TAG = "d";

    @Override
    public final List<DRMTechnology> getTechnologies() {
        // Fixed-size list with PLAYREADY as its one element.
        return Arrays.asList(DRMTechnology.PLAYREADY);
    }

    @Override
    public final void configure(CustodianPlayer player, String customData, String serverUrl, WeakReference<PlaybackEvent> playerRef, WeakReference<DrmCallback> errorListener, WeakReference<SessionInfo> sessionRef) {

        EntitlementOptions options = new EntitlementOptions();

        //
        // Custom data to be sent to the PlayReady license server
        //
        options.setPlayReadyCustomData(customData);

        //
        // If a license server URL is given, set it here
        //
        if (serverUrl != null) {
            // A null URL leaves the acquisition URL unset in the options.
            options.setPlayReadyLicenseAcquisitionURL(serverUrl);
        }

        // Set the options
        player.setEntitlementOptions(options);

        // Set the delegates
        player.addEntitlementHandoffDelegate(new PlayReadyHandoffDelegate(playerRef, errorListener, sessionRef));
    }
}
