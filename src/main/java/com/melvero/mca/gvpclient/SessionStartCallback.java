/*
 * After a credentials sign-in, builds and persists a session from the token, then validates it
 * with the flow as its listener rather than reporting the session directly.
 */
package com.melvero.mca.gvpclient;

import android.content.Context;

import com.melvero.mca.gvpclient.model.AccessToken;

final class SessionStartCallback extends SessionFromTokenCallback {

    public SessionStartCallback(final GVPClient client, final Context context, final SignInFlow flow) {
        super(client, context, flow);
    }

    @Override
    public final void onSuccess(final AccessToken token) {
        Session session = new Session(context, GVPClient.config);
        session.listener = listener;
        session.setAccessToken(token);
        session.persist();

        session.validate();

    }

}
