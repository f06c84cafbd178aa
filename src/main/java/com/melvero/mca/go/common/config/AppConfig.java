package com.melvero.mca.go.common.config;

/**
 * Application configuration values (endpoint addresses, identifiers, locale).
 */
public final class AppConfig {
    /**
     * Public, static and non-final, so any class can reassign these values at runtime.
     */
    public static String apiBaseUrl = "https://api.tvapp.example/service3.0/";
    /**
     * brandId also appears in mobileBaseUrl's path; change both together.
     */
    public static String brandId = "35";
    public static String mobileBaseUrl = "https://mobile.tvapp.example/35/android/v6.3.0/";
    public static String authToken = "";
    public static String sessionId = "";
    public static String deviceKey = "";
    public static String contentApiBaseUrl = "https://content.tvapp.example/";
    /**
     * Same locale as localeId: a hyphenated language tag here, the underscore Java form there.
     */
    public static String language = "es-SV";
    public static String clientCode = "APP_ID_PLACEHOLDER";
    public static String localeId = "es_SV";
}
