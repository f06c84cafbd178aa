/*
 * Completes the sync that UserTagCache.requestList starts through fetchTags. onUserId records the
 * timed user ID and the sync time in seconds, then signs in to fetch the lists. onLoaded stamps
 * the time and re-dispatches the lists already cached, and onError sends load-start notices for
 * all five types. Every path clears the loading flag so that requestList can start a later sync.
 */
package com.melvero.mca.go.mycontents.cache;

import com.melvero.mca.go.mycontents.model.ContentState;
import com.melvero.mca.gvpclient.ClientCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * User tags Loaded callback implementation.
 */
final class TagSyncCallback implements ClientCallback {

	/** The owner. */
	final UserTagCache owner;
	
	
	/**
     * Instantiates a new tag sync callback.
     *
     * @param owner the owner
     */
    TagSyncCallback(UserTagCache owner) {
		this.owner = owner;
	}

	
	@Override
	public final void onUserId(long timedUserId) {
		
		// After this stamp, isCacheExpired reports the cache as fresh for 300 seconds. For
		// example, a stamp of 1000 stays fresh through 1299 and expires at 1300.
		UserTagCache.lastSyncTime = System.currentTimeMillis()/1000;
		UserTagCache.userId = timedUserId;
		
		// Sign in to load the lists.
		GVPClient.signInTrustedDevice(owner.context, new TagLoadCallback(owner));
		UserTagCache.loading = false;
	}

	
	@Override
	public final void onLoaded() {
		
		UserTagCache.lastSyncTime = System.currentTimeMillis()/1000;
		
		// dispatchList skips null lists, so types that were never loaded are not dispatched here.
		owner.dispatchList(ContentState.WATCHED, UserTagCache.watchedTags);
		owner.dispatchList(ContentState.FOLLOW, UserTagCache.followTags);
		owner.dispatchList(ContentState.WISHLIST, UserTagCache.wishlistTags);
		owner.dispatchList(ContentState.TRANSACTIONAL, UserTagCache.transactionalItems);
		owner.dispatchList(ContentState.CURRENT_EPISODES, UserTagCache.currentEpisodes);
		
		UserTagCache.loading = false;
	}
	
	
	@Override
	public final void onError(ClientException cause) {

		owner.dispatchLoadStart(ContentState.FOLLOW);
		owner.dispatchLoadStart(ContentState.WATCHED);
		owner.dispatchLoadStart(ContentState.WISHLIST);
		owner.dispatchLoadStart(ContentState.TRANSACTIONAL);
		owner.dispatchLoadStart(ContentState.CURRENT_EPISODES);
		UserTagCache.loading = false;
	}
}
