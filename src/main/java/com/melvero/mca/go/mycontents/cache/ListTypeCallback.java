package com.melvero.mca.go.mycontents.cache;

import com.melvero.mca.go.mycontents.model.ContentState;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * List type loaded callback implementation.
 */
public final class ListTypeCallback implements SessionListener {

	/** The owner. */
	final UserTagCache owner;
	
	/** The type of list that should be reloaded after this operation completes. */
	final ContentState listType;
	
    /**
     * Instantiates a new type callback.
     *
     * @param owner the owner
     * @param listType The list type to reload.
     */
    public ListTypeCallback(UserTagCache owner, ContentState listType) {
		this.owner = owner;
		this.listType = listType;
	}

	
	@Override
	public final void onSessionReady(Session session) {

		// refreshList sends onReset and then fetches. Any type other than watched, follow or
		// wishlist only gets the reset.
		owner.refreshList(listType, session);
	}
	
	
	@Override
	public final void onError(ClientException cause) {
		
		// A session failure reaches only this type's listeners, and the cache is left as it was.
		owner.dispatchLoadStart(listType);
	}
}
