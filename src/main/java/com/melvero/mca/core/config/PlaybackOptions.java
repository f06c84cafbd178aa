package com.melvero.mca.core.config;

/**
 * Per-playback data (analytics fields) handed through PlaybackController to the engine's load().
 * The engine reads sessionId for the licence requests and fills accountCode when it is empty.
 */
public class PlaybackOptions {
    public String accountCode;
    public String userId;
    public String channelName;
    public String platformId;
    public String deviceModel;
    public String country;
    public String connectionType;
    public String contentId;
    public String operator;
    public String operatorId;
    public String subscription;
    public String appVersion;
    public String programName;
    public String qualities;
    public String sessionId;
    public String extraParam;
}
