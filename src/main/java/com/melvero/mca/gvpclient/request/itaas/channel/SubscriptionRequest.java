/*
 * Requests one subscription from the catalogue's SUB entities, with its pricing relation included.
 * After a successful parse, BaseRequest hands the page's content to processOffline, which runs
 * ItaasSubscription.compact on each entry before delivery.
 */
package com.melvero.mca.gvpclient.request.itaas.channel;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.RequestResult;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * One subscription ("SUB") by its id, with its prices.
 */
public class SubscriptionRequest extends ItaasRequest<ItaasSubscription> {

    public SubscriptionRequest(final ClientConfig config, final long id) {
        // A limit of 1 because a single pid is asked for; the offset starts at 0.
        super(config, "SUB", 1);
        // For example, id 42 gives the pid "SUB42".
        parameters.put("pid", "SUB" + id);
        parameters.put("includeRelations", "PricingModel");
        cacheKey = createCacheKey();
    }

    @Override
    public final void processOffline(final Object response) {
        final GVPPaginatedList<ItaasSubscription> list = (GVPPaginatedList<ItaasSubscription>) response;
        // Nothing is done when the content or its list is null.
        if (list != null && list.list != null) {
            for (final ItaasSubscription entry : list.list) {
                ItaasSubscription.compact(entry);
            }
        }
    }

    @Override
    public final Type getResponseType() {
        // The whole envelope type, so the parser fills RequestResult and its page together.
        return new TypeReference<RequestResult<GVPPaginatedList<ItaasSubscription>>>() { }.getType();
    }
}
