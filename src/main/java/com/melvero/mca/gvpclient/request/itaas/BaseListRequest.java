package com.melvero.mca.gvpclient.request.itaas;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.CacheableRequest;
import com.melvero.mca.gvpclient.util.DeviceInfo;

import java.util.List;

/**
 * An ITaaS request on one endpoint for a list of content pids, a page at a time.
 */
public abstract class BaseListRequest<T> extends CacheableRequest<GVPPaginatedList<T>> {

    protected ClientConfig config;
    protected String endpoint;

    protected BaseListRequest() {
    }

    protected BaseListRequest(ClientConfig config, List<String> pids, String paramName, int offset, int limit) {
        this.config = config;
        parameters.put(paramName, DeviceInfo.join(pids.toArray(new String[0])));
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
