package com.melvero.mca.go.notifications.registration;

import android.content.Context;
import android.text.format.DateUtils;

import com.melvero.mca.go.common.util.DeviceUtils;
import com.melvero.mca.go.notifications.FirebaseAppHelper;
import com.melvero.mca.go.data.prefs.store.SharedPrefsStore;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.storage.TokenStore;

import java.lang.ref.WeakReference;

public class NotificationRegistrar
{
    /**
     * This tag is unused here; the log message strings below are built but never written.
     */
    @SuppressWarnings("unused") final static String LOG_TAG = "a";

    /**
     * Clears the cached push token and initializes the custom Firebase app.
     */
    public static void register(Context context)
    {
        TokenStore.clear(context);
        FirebaseAppHelper.initApp(context, "CustomApp");
    }

    /**
     * When the cached token is older than one hour, fetches the key values and then requests a new token.
     * Otherwise a token is only requested if none is cached.
     */
    public static void refreshTokenIfExpired(Context context)
    {
        // Check if the token stored is older than one hour
        long timeMillisTokenStored = TokenStore.getTimestamp(context);

        // A timestamp of 0 or less means no token was stored, so this goes to the else branch.
        // Example: stored at T, a refresh starts once the clock reaches T + 3 600 000 ms.
        if ((timeMillisTokenStored > 0) && (System.currentTimeMillis() >= timeMillisTokenStored + DateUtils.HOUR_IN_MILLIS))
        {
            //Token Too old, fetch a new one
            WeakReference<Context> callbackContext = new WeakReference<>(context);
            boolean isTablet = DeviceUtils.isTablet(context);
            // The callback holds the context only weakly. It requests a token whether the key
            // values arrive or fail.
            GVPClient.getKeyValues(GVPClient.getConfig(), isTablet, -1, new RegistrationCallback(callbackContext, isTablet), false);
        }
        else
        {
            //Token still fresh, request one only if none is cached
            NotificationRegistrar.requestTokenIfNeeded(context, false);
        }
    }

    public static void tryToRegister(Context context, String token) {
        Session session = GVPClient.getSession();

        // A session counts only if it exists and its access token is unexpired. Otherwise the
        // cached token is cleared so a later refresh sends it again.
        boolean sessionActive = (session != null) && (  !session.accessToken.isExpired());

        if(sessionActive && SharedPrefsStore.isEnabled(context))
        {
            // The listener compares the delivered token with the one the instance id reports
            // before pushing it to the session.
            FirebaseAppHelper.getFirebaseInstanceId(context, "CustomApp").getInstanceId().addOnSuccessListener(new TokenValidationListener(token, context));
        }
        else
        {
            TokenStore.clear(context);
        }
    }

    /**
     * tokenUpdated forces a request and re-inits the custom app first. Otherwise a request is made
     * only when the cached token is null or empty.
     */
    static void requestTokenIfNeeded(Context context, boolean tokenUpdated) {
        if ( tokenUpdated || isTokenMissing(context)) {

            if (tokenUpdated) {
                FirebaseAppHelper.initApp(context, "CustomApp");
            }

            // The returned task is not observed here.
            FirebaseAppHelper.getFirebaseInstanceId(context, "CustomApp").getInstanceId();
        }
    }

    private static boolean isTokenMissing(Context context) {
        String token = TokenStore.getToken(context);
        return(token == null) || (token.isEmpty());
    }
}
