/*
 * Handles a related-contents response for RelatedContentsLoader. On success it drops the current
 * pid, trims the list and passes it to the loader's weakly held view. On failure it goes through
 * the loader's notifyFailed.
 */
package com.melvero.mca.go.core.content.related;

import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.client.ClientException;
import com.melvero.mca.go.core.content.related.listener.RelatedContentsView;
import com.melvero.mca.go.common.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

final class RelatedContentsCallback extends ResponseCallback {

	final RelatedContentsLoader loader;
	final String pid;

	RelatedContentsCallback(RelatedContentsLoader loader, String pid) {
		this.loader = loader;
		this.pid = pid;
	}

	@Override
	public final void onSuccess(Object returnObject) {

		@SuppressWarnings("unchecked")
		GVPPaginatedList<ItaasVodCatalogItem> recommendations = (GVPPaginatedList<ItaasVodCatalogItem>)returnObject;

		// A null list is replaced by an empty one so the filtering loop never iterates a null list
		// and the view still gets an empty result.
		if (recommendations.list == null)
			recommendations.list = new ArrayList<>();

		// The view may be unset or already collected, and then the results are dropped.
		RelatedContentsView view = (this.loader.listener != null)
				? this.loader.listener.get()
						: null;

		if ( view != null ) {

			// Filter the videos by the PID, in case it is in the recommendation list
			List<ItaasVodCatalogItem> relatedItems = new ArrayList<>();
			for ( ItaasVodCatalogItem item : recommendations.list ) {
				if ( ! pid.equals(item.pid)  )
					relatedItems.add(item);
			}
			// Limit the number of recommendations, the server can return more items than requested
			if ( relatedItems.size() > AppConfig.getInstance().getDetailRecomNumber() )
				relatedItems = new ArrayList<>(relatedItems.subList(0, AppConfig.getInstance().getDetailRecomNumber()));
			view.onRelatedContentsLoaded(relatedItems);
		}

		// Cleared even when no view received the result, so each listener gets one delivery, and a
		// caller must set it again before a new load.
		this.loader.listener = null;

	}

	@Override
	public final void onFailure(ClientException exception) {
		this.loader.notifyFailed();
	}


}
