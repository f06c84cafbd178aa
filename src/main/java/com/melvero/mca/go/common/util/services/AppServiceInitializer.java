/*
 * Builds one ClientConfig from the app settings and this device, hands it to GVPClient, and then
 * starts the client with GVPSpiceService. The config is set before start is called, so the client
 * starts with these values.
 */
package com.melvero.mca.go.common.util.services;

import android.content.Context;
import android.provider.Settings;

import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSpiceService;
import com.melvero.mca.gvpclient.device.DeviceInfo;

/**
 * Starts the app-wide services when the process starts: the GVP client, configured from the app's
 * settings ({@link AppConfig}) and this device.
 */
public final class AppServiceInitializer {

    /** GVP client types: a phone and a tablet app. */
    static final int CLIENT_PHONE = 501;
    static final int CLIENT_TABLET = 502;

    private AppServiceInitializer() {
    }

    public static void initialize(final Context context) {
        ClientConfig config = new ClientConfig();
        // Each base URL loses one trailing slash, so "a/b/" becomes "a/b". A URL ending in two
        // slashes keeps one of them.
        config.serviceBaseUrl = trim(AppConfig.apiBaseUrl);
        config.itaasBaseUrl = trim(AppConfig.contentApiBaseUrl);
        config.uniapiBaseUrl = trim(AppConfig.mobileBaseUrl);
        config.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        config.deviceName = android.os.Build.MODEL;
        boolean tablet = DeviceInfo.isTablet(context);
        config.clientType = tablet ? CLIENT_TABLET : CLIENT_PHONE;
        // The device type reuses the client type code chosen just above.
        config.deviceType = config.clientType;
        // parseInt throws NumberFormatException when brandId is not a decimal integer. That
        // happens before setConfig, so the client is then neither configured nor started.
        config.instanceId = Integer.parseInt(AppConfig.brandId);
        GVPClient.setConfig(config);
        GVPClient.start(context, GVPSpiceService.class);
    }

    private static String trim(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
