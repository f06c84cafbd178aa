package com.melvero.mca.player.analytics;

import com.melvero.mca.core.config.PlaybackOptions;

/**
 * The playback's analytics fields for a movie: the options handed to the engine, with what the
 * VoD player adds about the title, the device and the play session.
 */
public class YouboraData extends PlaybackOptions {
    public String title;
    public String deviceType;
    public String deviceName;
    public String platform;
    public String deviceId;
    public String osVersion;
    public String cdn;
    public String playSessionId;
    public String commercializationType;
}
