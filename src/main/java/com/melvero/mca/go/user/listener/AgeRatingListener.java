package com.melvero.mca.go.user.listener;

import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Receives the signed-in user once it is loaded (its age rating, user type, commercial offer), or
 * the error.
 */
public interface AgeRatingListener {

	void onUserLoaded(User user);

	void onError(ClientException exception);

}
