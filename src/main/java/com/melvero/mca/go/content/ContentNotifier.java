package com.melvero.mca.go.content;

import android.content.Context;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.cache.CacheCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * The app's user data (borrowed minimal version: the user of the current session).
 */
public final class ContentNotifier {
    public static final ContentNotifier INSTANCE = new ContentNotifier();

    private ContentNotifier() {
    }

    public static ContentNotifier getInstance(Context context) {
        return INSTANCE;
    }

    /** Answers the session's user, or an error without a signed-in session. */
    public void loadUser(CacheCallback callback) {
        final Session session = GVPClient.getSession();
        if (session == null || session.userId <= 0) {
            callback.onError(new ClientException("No user", ClientException.SESSION_ERROR));
            return;
        }
        final User user = new User();
        user.id = session.userId;
        callback.onSuccess(user);
    }
}
