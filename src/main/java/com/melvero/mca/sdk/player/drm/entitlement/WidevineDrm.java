/*
 * Sets up a Custodian player for Widevine, the type DrmTechnologyFactory.forType picks for every
 * source other than PLAYREADY. Unlike PlayReadyDrm, the custom data is not put into the options.
 * It is handed to WidevineHandoffDelegate, which sends it as the X-Authentication token.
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

public class WidevineDrm extends DrmTechnologyFactory {

    private static final String TAG = "e";

    @Override
    public final List<DRMTechnology> getTechnologies() {
        // Fixed-size list with WIDEVINE as its one element.
        return Arrays.asList(DRMTechnology.WIDEVINE);
    }

    @Override
    public final void configure(CustodianPlayer player, String customData, String serverUrl, WeakReference<PlaybackEvent> playerRef, WeakReference<DrmCallback> errorListener, WeakReference<SessionInfo> sessionRef) {
        EntitlementOptions options = new EntitlementOptions();
        // Within the request
        if (serverUrl != null) {
            // A null URL leaves the Widevine server URL unset in the options.
            options.setWidevineServerURL(serverUrl);
        }
        player.setEntitlementOptions(options);

        // Set the delegates
        player.addEntitlementHandoffDelegate(new WidevineHandoffDelegate(playerRef, errorListener, sessionRef, customData));
    }
}
