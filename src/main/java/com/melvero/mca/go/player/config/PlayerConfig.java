package com.melvero.mca.go.player.config;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.config.PlayerSettings;

/**
 * The app's player settings: the engine values from the PLAYER key values (-1 keeps the engine's
 * default) and the licence server of the DRM-protected streams.
 */
public final class PlayerConfig {

    private PlayerConfig() {
    }

    /** The PLAYER key values of this device, or defaults while none are loaded. */
    static PlayerSettings settings() {
        final KeyValues values = ClientConfig.getCachedKeyValues();
        return values != null && values.android != null && values.android.player != null
                ? values.android.player : new PlayerSettings();
    }

    /** Buffering row size: the number of bufferings tolerated. */
    public static int getBufferingRowSize() {
        return settings().playerMaxNumBufferings;
    }

    /** Live start-up delay. */
    public static int getLiveStartupDelay() {
        return settings().playerLiveStartupOffset;
    }

    /** Minimum time (ms) of a normal buffering. */
    public static long getMinNormalBufferingTime() {
        return settings().playerMinTimeExcessinveBuffering;
    }

    /** The licence server of PlayReady and Widevine contents: the PLAYBACK key values' LICENSE_URL. */
    public static String getLicenseUrl() {
        final KeyValues values = ClientConfig.getCachedKeyValues();
        return values != null && values.global != null && values.global.playback != null
                ? values.global.playback.licenseUrl : null;
    }

    public static String getLicenseServerUrl() {
        return getLicenseUrl();
    }

    public static String getWidevineLicenseUrl() {
        return getLicenseUrl();
    }

    /** The header that carries the licence token. */
    public static String getDrmHeaderKey() {
        return "x-authentication";
    }

    /** Bitrate range for setRange(start, end, offset); -1 keeps the engine's range. */
    public static long getMinBitrate() {
        return -1L;
    }

    public static long getMaxBitrate() {
        return -1L;
    }

    public static long getStartBitrate() {
        return -1L;
    }

    /** A stream URL (and its token) to play instead of the content's; none is set. */
    public static String getOverrideUrl() {
        return null;
    }

    public static String getOverrideToken() {
        return null;
    }

    /** Seconds of a VoD after which it counts as watched and its resume point is saved. */
    public static int getWatchedStartOffset() {
        return 60;
    }

    /** Within this many seconds of the end, no resume point is offered. */
    public static int getResumeEndThreshold() {
        return 120;
    }
}
