/*
 * Click handler that reloads the owner's list: it resets the cache for the owner's list type, then
 * signs in and refreshes that list through the callback that matches its type.
 */
package com.melvero.mca.go.mycontents.fragments;

import android.view.View;

import com.melvero.mca.go.mycontents.cache.ListTypeCallback;
import com.melvero.mca.go.mycontents.cache.TransactionalRefreshCallback;
import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.go.mycontents.model.ContentState;
import com.melvero.mca.gvpclient.GVPClient;

final class ReloadClickListener implements View.OnClickListener {
	final UserTagListFragment owner;
	
	ReloadClickListener(UserTagListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		UserTagCache cache = owner.userTagCache;
		ContentState listType = owner.listType;
		// The reset is sent before the sign-in starts the refresh.
		cache.dispatchReset(listType);
		// refreshList reloads only the tag lists: the transactional one has its own refresh.
		GVPClient.signInTrustedDevice(cache.context, listType == ContentState.TRANSACTIONAL ? new TransactionalRefreshCallback(cache) : new ListTypeCallback(cache, listType));
	}
}
