package com.melvero.mca.go.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.interfaces.Video;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Facts about the device (screen, network, build) and small helpers that act on it.
 */
public final class DeviceUtils {

    /** Version of the app sent with analytics and playback reports. */
    public static final String APP_VERSION = "6.3.1";

    private static final int TABLET_MIN_WIDTH_DP = 600;

    private DeviceUtils() {
    }

    /** A tablet has a smallest screen width of 600 dp or more. */
    public static boolean isTablet(Context context) {
        return (context != null) && (context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP);
    }

    /** Tablets get the boolean the configuration is applied with ({@code AppConfig.configure}). */
    public static boolean getDeviceProfile(Context context) {
        return isTablet(context);
    }

    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Tablets lay the detail buttons out in a flexbox; phones in a plain list. */
    public static boolean isFlexboxLayout(Context context) {
        return isTablet(context);
    }

    public static boolean usesFlexLayout(Context context) {
        return isFlexboxLayout(context);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** Width of a cover column: a quarter of the screen on tablets, half on phones. */
    public static int getColumnWidth(boolean tablet, Context context) {
        return getScreenWidth(context) / (tablet ? 4 : 2);
    }

    /** The theme's action bar height in pixels, or 0 when the theme names none. */
    public static int getActionBarHeight(Context context) {
        final TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, metrics(context));
        }
        return 0;
    }

    public static int getDialogIconResource(Context context) {
        return android.R.drawable.ic_dialog_alert;
    }

    /** Cast needs the Play services' cast framework, which phones and tablets from API 16 on have. */
    public static boolean isChromecastSupported(Context context) {
        return Build.VERSION.SDK_INT >= 16;
    }

    /** The device's id (the one the GVP client was configured with). */
    public static String getDeviceId() {
        final ClientConfig config = com.melvero.mca.gvpclient.GVPClient.getConfig();
        return getDeviceId(config);
    }

    public static String getDeviceId(ClientConfig config) {
        return ((config != null) && (config.deviceId != null)) ? config.deviceId : "";
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getOsVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getAppVersion() {
        return APP_VERSION;
    }

    public static String getPlatform(ClientConfig config) {
        return (config != null) ? String.valueOf(config.platformId) : "";
    }

    public static String getOperator(ClientConfig config) {
        return ((config != null) && (config.operator != null)) ? config.operator : "";
    }

    /** The subscription the reports name: the operator and the country of the configuration. */
    public static String getSubscription(ClientConfig config) {
        return (config != null) ? getOperator(config) + "-" + ((config.country != null) ? config.country : "") : "";
    }

    /** "Mobile" when the user accepted playing over a mobile network, else "WiFi". */
    public static String getConnectionType(boolean mobileConfirmed) {
        return mobileConfirmed ? "Mobile" : "WiFi";
    }

    /** The network's type name with its extra info (the Wi-Fi name or the carrier), or "none". */
    public static String getNetworkName(NetworkInfo info) {
        if (info == null) {
            return "none";
        }
        final String extra = info.getExtraInfo();
        return (info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getTypeName())
                + ((extra != null) ? ":" + extra.replace("\"", "") : "");
    }

    public static boolean isValidUrl(String url) {
        return (url != null) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static void openBrowser(String url, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Offers the url to the apps that share plain text. */
    public static void share(String url, Activity activity) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /** A title in the drawer's form: first letter upper case, the rest lower case. */
    public static String formatTitle(String title) {
        if ((title == null) || title.isEmpty()) {
            return title;
        }
        final String lower = title.toLowerCase(Locale.getDefault());
        return lower.substring(0, 1).toUpperCase(Locale.getDefault()) + lower.substring(1);
    }

    /** A name trimmed, with its first letter upper case. */
    public static String formatText(String text) {
        if ((text == null) || text.trim().isEmpty()) {
            return "";
        }
        final String trimmed = text.trim();
        return trimmed.substring(0, 1).toUpperCase(Locale.getDefault()) + trimmed.substring(1);
    }

    public static List<Video> toVideos(List<Media> medias) {
        return (medias != null) ? new ArrayList<Video>(medias) : new ArrayList<Video>();
    }
}
