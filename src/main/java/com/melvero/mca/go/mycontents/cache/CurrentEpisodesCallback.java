/*
 * Receives the current-episodes response, stores it in the shared static
 * UserTagCache.currentEpisodes list, and has the owner dispatch that list to CURRENT_EPISODES
 * listeners. A failed request leaves an empty list instead, so those listeners still get a result.
 */
package com.melvero.mca.go.mycontents.cache;

import com.melvero.mca.go.mycontents.model.ContentState;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class CurrentEpisodesCallback.
 */
final class CurrentEpisodesCallback extends ResponseCallback {
	
	/** The owner. */
	final UserTagCache owner;
	
	/**
	 * Instantiates a new current episodes response callback.
	 *
	 * @param owner the owner
	 */
	CurrentEpisodesCallback(UserTagCache owner) {
		this.owner = owner;
	}
	
	
	/* (non-Javadoc)
	 * @see com.melvero.mca.gvpclient.request.ResponseCallback#onSuccess(java.lang.Object)
	 */
	@Override
	public final void onSuccess(Object result) {

		@SuppressWarnings("unchecked")
		List<CurrentEpisode> list = (List<CurrentEpisode>) result;
		
		// A null result leaves the cache as it was and dispatches nothing.
		if (list != null) {
			
			if (UserTagCache.currentEpisodes == null) {
				UserTagCache.currentEpisodes = new ArrayList<CurrentEpisode>();
			} else {
				// Refilling the existing list in place keeps its reference the same, so any holder
				// of the earlier list sees the new contents.
				UserTagCache.currentEpisodes.clear();
			}
			
			UserTagCache.currentEpisodes.addAll(list);
			
			// Dispatch.
			owner.dispatchList(ContentState.CURRENT_EPISODES, UserTagCache.currentEpisodes);
		}	
	}

	
	/* (non-Javadoc)
	 * @see com.melvero.mca.gvpclient.request.ResponseCallback#onError(com.melvero.mca.gvpclient.throwables.client.ClientException)
	 */
	@Override
	public final void onError(ClientException cause) {
		
		// Reset the list and dispatch its empty.
		UserTagCache.currentEpisodes = new ArrayList<CurrentEpisode>();
		// requestList treats an empty, non-null list as loaded, so no sync starts for this type
		// until the cache expires.
		owner.dispatchList(ContentState.CURRENT_EPISODES, UserTagCache.currentEpisodes);
	}
}
