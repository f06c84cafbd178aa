package com.melvero.mca.go.thematic.channel;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

/**
 * Implemented by items that carry an ItaasChannel and the id of the selected channel.
 */
public interface ChannelProvider {

    long getSelectedChannelId();
    ItaasChannel getChannel();
}
