package com.melvero.mca.go.thematic.channel;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

/**
 * Implemented by items that carry an ItaasChannel and a long timestamp.
 */
public interface ChannelProvider {

    long getTimestamp();
    ItaasChannel getChannel();
}
