package com.melvero.mca.gvpclient.request.itaas.channel;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.RequestResult;

import org.codehaus.jackson.type.TypeReference;

/**
 * Keeps the full generic response type of {@link ChannelListRequest} available at runtime.
 */
final class ChannelListTypeToken extends TypeReference<RequestResult<GVPPaginatedList<ItaasChannel>>> {
    final ChannelListRequest request;

    ChannelListTypeToken(final ChannelListRequest request) {
        super();
        this.request = request;
    }
}
