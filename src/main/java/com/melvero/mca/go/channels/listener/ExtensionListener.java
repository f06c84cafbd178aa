package com.melvero.mca.go.channels.listener;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.List;

/**
 * Told by ExtensionChannelManager when the extension channels have loaded or failed to load.
 */
public interface ExtensionListener {

    void onExtensionChannelsLoaded(List<ItaasChannel> channels);

    void onExtensionChannelsError();
}
