/*
 * Bridges a user lookup to a related-contents load. Once the user is known, or the lookup fails,
 * it calls RelatedContentsLoader.load with the stored category, current pid and content types.
 */
package com.melvero.mca.go.core.content.related;

import android.content.Context;

import com.melvero.mca.go.user.listener.AgeRatingListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

public final class RelatedUserCallback implements AgeRatingListener {

    final RelatedContentsLoader loader;
    final Context context;
    final String category;
    final String currentPid;
    final ItaasContentType[] contentTypes;

    public RelatedUserCallback(RelatedContentsLoader loader, Context context, String category, String currentPid, ItaasContentType[] contentTypes) {
    	this.loader = loader;
    	this.context = context;
    	this.category = category;
    	this.currentPid = currentPid;
    	this.contentTypes = contentTypes;
    }

	@Override
	public final void onError(ClientException exception) {
		// With a null user the loader sends a user id of -1 and no commercial offer.
		loader.load(this.category, this.currentPid, this.contentTypes, null); // Load recommendations anyway
	}

	@Override
	public final void onUserLoaded(User userResult) {
		// The user's id and commercial offer go into the request.
		loader.load(this.category, this.currentPid, this.contentTypes, userResult);
	}


}
