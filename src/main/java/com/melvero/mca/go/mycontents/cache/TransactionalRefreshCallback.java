/*
 * Reloads only the transactional items once a session is ready, passing the paginated response to
 * TransactionalCallback, which updates the cache and notifies listeners. If the session listener
 * reports an error, only TRANSACTIONAL listeners get a load-start notice and the cached items are
 * left untouched.
 */
package com.melvero.mca.go.mycontents.cache;

import com.melvero.mca.go.mycontents.model.ContentState;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.net.request.user.TransactionalItemsRequest;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Transactional refresh call back implementation.
 */
public final class TransactionalRefreshCallback implements SessionListener {

	/** The owner. */
	final UserTagCache owner;
	
    /**
     * Instantiates a new transactional refresh callback.
     *
     * @param owner the owner
     */
    public TransactionalRefreshCallback(UserTagCache owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onSessionReady(Session session) {

		GVPClient.executePaginated(new TransactionalItemsRequest(session), 0, true, new TransactionalCallback(owner));
	}
	
	@Override
	public final void onError(ClientException cause) {
		
		owner.dispatchLoadStart(ContentState.TRANSACTIONAL);
	}
}
