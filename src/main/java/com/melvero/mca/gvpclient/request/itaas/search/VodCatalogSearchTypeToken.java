/*
 * Pins RequestResult<GVPPaginatedList<ItaasVodCatalogItem>> through a concrete Jackson
 * TypeReference subclass so the full generic type survives erasure, and carries the request it was
 * made for.
 */
package com.melvero.mca.gvpclient.request.itaas.search;

import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.RequestResult;

import org.codehaus.jackson.type.TypeReference;

/**
 * Keeps the full generic response type of {@link VodCatalogSearchRequest} available at runtime.
 */
final class VodCatalogSearchTypeToken extends TypeReference<RequestResult<GVPPaginatedList<ItaasVodCatalogItem>>> {
    final VodCatalogSearchRequest request;

    VodCatalogSearchTypeToken(final VodCatalogSearchRequest request) {
        super();
        // Only stores the reference; the type comes from the superclass.
        this.request = request;
    }
}
