/*
 * Loads items related to a given pid and delivers them to a view held through a weak reference.
 * load chooses between a recommendation request and a plain catalog search, both sorted by
 * publication date, descending. enqueue runs the request through GVPClient with a
 * RelatedContentsCallback that filters and trims the result. Callers set listener before calling
 * load, and a success or failure clears it.
 */
package com.melvero.mca.go.core.content.related;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.request.CacheableRequest;
import com.melvero.mca.gvpclient.request.itaas.search.VodCatalogSearchRequest;
import com.melvero.mca.gvpclient.request.recomm.search.RecommRequest;
import com.melvero.mca.gvpclient.request.recomm.RequestType;
import com.melvero.mca.gvpclient.request.recomm.PxFilter;
import com.melvero.mca.gvpclient.util.ItaasUtils;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasSortType;
import com.melvero.mca.gvpclient.model.type.CatalogSortType;
import com.melvero.mca.gvpclient.model.type.SortOrder;
import com.melvero.mca.go.core.content.related.listener.RelatedContentsView;
import com.melvero.mca.go.common.config.AppConfig;

import java.lang.ref.WeakReference;

public class RelatedContentsLoader {

	private static final String[] expandFields = new String[] { "ProductDependencies" };

	private static final String[] returnFields = new String[] {
		"pid",
		"title",
		"images",
		"CommercializationType",
		"images.Cover",
		"images.VideoFrame"
	};

	private static final String[] genreFields = new String[] { "Genre" };

	/**
	 * Set by the caller before load, and weak so a pending request does not keep the view alive;
	 * cleared after one result or failure.
	 */
	public WeakReference<RelatedContentsView> listener;

	public final void load(String category, String pid, ItaasContentType[] contentType, User user) {

		ClientConfig config = AppConfig.getInstance().gvpConfig;
		// Without client configuration no request is built, and the view is told of the failure at
		// once.
		if (config == null) {
			notifyFailed();
			return;
		}

		String sort = ItaasUtils.buildSortParameter(
				ItaasSortType.fromCatalogSortType(CatalogSortType.PUBLICATION_DATE),
				SortOrder.DESCENDING);

		// One more than shown: the callback drops the current item before it cuts the list.
		int recomNumber = AppConfig.getInstance().getDetailRecomNumber() + 1;
		boolean useUxrApi = AppConfig.getInstance().isRecommActive();

		// When recommendations are active, the request receives the pid, user id and
		// recommendation type; otherwise a catalog search by category runs without them, so only
		// the callback's filter removes the current item.
		if ( useUxrApi ) {

			// A missing user is sent as an id of -1.
			long userId = (user != null) ? user.id : -1;

			// Use the recommendation type from the key values when available
			AppConfig appConfig = AppConfig.getInstance();
			// Default type, replaced only when every level of the key value chain down to
			// uxrVoDSimilar is present.
			String recommType = "VOD_SIMILAR";
			if (appConfig.gvpConfig != null) {
				KeyValues keyValues = ClientConfig.getKeyValues();
				if (keyValues != null && keyValues.global != null && keyValues.global.recomm != null
						&& keyValues.global.recomm.uxrVoDSimilar != null) {
					recommType = keyValues.global.recomm.uxrVoDSimilar;
				}
			}

			String commercialOffer = (user != null) ? user.commercialOffer : null;

			enqueue(
					new RecommRequest(
							config,
							RequestType.RECOMM,
							contentType,
							category,
							sort,
							genreFields,
							returnFields,
							expandFields,
							PxFilter.PX_FILTER_NONE,
							recommType,
							pid,
							userId,
							commercialOffer,
							recomNumber),
					pid);

		} else {

			String commercialOffer = (user != null) ? user.commercialOffer : null;

			enqueue(
					new VodCatalogSearchRequest(
							config,
							contentType,
							category,
							sort,
							genreFields,
							returnFields,
							expandFields,
							commercialOffer,
							recomNumber),
					pid);

		}

	}

	private void enqueue(CacheableRequest request, String pid) {

		// Responses are cached for 3 hours
		GVPClient.executeRequest(request, new RelatedContentsCallback(this, pid), 10800000L);

	}

	/**
	 * Package-private so RelatedContentsCallback can report request failures through it.
	 */
	final void notifyFailed() {

		RelatedContentsView view = (this.listener != null)
				? this.listener.get()
						: null;

		if ( view != null )
			view.onLoadFailed();

		this.listener = null;

	}

}
