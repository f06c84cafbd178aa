/*
 * Captures the generic type RequestResult of a paginated ItaasChannel list as a Jackson
 * TypeReference, so menu-channel responses can be parsed into it; it also keeps a reference to its
 * request.
 */
package com.melvero.mca.gvpclient.request.itaas.channel;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.RequestResult;

import org.codehaus.jackson.type.TypeReference;

final class MenuChannelListTypeToken extends TypeReference<RequestResult<GVPPaginatedList<ItaasChannel>>> {
    final MenuChannelListRequest request;
    
    MenuChannelListTypeToken(final MenuChannelListRequest request) {
        super();
        this.request = request;
    }
}
