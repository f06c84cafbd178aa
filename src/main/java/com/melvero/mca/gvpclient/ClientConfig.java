package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.model.config.KeyValues;

/**
 * The configuration of the GVP client: the service addresses and the device's identity, plus the
 * remote configuration (key values, instance settings) and the server clock shared by the client.
 */
public class ClientConfig {

    /** Base URL of the service API (accounts, authentication, sessions, configuration). */
    public String serviceBaseUrl;
    /** Base URL of the ITaaS catalogue. */
    public String itaasBaseUrl;
    /** Base URL of the UNIAPI services. */
    public String uniapiBaseUrl;
    public String deviceId;
    public String deviceName;
    public int deviceType;
    public int clientType;
    public long instanceId;

    private static KeyValues keyValues;
    private static InstanceSettings instanceSettings;
    /** Server time minus device time, in seconds. */
    private static long serverOffset;

    public String getClientId() {
        return String.valueOf(clientType);
    }

    public String getDeviceName() {
        return deviceName;
    }

    public static synchronized KeyValues getCachedKeyValues() {
        return keyValues;
    }

    public static KeyValues getKeyValues() {
        return getCachedKeyValues();
    }

    public static synchronized void setKeyValues(KeyValues values) {
        keyValues = values;
    }

    public static synchronized InstanceSettings getInstanceSettings() {
        return instanceSettings;
    }

    public static synchronized void setInstanceSettings(InstanceSettings settings) {
        instanceSettings = settings;
    }

    /** Records the server's time (seconds) against the device clock. */
    public static synchronized void setServerTime(long serverSeconds) {
        serverOffset = serverSeconds - System.currentTimeMillis() / 1000L;
    }

    /** The server's time now, in seconds. */
    public static synchronized long getServerTime() {
        return System.currentTimeMillis() / 1000L + serverOffset;
    }

    public static long now() {
        return getServerTime();
    }

    public static long getCurrentTime() {
        return getServerTime();
    }
}
