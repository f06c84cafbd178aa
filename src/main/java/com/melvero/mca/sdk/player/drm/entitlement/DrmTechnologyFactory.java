package com.melvero.mca.sdk.player.drm.entitlement;

import com.insidesecure.drm.agent.downloadable.custodian.android.CustodianPlayer;
import com.insidesecure.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.melvero.mca.player.DrmCallback;
import com.melvero.mca.player.PlaybackEvent;
import com.melvero.mca.player.SessionInfo;
import com.melvero.mca.track.model.ContentSource;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Creates the per-technology entitlement setup for a content source. Each subclass sets the
 * player's options and adds one handoff delegate.
 */
public abstract class DrmTechnologyFactory {

    /**
     * Log tag
     */
    private static final String TAG = "c";

    /**
     * Creates the DRM configuration for the given content source
     * (PlayReady for PlayReady content, Widevine otherwise)
     *
     * @return A new instance of the correct {@link DrmTechnologyFactory} type
     */
    public static DrmTechnologyFactory forType(ContentSource type) {
        // Every source other than PLAYREADY, including values added later, gets Widevine. A null
        // type throws NullPointerException from the switch.
        switch (type) {
            case PLAYREADY:
                return new PlayReadyDrm();
            default:
                // Default to Widevine
                return new WidevineDrm();
        }
    }

    /**
     * Retrieves a list of technologies
     */
    public abstract List<DRMTechnology> getTechnologies();

    /**
     * Provides an entry point for technology-specific initialization
     * @param player Where to apply the specific configuration
     * @param drmMessage Additional data for the configuration
     * @param serverUrl URL of the DRM server
     * @param playerRef Notified when a license is requested
     * @param errorListener Call-back for logging error events
     * @param sessionRef Session info
     */
    public abstract void configure(CustodianPlayer player,
                                   String drmMessage,
                                   String serverUrl,
                                   WeakReference<PlaybackEvent> playerRef,
                                   WeakReference<DrmCallback> errorListener,
                                   WeakReference<SessionInfo> sessionRef);
}
