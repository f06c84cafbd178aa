/*
 * Builds an ITaaS "SEA" query for one series' seasons in ascending season-number order. The
 * constructor fills the filter and sort before deriving the cache key. processOffline compacts the
 * received page through ItaasSeriesItem.compactAll. getResponseType declares the full
 * RequestResult-of-paginated-seasons type for deserialization.
 */
package com.melvero.mca.gvpclient.request.itaas.series;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeriesItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.RequestResult;
import com.melvero.mca.gvpclient.request.itaas.channel.ItaasRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * The seasons of a series ("SEA"), by season number.
 */
public class SeasonListRequest extends ItaasRequest<ItaasSeason> {

    public SeasonListRequest(final ClientConfig config, final long seriesId, final int limit) {
        super(config, "SEA", limit);
        parameters.put("SeriesId", String.valueOf(seriesId));
        parameters.put("orderBy", "SeasonNumber:asc");
        // Taken once SeriesId and orderBy are already in the parameters.
        cacheKey = createCacheKey();
    }

    @Override
    public final void processOffline(final Object response) {
        // Assumes the response is the season page that getResponseType names.
        ItaasSeriesItem.compactAll((GVPPaginatedList<ItaasSeason>) response);
    }

    @Override
    public final Type getResponseType() {
        // The anonymous TypeReference subclass carries the nested generic type past erasure.
        return new TypeReference<RequestResult<GVPPaginatedList<ItaasSeason>>>() { }.getType();
    }
}
