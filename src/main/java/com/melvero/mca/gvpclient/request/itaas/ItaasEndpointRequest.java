package com.melvero.mca.gvpclient.request.itaas;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.CacheableRequest;

/**
 * An ITaaS request on one endpoint (set by the subclass) for a list, a page at a time.
 */
public abstract class ItaasEndpointRequest<T> extends CacheableRequest<GVPPaginatedList<T>> {

    protected ClientConfig config;
    protected String endpoint;

    protected ItaasEndpointRequest() {
    }

    protected ItaasEndpointRequest(ClientConfig config, int offset, int limit) {
        this.config = config;
        parameters.put("offset", String.valueOf(offset));
        parameters.put("limit", String.valueOf(limit));
    }

    @Override
    public String getUrl() {
        return config.itaasBaseUrl + "/" + endpoint;
    }

    @Override
    public void setOffset(int offset) {
        parameters.put("offset", String.valueOf(offset));
    }
}
