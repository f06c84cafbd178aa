/*
 * Handles the paginated transactional-items response for both the full load and the
 * transactional-only refresh. On success it refills the static UserTagCache.transactionalItems and
 * dispatches it to TRANSACTIONAL listeners. On failure it drops the list and invalidates the
 * cache, so the next request starts a fresh sync.
 */
package com.melvero.mca.go.mycontents.cache;

import com.melvero.mca.go.mycontents.model.ContentState;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.util.ItaasUtils;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.util.ArrayList;

final class TransactionalCallback extends ResponseCallback {
	
	/** The owner. */
	final UserTagCache owner;
	
	/**
	 * Instantiates a new transactional callback.
	 *
	 * @param owner the owner
	 */
	TransactionalCallback(UserTagCache owner) {
		this.owner = owner;
	}
	
	
	/* (non-Javadoc)
	 * @see com.melvero.mca.gvpclient.request.ResponseCallback#onSuccess(java.lang.Object)
	 */
	@Override
	public final void onSuccess(Object result) {

		GVPPaginatedList list = (GVPPaginatedList) result;
		
		// A null result leaves the cached items as they were and dispatches nothing.
		if (list != null) {
			
			if (UserTagCache.transactionalItems == null) {
				UserTagCache.transactionalItems = new ArrayList<SimpleItem>();
				
			} else {
				UserTagCache.transactionalItems.clear();
			}
			
			// Items are converted by ItaasUtils.toSimpleItems, and the cached list is refilled in
			// place.
			UserTagCache.transactionalItems.addAll(ItaasUtils.toSimpleItems(list));
			
			// Dispatch.
			owner.dispatchList(ContentState.TRANSACTIONAL, UserTagCache.transactionalItems);
		}	
	}

	
	/* (non-Javadoc)
	 * @see com.melvero.mca.gvpclient.request.ResponseCallback#onError(com.melvero.mca.gvpclient.throwables.client.ClientException)
	 */
	@Override
	public final void onError(ClientException cause) {
		
		// Once the list is null and lastSyncTime is reset to -1, requestList sees both a missing
		// list and an expired cache.
		UserTagCache.transactionalItems = null;
		UserTagCache.invalidate();

		owner.dispatchLoadStart(ContentState.TRANSACTIONAL);
	}
}
