/*
 * A TypeReference subclass whose generic superclass carries
 * RequestResult<GVPPaginatedList<ItaasLiveChannel>>, so the full envelope type survives erasure
 * for parsing. It also holds the request it was made for.
 */
package com.melvero.mca.gvpclient.request.itaas.channel;

import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.RequestResult;

import org.codehaus.jackson.type.TypeReference;

/**
 * Keeps the full generic response type of {@link LiveChannelListRequest} available at runtime.
 */
final class LiveChannelListTypeToken extends TypeReference<RequestResult<GVPPaginatedList<ItaasLiveChannel>>> {
    final LiveChannelListRequest request;

    LiveChannelListTypeToken(final LiveChannelListRequest request) {
        super();
        this.request = request;
    }
}
