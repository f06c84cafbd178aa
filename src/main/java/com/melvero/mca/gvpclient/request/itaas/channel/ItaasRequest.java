package com.melvero.mca.gvpclient.request.itaas.channel;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.CacheableRequest;

/**
 * An ITaaS catalogue request for the entities of one type (CHA, LCH, SUB...), a page at a time.
 */
public abstract class ItaasRequest<T> extends CacheableRequest<GVPPaginatedList<T>> {

    protected ClientConfig config;
    protected long timeout = 30000L;
    private String type;

    protected ItaasRequest() {
    }

    protected ItaasRequest(final ClientConfig config, final String type, final int limit) {
        this.config = config;
        this.type = type;
        parameters.put("offset", "0");
        parameters.put("limit", String.valueOf(limit));
    }

    @Override
    public String getUrl() {
        return config.itaasBaseUrl + "/contents/" + type;
    }

    @Override
    public void setOffset(int offset) {
        parameters.put("offset", String.valueOf(offset));
    }
}
