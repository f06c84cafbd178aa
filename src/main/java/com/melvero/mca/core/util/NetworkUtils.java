package com.melvero.mca.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Active network queries.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * The ConnectivityManager.TYPE_* of the connected active network, or -1 when there is none.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /**
     * True when the active network is a mobile (cellular) one.
     */
    public static boolean isMobileConnection(Context context) {
        return getNetworkType(context) == ConnectivityManager.TYPE_MOBILE;
    }
}
