package com.melvero.mca.go.channels.listener;

/**
 * Told by ChannelManager when the channel tree has loaded or failed to load.
 */
public interface ChannelListener {

    void onChannelsLoaded();

    void onChannelsError();
}
