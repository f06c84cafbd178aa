package com.melvero.mca.go.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.melvero.mca.gvpclient.ClientConfig;

/**
 * Facts about the device and the client (borrowed minimal version: the live player's calls).
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** "mobile" while the mobile-data dialog was shown, else "wifi". */
    public static String getConnectionType(boolean mobile) {
        return mobile ? "mobile" : "wifi";
    }

    public static String getOperator(ClientConfig config) {
        return config.operator;
    }

    public static String getSubscription(ClientConfig config) {
        return config.accountId != null ? config.accountId : "";
    }

    /** The app's version name (unknown here without a context: empty). */
    public static String getAppVersion() {
        return "";
    }

    /** The icon of the app's dialogs. */
    public static int getDialogIconResource(Context context) {
        return android.R.drawable.ic_dialog_alert;
    }
}
