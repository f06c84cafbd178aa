/*
 * Loads content related to a live schedule in three steps. loadForSchedule takes the schedule's
 * first parsed genre, records the listener and request key, and registers a RelatedContentCallback
 * to wait for the user. fetchRelated then builds either a recommendation request or a catalog
 * search sorted by publication date, newest first, and RelatedListCallback delivers the reply. A
 * reply reaches the listener only while its key is still the latest, and the listener is cleared
 * after one outcome.
 */
package com.melvero.mca.go.related;

import android.content.Context;

import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.related.listener.RelatedContentListener;
import com.melvero.mca.go.user.ContentNotifier;
import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.Genre;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasSortType;
import com.melvero.mca.gvpclient.model.type.CatalogSortType;
import com.melvero.mca.gvpclient.model.type.SortOrder;
import com.melvero.mca.gvpclient.request.CacheableRequest;
import com.melvero.mca.gvpclient.request.itaas.search.GenericCatalogSearchRequest;
import com.melvero.mca.gvpclient.request.recomm.RequestType;
import com.melvero.mca.gvpclient.request.recommendation.item.RecommendedRequest;
import com.melvero.mca.gvpclient.storage.GenreParser;
import com.melvero.mca.gvpclient.util.ItaasUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class RelatedContentLoader {
	
	static final String LOG_TAG = "a";
	
	private static final String[] genreFields = new String[] { "Genre" };
	
	/**
	 * Weak, so a waiting listener can still be collected; set to null after any delivered result
	 * or failure.
	 */
	WeakReference<RelatedContentListener> listenerRef;
	
	/** The key of the latest request: a reply to an earlier one is dropped. */
	String latestKey;
	
	public final void loadForSchedule(Context context, LiveSchedule schedule, RelatedContentListener listener) {
		// With no genre nothing is sent and the listener is not called, and an earlier request's
		// listener and key stay in place.
		String genre = "";
		
		final List<Genre> schedGenres = GenreParser.parseGenres(schedule.epgProgramGenre);
		if (schedGenres != null && !schedGenres.isEmpty()) {
			genre = schedGenres.get(0).name;
		}
		
		if (genre != null && !genre.isEmpty()) {
			listenerRef = new WeakReference<>(listener);
			// For schedule id 42 the key is "LSC42"; RelatedListCallback also drops reply items
			// whose pid equals it.
			latestKey = "LSC" + schedule.id;
			requestRelatedItems(context, genre, "LSC" + schedule.id);
		}
	}
	
	private void requestRelatedItems(Context context, String genre, String id) {
		// Obtener las diferentes opciones de usuario cuando estan disponibles
		ContentNotifier.getInstance(context).register(new RelatedContentCallback(this, genre, id));
	}
	
	public final void fetchRelated(String genre, String id, User user) {
		final ClientConfig clientConfig = AppConfig.getInstance().gvpConfig;
		// Without a client config the listener is told of failure at once and no request is made.
		if (clientConfig == null) {
			notifyAndClear();
		} else {
			final String[] requestedFields = genreFields;
			final String orderBy = ItaasUtils.buildSortParameter(ItaasSortType.fromCatalogSortType(CatalogSortType.PUBLICATION_DATE), SortOrder.DESCENDING);
			// Caps how many items are requested, and RelatedListCallback trims the reply to the
			// same config value.
			final int relatedCount = AppConfig.getInstance().getDetailRecomNumber();
			
			if (AppConfig.getInstance().isRecommActive()) {
				final String commercialOffer = user != null ? user.commercialOffer : null;
				// -1 is sent as the user id when no user was loaded.
				final long userId = user != null ? user.id : -1;
				// Always RECOMM here.
				RequestType typeToLaunch = RequestType.RECOMM;
				
				final String extendedParams = AppConfig.getInstance().getSimilarUx();
				
				final RecommendedRequest req = RecommendedRequest.create(clientConfig, typeToLaunch, genre, requestedFields, orderBy, extendedParams, id, userId, commercialOffer, relatedCount);
				sendRequest(req, id);
				
				
			} else {
				final String commercialOffer = user != null ? user.commercialOffer : null;
				final GenericCatalogSearchRequest searchRequest = GenericCatalogSearchRequest.createSimple(clientConfig, genre, requestedFields, orderBy, commercialOffer, relatedCount);
				sendRequest(searchRequest, id);
			}
		}
	}
	
	private void sendRequest(CacheableRequest req, String id) {
		GVPClient.executeRequest(req, new RelatedListCallback(this, id), 10800000L);
	}
	
	final void notifyAndClear() {
		final RelatedContentListener listener = listenerRef != null ? listenerRef.get() : null;
		if (listener != null) {
			listener.onRelatedFailed();
		}
		listenerRef = null;
	}
	
}
