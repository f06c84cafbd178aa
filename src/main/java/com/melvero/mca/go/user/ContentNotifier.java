package com.melvero.mca.go.user;

import android.content.Context;

import com.melvero.mca.go.user.listener.AgeRatingListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.request.service.user.UserRequest;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the signed-in user once through the GVP client and hands it to every registered listener.
 * Listeners that register while a load runs wait for it; later ones get the loaded user at once.
 * {@link #reset()} forgets the user (sign-out).
 */
public final class ContentNotifier extends ResponseCallback<User> implements SessionListener {

	/** The one notifier, once {@link #getInstance(Context)} made it. */
	public static ContentNotifier INSTANCE;

	/** The user's answer is kept by the client for 5 minutes. */
	static final long USER_CACHE_TIME = 300000L;

	final Context context;
	/** Listeners waiting for the load in progress. */
	final List<AgeRatingListener> listeners = new ArrayList<AgeRatingListener>();
	User user;

	private ContentNotifier(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ContentNotifier getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new ContentNotifier(context);
		}
		return INSTANCE;
	}

	/** Forgets the loaded user; the next listener starts a new load. */
	public static synchronized void reset() {
		if (INSTANCE != null) {
			INSTANCE.user = null;
		}
	}

	/** Gives the listener the user, loading it first when needed. */
	public void register(AgeRatingListener listener) {
		if (user != null) {
			listener.onUserLoaded(user);
			return;
		}
		listeners.add(listener);
		if (listeners.size() == 1) {
			GVPClient.signInTrustedDevice(context, this);
		}
	}

	@Override
	public void onSessionReady(Session session) {
		GVPClient.executeRequest(new UserRequest(session), this, USER_CACHE_TIME);
	}

	@Override
	public void onSuccess(User loaded) {
		user = loaded;
		List<AgeRatingListener> waiting = new ArrayList<AgeRatingListener>(listeners);
		listeners.clear();
		for (AgeRatingListener listener : waiting) {
			listener.onUserLoaded(loaded);
		}
	}

	@Override
	public void onError(ClientException exception) {
		List<AgeRatingListener> waiting = new ArrayList<AgeRatingListener>(listeners);
		listeners.clear();
		for (AgeRatingListener listener : waiting) {
			listener.onError(exception);
		}
	}
}
