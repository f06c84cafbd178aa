package com.melvero.mca.gvpclient;

import android.os.Build;

import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.model.config.ChannelMap;
import com.melvero.mca.gvpclient.model.config.KeyValues;

/**
 * Configuration of the GVP client: who this client is (instance, device, operator) and where the
 * servers are. The app fills the fields from its settings. The key values, the instance settings
 * and the server clock are shared by every configuration and cached statically.
 */
public class ClientConfig {

    /** Base URL of the GVP service API (sign-in, session, key values, user). */
    public String serviceBaseUrl;
    /** Base URL of the ITaaS catalogue API. */
    public String itaasBaseUrl;
    /** Base URL of the UNIAPI services. */
    public String uniapiBaseUrl;

    public int instanceId;
    /** Client type of the device: 130 is Android TV, 501 a smartphone; other values a tablet. */
    public int clientType;
    public int deviceType;
    public int platformId;
    public int operatorId;
    public String operator;
    public String country;
    public String deviceId;
    public String deviceName;
    /** Filled once a user signs in. */
    public String userId;
    public String accountId;

    private static KeyValues keyValues;
    private static InstanceSettings instanceSettings;
    /** Server clock minus the local clock, in milliseconds. */
    private static long serverTimeOffset;

    /** The id the server knows this client by: the device id. */
    public String getClientId() {
        return deviceId;
    }

    /** The configured device name, else the device model. */
    public String getDeviceName() {
        return (deviceName != null) ? deviceName : Build.MODEL;
    }

    /** Stores the key values fetched from the server for everyone to read. */
    public void applyKeyValues(final KeyValues values) {
        keyValues = values;
    }

    /** Key values last fetched, or null. */
    public static KeyValues getKeyValues() {
        return keyValues;
    }

    /** Same cache as {@link #getKeyValues()}. */
    public static KeyValues getCachedKeyValues() {
        return keyValues;
    }

    public static ChannelMap getChannelMap() {
        return ((keyValues != null) && (keyValues.global != null)) ? keyValues.global.channelMap : null;
    }

    public static void setInstanceSettings(final InstanceSettings settings) {
        instanceSettings = settings;
    }

    /** Instance settings last fetched, or null. */
    public static InstanceSettings getInstanceSettings() {
        return instanceSettings;
    }

    /** The instance settings, read for the playback configuration. */
    public static InstanceSettings getConfiguration() {
        return instanceSettings;
    }

    /** The instance settings, read for the root channel id. */
    public static InstanceSettings getChannelRoot() {
        return instanceSettings;
    }

    /** Urls of the external landing pages (comma-separated in the instance settings). */
    public String[] getLandingUrls() {
        final String urls = (instanceSettings != null) ? instanceSettings.externalLandingPage : null;
        return ((urls == null) || urls.trim().isEmpty()) ? new String[0] : urls.trim().split("\\s*,\\s*");
    }

    /** Records the server clock, so that later times follow the server rather than the device. */
    public static void setServerTime(final long serverTimeMillis) {
        serverTimeOffset = serverTimeMillis - System.currentTimeMillis();
    }

    /** Server time in milliseconds. */
    public static long getServerTime() {
        return System.currentTimeMillis() + serverTimeOffset;
    }

    /** Server time in seconds. */
    public static long now() {
        return getServerTime() / 1000L;
    }

    /** Server time in seconds, as {@link #now()}. */
    public static long getCurrentTime() {
        return now();
    }
}
