package com.melvero.mca.gvpclient.request.uniapi;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;

/**
 * A UNIAPI method that answers a page of a list: asked from the first page, a page size at a time.
 */
public abstract class UniapiPageRequest<T> extends UniapiRequest<GVPPaginatedList<T>> {

    protected UniapiPageRequest(Session session) {
        super(session);
        mQueryStringParams.put("offset", "0");
        mQueryStringParams.put("limit", String.valueOf(GVPClient.getPageSize()));
    }

    @Override
    public void setOffset(int offset) {
        mQueryStringParams.put("offset", String.valueOf(offset));
    }
}
