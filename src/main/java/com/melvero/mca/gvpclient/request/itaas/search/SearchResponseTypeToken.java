package com.melvero.mca.gvpclient.request.itaas.search;

import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.RequestResult;

import org.codehaus.jackson.type.TypeReference;

/**
 * Keeps the full generic response type of {@link SearchRequest} available at runtime.
 */
final class SearchResponseTypeToken extends TypeReference<RequestResult<GVPPaginatedList<Object>>> {
    final SearchRequest request;

    SearchResponseTypeToken(final SearchRequest request) {
        super();
        this.request = request;
    }
}
