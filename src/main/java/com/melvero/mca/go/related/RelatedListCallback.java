/*
 * Handles the reply to a related-content request. A stale key is ignored, a null reply or item
 * list becomes an empty list, and items whose pid equals the request key are removed. The rest is
 * cut to the configured count before onRelatedLoaded. A request error is logged and, for the
 * latest key, turned into onRelatedFailed through notifyAndClear.
 */
package com.melvero.mca.go.related;

import android.util.Log;

import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.related.listener.RelatedContentListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the reply for the waiting listener, then clears it whether or not the listener was still
 * reachable; a reply to any but the latest request is dropped.
 */
final class RelatedListCallback extends ResponseCallback {
	final RelatedContentLoader owner;
	final String requestKey;
	
	RelatedListCallback(RelatedContentLoader loader, String id) {
		super();
		owner = loader;
		requestKey = id;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(Object response) {
		// A reply to an earlier schedule's request neither reaches nor clears the latest listener.
		if (!requestKey.equals(owner.latestKey)) {
			return;
		}
		final GVPPaginatedList<ItaasGenericCatalogItem> finalList = (GVPPaginatedList<ItaasGenericCatalogItem>) response;
		// So a reply without items reaches the listener as an empty list, not as a failure.
		final List<ItaasGenericCatalogItem> items = finalList != null && finalList.list != null ? finalList.list : new ArrayList<ItaasGenericCatalogItem>();
		Log.d(RelatedContentLoader.LOG_TAG, "[onGvpRequestSuccess] related contents size:" + items.size());
		
		List<ItaasGenericCatalogItem> filteredList = null;
		
		final RelatedContentListener listener = owner.listenerRef != null ? owner.listenerRef.get() : null;
		if (listener != null) {
			
			filteredList = new ArrayList<>();
			for (ItaasGenericCatalogItem item : items) {
				// Drops the schedule itself: with key "LSC42", an item whose pid is "LSC42" is
				// left out.
				if (!requestKey.equals(item.pid)) {
					filteredList.add(item);
				}
			}
			// With 12 items left and a configured count of 10, the first 10 are kept and copied
			// into a new list, so the listener does not get a view of the larger one.
			if (filteredList.size() > AppConfig.getInstance().getDetailRecomNumber()) {
				final List<ItaasGenericCatalogItem> subList = filteredList.subList(0, AppConfig.getInstance().getDetailRecomNumber());
				filteredList = new ArrayList<>(subList);
			}
			listener.onRelatedLoaded(filteredList);
		}
		
		owner.listenerRef = null;
	}
	
	@Override
	public final void onError(ClientException e) {
		Log.w(RelatedContentLoader.LOG_TAG, e);
		if (!requestKey.equals(owner.latestKey)) {
			return;
		}
		owner.notifyAndClear();
	}
}
