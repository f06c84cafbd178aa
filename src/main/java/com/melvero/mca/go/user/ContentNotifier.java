package com.melvero.mca.go.user;

import android.content.Context;

import com.melvero.mca.go.user.listener.AgeRatingListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Hands the signed-in user to its listeners. Borrowed smallest version (helper "core" owns this
 * class): it knows a user only once one is set, and otherwise answers with an error.
 */
public final class ContentNotifier {

	private static ContentNotifier instance;

	User user;

	public static synchronized ContentNotifier getInstance(Context context) {
		if (instance == null) {
			instance = new ContentNotifier();
		}
		return instance;
	}

	/** The listener gets the user when known, else the error. */
	public void register(AgeRatingListener listener) {
		if (user != null) {
			listener.onUserLoaded(user);
		} else {
			listener.onError(new ClientException("No user loaded", ClientException.SESSION_ERROR));
		}
	}
}
