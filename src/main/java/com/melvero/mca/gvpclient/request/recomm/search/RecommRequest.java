/*
 * Turns the caller's arguments into the parameters of an ITaaS "recommendations" query, then
 * derives the cache key from the finished request. When the response arrives, processOffline
 * compacts each VoD item in place. getResponseType declares the paginated VoD item type for the
 * deserializer.
 */
package com.melvero.mca.gvpclient.request.recomm.search;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.RequestResult;
import com.melvero.mca.gvpclient.request.itaas.BaseSearchRequest;
import com.melvero.mca.gvpclient.request.recomm.PxFilter;
import com.melvero.mca.gvpclient.request.recomm.RequestType;
import com.melvero.mca.gvpclient.util.ItaasUtils;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * Asks the recommender (ITaaS /recommendations) for contents like the given pid, in a category,
 * for a user (-1 when none).
 */
public class RecommRequest extends BaseSearchRequest<ItaasVodCatalogItem> {

	public RecommRequest(ClientConfig config, RequestType type, ItaasContentType[] contentTypes, String category,
			String sort, String[] genreFields, String[] returnFields, String[] expandFields, PxFilter pxFilter,
			String recommType, String pid, long userId, String commercialOffer, int limit) {
		super(config, 0, limit);
		// Set after the base constructor, so it replaces whatever endpoint that constructor left.
		endpoint = "recommendations";
		// Calling name() means a null type throws NullPointerException; the same holds for
		// pxFilter.
		parameters.put("requestType", type.name());
		parameters.put("recommType", recommType);
		parameters.put("pxFilter", pxFilter.name());
		parameters.put("pid", pid);
		// A userId of -1 (no user) goes out as the text "-1".
		parameters.put("userId", String.valueOf(userId));
		// A null contentTypes array leaves the parameter out entirely. Otherwise each type's
		// value() is mapped to a string, in order, and the strings are joined.
		if (contentTypes != null) {
			String[] types = new String[contentTypes.length];
			for (int i = 0; i < types.length; i++) {
				types[i] = contentTypes[i].value();
			}
			parameters.put("contentTypes", ItaasUtils.join(types));
		}
		parameters.put("category", category);
		parameters.put("categoryFields", ItaasUtils.join(genreFields));
		parameters.put("orderBy", sort);
		parameters.put("fields", ItaasUtils.join(returnFields));
		parameters.put("includeRelations", ItaasUtils.join(expandFields));
		// The value is always prefixed with "null|": a device type D gives "null|D".
		parameters.put("ca_devicetypes", "null|" + config.deviceType);
		// The commercial offer parameter is sent only when one is given.
		if (commercialOffer != null) {
			parameters.put("ca_commercialoffer", commercialOffer);
		}
		// Derived last, so every parameter above is already in place.
		cacheKey = createCacheKey();
	}

	@Override
	public void processOffline(Object response) {
		GVPPaginatedList<?> list = (GVPPaginatedList<?>) response;
		// A null response, or a page without a list, is left untouched.
		if (list != null && list.list != null) {
			for (Object item : list.list) {
				// Each element is cast, so an element of any other class throws
				// ClassCastException.
				ItaasVodCatalogItem.compact((ItaasVodCatalogItem) item);
			}
		}
	}

	@Override
	public Type getResponseType() {
		// This type is what lets the elements arrive as ItaasVodCatalogItem for the casts in
		// processOffline.
		return new TypeReference<RequestResult<GVPPaginatedList<ItaasVodCatalogItem>>>() { }.getType();
	}
}
