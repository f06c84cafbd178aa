/*
 * Handles the paginated user-tag response for one list type. On success it replaces the matching
 * static cache list (watched, follow or wishlist) and dispatches the response's items to listeners
 * of that type. On failure it drops that cached list, invalidates the whole cache so the next
 * request starts a full sync, and sends listeners of the type a load-start notice.
 */
package com.melvero.mca.go.mycontents.cache;

import com.melvero.mca.go.mycontents.model.ContentState;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.util.ArrayList;

final class TagListCallback extends ResponseCallback {

	/** The owner. */
	final UserTagCache owner;
	
	/** The list type associated with this request. */
	final ContentState listType;
	
	/**
     * Instantiates a new tag list callback.
     *
     * @param owner the owner
     * @param listType the list type associated
     */
    TagListCallback(UserTagCache owner, ContentState listType) {
		this.owner = owner;
		this.listType = listType;
	}


	/* (non-Javadoc)
	 * @see com.melvero.mca.gvpclient.request.ResponseCallback#onSuccess(java.lang.Object)
	 */
	@Override
	public final void onSuccess(Object result) {

		GVPPaginatedList<UserTag> list = (GVPPaginatedList<UserTag>) result;
		
		// A null result leaves the cache unchanged and dispatches nothing.
		if (list != null) {
			
			String.format("[setUserTagsList]: myTVtype[%s] userTagslist[%d]",
					listType.name(), list.list.size());
			
			// Only WATCHED, FOLLOW and WISHLIST have a cache list here. Any other type falls to
			// default and is only dispatched.
			switch (listType) {
				
			case WATCHED :
				// Each case reuses the cached list if there is one, clearing and refilling it, so
				// the list reference stays the same across refreshes.
				if (UserTagCache.watchedTags == null) {
					UserTagCache.watchedTags = new ArrayList<UserTag>();
				} else {
					UserTagCache.watchedTags.clear();
				}
				UserTagCache.watchedTags.addAll(list.list);
				break;
				
			case FOLLOW:
				if (UserTagCache.followTags == null) {
					UserTagCache.followTags = new ArrayList<UserTag>();
				} else {
					UserTagCache.followTags.clear();
				}
				UserTagCache.followTags.addAll(list.list);
				break;
				
			case WISHLIST:
				if (UserTagCache.wishlistTags == null) {
					UserTagCache.wishlistTags = new ArrayList<UserTag>();
				} else {
					UserTagCache.wishlistTags.clear();
				}
				UserTagCache.wishlistTags.addAll(list.list);
				break;
				
			default:
				break;
			}
			
			// Dispatch.
			owner.dispatchList(listType, list.list);
		}	
	}

	
	/* (non-Javadoc)
	 * @see com.melvero.mca.gvpclient.request.ResponseCallback#onError(com.melvero.mca.gvpclient.throwables.client.ClientException)
	 */
	@Override
	public final void onError(ClientException cause) {
		
		switch (listType) {
		
		case WATCHED:
			// With a null cached list, requestList treats the type as missing and starts a sync.
			UserTagCache.watchedTags = null;
			break;
			
		case FOLLOW:
			UserTagCache.followTags = null;
			break;
			
		case WISHLIST:
			UserTagCache.wishlistTags = null;
			break;
			
		default:
			break;
		}
		
		// Invalidate all tags, so they will be refreshed.
		UserTagCache.invalidate();

		owner.dispatchLoadStart(listType);
	}
}
