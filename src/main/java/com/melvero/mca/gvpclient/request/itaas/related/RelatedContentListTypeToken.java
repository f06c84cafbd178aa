/*
 * A TypeReference subclass that keeps RequestResult<GVPPaginatedList<ItaasRelatedContent>>
 * readable at runtime for the JSON parser, despite erasure. It also stores the related-content
 * request it belongs to.
 */
package com.melvero.mca.gvpclient.request.itaas.related;

import com.melvero.mca.gvpclient.model.itaas.ItaasRelatedContent;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.RequestResult;

import org.codehaus.jackson.type.TypeReference;

/**
 * Keeps the full generic response type of {@link RelatedContentRequest} available at runtime.
 */
final class RelatedContentListTypeToken extends TypeReference<RequestResult<GVPPaginatedList<ItaasRelatedContent>>> {
    final RelatedContentRequest request;

    RelatedContentListTypeToken(final RelatedContentRequest request) {
        super();
        this.request = request;
    }
}
