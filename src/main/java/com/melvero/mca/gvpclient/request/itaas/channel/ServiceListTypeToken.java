package com.melvero.mca.gvpclient.request.itaas.channel;

import com.melvero.mca.gvpclient.model.itaas.ItaasService;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.RequestResult;

import org.codehaus.jackson.type.TypeReference;

/**
 * Keeps the full generic response type of {@link ServiceListRequest} available at runtime.
 */
final class ServiceListTypeToken extends TypeReference<RequestResult<GVPPaginatedList<ItaasService>>> {
    final ServiceListRequest request;

    ServiceListTypeToken(final ServiceListRequest request) {
        super();
        this.request = request;
    }
}
