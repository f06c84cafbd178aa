package com.melvero.mca.go.events.messages;

/**
 * Asks the navigation drawer to select a channel's entry, remembering its sub-channel (-1: none).
 */
public final class ChannelSelectedEvent {
    public final long channelId;
    public final long subchannelId;

    public ChannelSelectedEvent(long channelId, long subchannelId) {
        this.channelId = channelId;
        this.subchannelId = subchannelId;
    }
}
