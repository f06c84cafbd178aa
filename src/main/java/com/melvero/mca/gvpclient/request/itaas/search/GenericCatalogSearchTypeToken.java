/*
 * Pins the full generic type RequestResult<GVPPaginatedList<ItaasGenericCatalogItem>> through a
 * concrete Jackson TypeReference subclass, so the type survives erasure, and keeps the request the
 * token was made for.
 */
package com.melvero.mca.gvpclient.request.itaas.search;

import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.RequestResult;

import org.codehaus.jackson.type.TypeReference;

/**
 * Keeps the full generic response type of {@link GenericCatalogSearchRequest} available at runtime.
 */
final class GenericCatalogSearchTypeToken extends TypeReference<RequestResult<GVPPaginatedList<ItaasGenericCatalogItem>>> {
    final GenericCatalogSearchRequest request;

    GenericCatalogSearchTypeToken(final GenericCatalogSearchRequest request) {
        // TypeReference reads this class's generic superclass when it is constructed.
        super();
        this.request = request;
    }
}
