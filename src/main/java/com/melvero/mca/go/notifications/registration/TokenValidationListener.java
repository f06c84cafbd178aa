/*
 * Compares the token passed in by the token callback with the one the instance id reports. When
 * the chosen token differs from the cached one, it pushes that token into the active session and
 * caches it. Both branches follow the same steps: clear the cache, set session.pushToken and call
 * session.update, then save the token only if the session was live. With no live session the cache
 * stays cleared, so a later check sees the token as missing.
 */
package com.melvero.mca.go.notifications.registration;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.storage.TokenStore;

final class TokenValidationListener implements OnSuccessListener<InstanceIdResult> {

    final String token;
    final Context context;

    TokenValidationListener(String token, Context context) {
        this.token = token;
        this.context = context;
    }

    @Override
    public final void onSuccess(InstanceIdResult instanceIdResult) {

        // When the two agree the passed token is used; otherwise the instance id's current token
        // wins over the one passed in.
        if(token.equals( instanceIdResult.getToken()))
        {

            String storedToken = TokenStore.getToken(context);
            // Unchanged tokens are skipped, so a repeated callback does not update the session
            // again.
            if(storedToken == null || !storedToken.equals(token))
            {
                TokenStore.clear(context);

                boolean success = false;

                Session session = GVPClient.getSession();

                if ((session != null) && ( !session.accessToken.isExpired() ))
                {
                    if(token != null)
                    {
                        session.pushToken = token;
                        session.update(null);
                    }

                    success = true;
                }

                if(success)
                {
                    //If we got this point it's ok to cache it.
                    TokenStore.saveToken(context, token);
                }
            }

        }
        else
        {

            String storedToken = TokenStore.getToken(context);
            if(storedToken == null || !storedToken.equals(instanceIdResult.getToken()))
            {
                TokenStore.clear(context);

                boolean success = false;

                Session session = GVPClient.getSession();

                if ((session != null) && ( !session.accessToken.isExpired() ))
                {
                    if(instanceIdResult.getToken() != null)
                    {
                        session.pushToken = instanceIdResult.getToken();
                        session.update(null);
                    }

                    success = true;
                }

                if(success)
                {
                    //If we got this point it's ok to cache it.
                    TokenStore.saveToken(context, instanceIdResult.getToken());
                }
            }
        }
    }
}
