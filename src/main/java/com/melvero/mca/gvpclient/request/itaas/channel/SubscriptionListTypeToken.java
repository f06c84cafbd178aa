/*
 * Captures RequestResult<GVPPaginatedList<ItaasSubscription>> as a runtime type. Because it
 * subclasses TypeReference, the generic argument stays readable after erasure. It also keeps a
 * reference to its subscription list request.
 */
package com.melvero.mca.gvpclient.request.itaas.channel;

import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.RequestResult;

import org.codehaus.jackson.type.TypeReference;

/**
 * Keeps the full generic response type of {@link SubscriptionListRequest} available at runtime.
 */
final class SubscriptionListTypeToken extends TypeReference<RequestResult<GVPPaginatedList<ItaasSubscription>>> {
    final SubscriptionListRequest request;

    SubscriptionListTypeToken(final SubscriptionListRequest request) {
        super();
        this.request = request;
    }
}
