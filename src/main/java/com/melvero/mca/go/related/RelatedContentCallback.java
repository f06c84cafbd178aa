/*
 * Carries the genre and request key from RelatedContentLoader through user loading. A loaded user
 * and a failure both lead to fetchRelated with those values; on failure a null user is passed, so
 * the request still goes out.
 */
package com.melvero.mca.go.related;

import com.melvero.mca.go.user.listener.AgeRatingListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

final class RelatedContentCallback implements AgeRatingListener {
	final RelatedContentLoader owner;
	final String genreName;
	final String scheduleKey;
	
	RelatedContentCallback(RelatedContentLoader loader, String genre, String id) {
		owner = loader;
		genreName = genre;
		scheduleKey = id;
	}
	
	@Override
	public final void onError(ClientException error) {
		// continuar aún sin el usuario...
		owner.fetchRelated(genreName, scheduleKey, null);
	}
	
	@Override
	public final void onUserLoaded(User user) {
		owner.fetchRelated(genreName, scheduleKey, user);
	}
}
