package com.melvero.mca.gvpclient.request.itaas;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.util.ItaasUtils;

import java.util.List;

/**
 * An ITaaS request on one endpoint for a list of content pids, a page at a time.
 */
public abstract class BaseListRequest<T> extends ItaasEndpointRequest<T> {

    protected BaseListRequest() {
    }

    protected BaseListRequest(ClientConfig config, List<String> pids, String paramName, int offset, int limit) {
        super(config, offset, limit);
        parameters.put(paramName, ItaasUtils.join(pids.toArray(new String[0])));
    }
}
