/*
 * Runs once a session is ready and starts loading every cached list: current episodes, the three
 * tag lists through refreshList, and the transactional items. Each load finishes in its own
 * response callback. If the session listener reports an error, listeners of all five list types
 * get a load-start notice instead.
 */
package com.melvero.mca.go.mycontents.cache;

import android.text.format.DateUtils;

import com.melvero.mca.go.mycontents.model.ContentState;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.net.request.user.CurrentEpisodesRequest;
import com.melvero.mca.gvpclient.net.request.user.TransactionalItemsRequest;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Tags loaded callback implementation.
 */
final class TagLoadCallback implements SessionListener {

	/** The owner. */
	final UserTagCache owner;
	
	
	/**
     * Instantiates a new tag load callback.
     *
     * @param owner the owner
     */
    TagLoadCallback(UserTagCache owner) {
		this.owner = owner;
	}

	
	@Override
	public final void onSessionReady(Session session) {

		// The last argument is one hour expressed in milliseconds.
		GVPClient.executeRequest(new CurrentEpisodesRequest(session), new CurrentEpisodesCallback(owner), DateUtils.HOUR_IN_MILLIS);
		
		// refreshList first sends listeners of each type a reset, then fetches that type with its
		// own tag and movie filters.
		owner.refreshList(ContentState.WATCHED, session);
		owner.refreshList(ContentState.FOLLOW, session);
		owner.refreshList(ContentState.WISHLIST, session);
		
		GVPClient.executePaginated(new TransactionalItemsRequest(session), 0, true, new TransactionalCallback(owner));
	}
	
	@Override
	public final void onError(ClientException cause) {
		
		owner.dispatchLoadStart(ContentState.FOLLOW);
		owner.dispatchLoadStart(ContentState.WATCHED);
		owner.dispatchLoadStart(ContentState.WISHLIST);
		owner.dispatchLoadStart(ContentState.TRANSACTIONAL);
		owner.dispatchLoadStart(ContentState.CURRENT_EPISODES);
	}
}
