/*
 * Builds an ITaaS "EPI" query for one season's episodes in ascending episode order. The
 * constructor sets the season filter and sort, then derives the cache key. After a response
 * arrives, processOffline hands the whole page to ItaasSeriesItem.compactAll. getResponseType
 * gives the deserializer the full paginated-episode type.
 */
package com.melvero.mca.gvpclient.request.itaas.series;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeriesItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.RequestResult;
import com.melvero.mca.gvpclient.request.itaas.channel.ItaasRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * The episodes of a season ("EPI"), by episode number.
 */
public class EpisodeListRequest extends ItaasRequest<ItaasEpisode> {

    public EpisodeListRequest(final ClientConfig config, final long seasonId, final int limit) {
        super(config, "EPI", limit);
        parameters.put("SeasonId", String.valueOf(seasonId));
        parameters.put("orderBy", "EpisodeNumber:asc");
        // Derived only after both parameters are put.
        cacheKey = createCacheKey();
    }

    @Override
    public final void processOffline(final Object response) {
        // The cast relies on the body having the shape getResponseType declares.
        ItaasSeriesItem.compactAll((GVPPaginatedList<ItaasEpisode>) response);
    }

    @Override
    public final Type getResponseType() {
        // An anonymous subclass keeps the generic arguments that a class literal would lose.
        return new TypeReference<RequestResult<GVPPaginatedList<ItaasEpisode>>>() { }.getType();
    }
}
