package com.melvero.mca.gvpclient.request.itaas.channel;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.request.itaas.ItaasEndpointRequest;

/**
 * An ITaaS catalogue request for the entities of one type (CHA, LCH, SUB...), a page at a time.
 */
public abstract class ItaasRequest<T> extends ItaasEndpointRequest<T> {

    protected long timeout = 30000L;

    protected ItaasRequest() {
    }

    protected ItaasRequest(final ClientConfig config, final String type, final int limit) {
        super(config, 0, limit);
        endpoint = "contents/" + type;
    }
}
