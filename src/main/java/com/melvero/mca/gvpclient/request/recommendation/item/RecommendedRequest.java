package com.melvero.mca.gvpclient.request.recommendation.item;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.RequestResult;
import com.melvero.mca.gvpclient.request.itaas.BaseSearchRequest;
import com.melvero.mca.gvpclient.request.recomm.RequestType;
import com.melvero.mca.gvpclient.util.ItaasUtils;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * Items the recommender finds similar to one item (by its genre), for one user and commercial
 * offer.
 */
public class RecommendedRequest extends BaseSearchRequest<ItaasGenericCatalogItem> {

	public RecommendedRequest() {
	}

	/**
	 * @param genre           Genre the recommended items share with the item, looked up in searchFields.
	 * @param extendedParams  Recommender type, e.g. VOD_SIMILAR.
	 * @param id              Key of the item the recommendations are for ("LSC42").
	 * @param userId          The user, -1 for none.
	 */
	public static RecommendedRequest create(final ClientConfig config, final RequestType type, final String genre,
			final String[] searchFields, final String orderBy, final String extendedParams, final String id, final long userId,
			final String commercialOffer, final int limit) {
		final RecommendedRequest request = new RecommendedRequest(config, limit);
		request.parameters.put("requestType", type.name());
		request.parameters.put("category", genre);
		request.parameters.put("categoryFields", ItaasUtils.join(searchFields));
		if (orderBy != null && !orderBy.isEmpty()) {
			request.parameters.put("orderBy", orderBy);
		}
		request.parameters.put("recommType", extendedParams);
		request.parameters.put("pid", id);
		request.parameters.put("userId", String.valueOf(userId));
		if (commercialOffer != null) {
			request.parameters.put("ca_commercialoffer", commercialOffer);
		}
		request.cacheKey = request.createCacheKey();
		return request;
	}

	private RecommendedRequest(final ClientConfig config, final int limit) {
		super(config, 0, limit);
		endpoint = "recommendations";
	}

	@Override
	public final void processOffline(final Object response) {
		final GVPPaginatedList<ItaasGenericCatalogItem> list = (GVPPaginatedList<ItaasGenericCatalogItem>) response;
		if (list != null && list.list != null) {
			for (final ItaasGenericCatalogItem item : list.list) {
				item.id = ItaasUtils.parseId(item.pid);
			}
		}
	}

	@Override
	public final Type getResponseType() {
		return new TypeReference<RequestResult<GVPPaginatedList<ItaasGenericCatalogItem>>>() {
		}.getType();
	}
}
