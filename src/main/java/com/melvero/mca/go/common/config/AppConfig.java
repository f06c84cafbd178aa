/*
 * Holds static endpoint and locale values, plus a singleton that reads the GVP client's
 * configuration. init takes the client's config and sets the device id once; configure calls init
 * and then derives feature flags from the fetched key values. The getters other than
 * getCastLanguage and loadDeviceId re-read ClientConfig's key values or instance settings on each
 * call through null-checked helpers. A missing section at any level therefore yields false, null,
 * zero or a stated default instead of an exception.
 */
package com.melvero.mca.go.common.config;

import android.content.Context;
import android.provider.Settings;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.model.config.DefaultSettings;
import com.melvero.mca.gvpclient.model.config.Global;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.config.OrderDefinition;
import com.melvero.mca.gvpclient.model.config.Sso;
import com.melvero.mca.gvpclient.model.config.Subscriptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Application configuration values (endpoint addresses, identifiers, locale), and the app's
 * settings: the GVP client's configuration, and what the key values and the instance
 * settings that the client fetched say about the app's features.
 */
public final class AppConfig {
    public static String apiBaseUrl = "https://api.tvapp.example/service3.0/";
    public static String brandId = "35";
    public static String mobileBaseUrl = "https://mobile.tvapp.example/35/android/v6.3.0/";
    public static String authToken = "";
    public static String sessionId = "";
    public static String deviceKey = "";
    public static String contentApiBaseUrl = "https://content.tvapp.example/";
    public static String language = "es-SV";
    public static String clientCode = "APP_ID_PLACEHOLDER";
    public static String localeId = "es_SV";

    /**
     * Eagerly created singleton; with a private constructor, getInstance is the only way to reach
     * it.
     */
    private static final AppConfig INSTANCE = new AppConfig();

    /**
     * Returned by getSimilarUx when the key values name no recommender type for similar contents.
     */
    private static final String DEFAULT_SIMILAR_UX = "VOD_SIMILAR";

    /** The GVP client's configuration, once {@link #init(Context)} ran. */
    public ClientConfig gvpConfig;

    /**
     * Assigned by init only while it is still null, so the first id found is kept across later
     * init and configure calls.
     */
    public String deviceId;

    /** Transactional VOD (TVOD_ENABLED), set by {@link #configure(Context, boolean)}. */
    public boolean tVodEnabled;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** Takes the GVP client's configuration and the device id. */
    public void init(final Context context) {
        gvpConfig = GVPClient.getConfig();
        // Prefers the client's device id, else ANDROID_ID with a null fallback. deviceId can
        // therefore stay null, and the next init call tries again.
        if (deviceId == null) {
            deviceId = ((gvpConfig != null) && (gvpConfig.deviceId != null)) ? gvpConfig.deviceId : loadDeviceId(context, null);
        }
    }

    /** Applies the key values last fetched, for a tablet or a phone. */
    public void configure(final Context context, final boolean tablet) {
        // init runs first so gvpConfig and deviceId are current before the flags are derived.
        init(context);
        final DefaultSettings settings = defaultSettings();
        // Without android default settings, TVOD stays off.
        tVodEnabled = (settings != null) && settings.tVodEnable;
    }

    /** The device's id: its ANDROID_ID, or the fallback when it has none. */
    public static String loadDeviceId(final Context context, final String fallback) {
        // Settings.Secure.getString returns null when the setting is not found, hence the
        // fallback.
        final String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return (id != null) ? id : fallback;
    }

    private static Global global() {
        // Key values are read afresh on each call, so results follow whatever the client fetched
        // last.
        final KeyValues values = ClientConfig.getKeyValues();
        return (values != null) ? values.global : null;
    }

    private static DefaultSettings defaultSettings() {
        final KeyValues values = ClientConfig.getKeyValues();
        // Null when there are no key values or no android section.
        return ((values != null) && (values.android != null)) ? values.android.defaultSettings : null;
    }

    private static Sso sso() {
        final Global global = global();
        return (global != null) ? global.sso : null;
    }

    private static Subscriptions subscriptions() {
        final Global global = global();
        return (global != null) ? global.subscriptions : null;
    }

    public boolean isRecommActive() {
        final Global global = global();
        // False unless the global section and its recommendation status both exist and the active
        // flag is set.
        return (global != null) && (global.recommStatus != null) && global.recommStatus.active;
    }

    public int getDetailRecomNumber() {
        final DefaultSettings settings = defaultSettings();
        // Falls back to DefaultSettings' own default count when the android settings are absent.
        return (settings != null) ? settings.detailRecomNumber : DefaultSettings.DETAIL_RECOM_NUMBER_DEFAULT;
    }

    /** The recommender's type for similar contents. */
    public String getSimilarUx() {
        final Global global = global();
        // With no global, recomm or uxrVoDSimilar value, the result is VOD_SIMILAR.
        return ((global != null) && (global.recomm != null) && (global.recomm.uxrVoDSimilar != null))
                ? global.recomm.uxrVoDSimilar : DEFAULT_SIMILAR_UX;
    }

    public boolean isLiveTvEnabled() {
        // Live TV reads instance settings, not key values; with no settings it is off.
        final InstanceSettings settings = ClientConfig.getInstanceSettings();
        return (settings != null) && settings.isEnabledLiveOtt;
    }

    public boolean isChromecastEnabled(final boolean tablet) {
        final DefaultSettings settings = defaultSettings();
        return (settings != null) && settings.enableChromecast;
    }

    /** The language the Cast receiver shows: the one of the app's resources. */
    public String getCastLanguage(final Context context) {
        // Takes the first locale of the resources' configuration, e.g. "es" for es_SV. getLocales
        // requires API level 24 or later.
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /** Seconds of live time-shift that the CDN holds. */
    public int getBufferCdn() {
        final Global global = global();
        // Zero when global or its playback section is absent.
        return ((global != null) && (global.playback != null)) ? global.playback.bufferCdn : 0;
    }

    public List<OrderDefinition> getOrderingList() {
        final Global global = global();
        // Null rather than an empty list when any section on the path is missing, so callers must
        // check for null.
        return ((global != null) && (global.general != null) && (global.general.defaultOrdering != null))
                ? global.general.defaultOrdering.orderings : null;
    }

    public boolean isValidOrdering(final int id) {
        // An id is valid only when getOrderBy finds a definition for it.
        return getOrderBy(id) != null;
    }

    /** The catalogue's orderBy value of an ordering, or null when the key values don't offer it. */
    public String getOrderBy(final int id) {
        // Linear scan in which the first definition with a matching id wins, so later duplicates
        // of that id are never returned.
        final List<OrderDefinition> list = getOrderingList();
        if (list != null) {
            for (final OrderDefinition definition : list) {
                if (definition.id == id) {
                    return definition.value;
                }
            }
        }
        return null;
    }

    /** The instance's age rating with that id, or null. */
    public AgeRating findAgeRating(final long id) {
        // Linear scan over the instance's ratings that returns the first one whose id matches;
        // null when the settings or the list are missing.
        final InstanceSettings settings = ClientConfig.getInstanceSettings();
        if ((settings != null) && (settings.ageRatings != null)) {
            for (final AgeRating rating : settings.ageRatings) {
                if (rating.id == id) {
                    return rating;
                }
            }
        }
        return null;
    }

    /** The instance's age ratings, youngest first. */
    public List<AgeRating> getSortedAgeRatings() {
        final InstanceSettings settings = ClientConfig.getInstanceSettings();
        // A new list, so sorting does not reorder the list held by the instance settings; it is
        // empty when there are no ratings.
        final List<AgeRating> list = new ArrayList<>();
        if ((settings != null) && (settings.ageRatings != null)) {
            list.addAll(settings.ageRatings);
        }
        // Sorted by ascending age. Collections.sort is stable, so ratings of equal age keep the
        // order the settings gave them.
        Collections.sort(list, new AgeRatingComparator(this));
        return list;
    }

    public boolean isPanicButtonActive(final Context context) {
        final DefaultSettings settings = defaultSettings();
        // Off unless the android default settings enable the panic button.
        return (settings != null) && settings.panicButtonActivation;
    }

    public boolean isExternalLandingPageEnabled() {
        final DefaultSettings settings = defaultSettings();
        return (settings != null) && settings.enableExternalLandingPage;
    }

    /**
     * The static getters here read only ClientConfig, so they need no instance.
     */
    public static boolean isShowOnlySubscribedByDefault() {
        final Subscriptions subscriptions = subscriptions();
        return (subscriptions != null) && subscriptions.showOnlySubscribed;
    }

    public static boolean isSubscriptionsAreaEnabled() {
        final Subscriptions subscriptions = subscriptions();
        return (subscriptions != null) && subscriptions.areaEnabled;
    }

    /** The online channel's image (COL_IMAGE_URL) in the device's language, or null. */
    public static String getOnlineChannelUrl() {
        final Global global = global();
        // A null global or general section passes null to byLanguage, which then returns null.
        return byLanguage((global != null) && (global.general != null) ? global.general.onlineChannelUrl : null);
    }

    /** The online channel's link (COL_URL) in the device's language, or null. */
    public static String getOnlineChannelLink() {
        final Global global = global();
        return byLanguage((global != null) && (global.general != null) ? global.general.onlineChannelLink : null);
    }

    /** The value for the device's language, else the first one; null for no values. */
    private static String byLanguage(final Map<String, String> values) {
        // Null and empty maps both give null; this also keeps iterator().next() below from failing
        // on an empty map.
        if ((values == null) || values.isEmpty()) {
            return null;
        }
        // Keys are matched against the JVM default locale's language code, e.g. "es". This can
        // differ from the resources' locale that getCastLanguage uses.
        final String value = values.get(Locale.getDefault().getLanguage());
        // When there is no entry for the language, this falls back to the first value in the map's
        // own iteration order.
        return (value != null) ? value : values.values().iterator().next();
    }

    public static boolean isExternalAuthEnabled() {
        final Sso sso = sso();
        // Each SSO flag is false and each SSO URL null when global or its sso section is missing.
        return (sso != null) && sso.externalAuthEnabled;
    }

    public static String getExternalAuthRegisterUrl() {
        final Sso sso = sso();
        return (sso != null) ? sso.externalAuthRegisterUrl : null;
    }

    public static String getExternalAuthPasswordRecoveryUrl() {
        final Sso sso = sso();
        return (sso != null) ? sso.externalAuthPasswordRecoveryUrl : null;
    }

    public static boolean isAutologinRegistration() {
        final Sso sso = sso();
        return (sso != null) && sso.autologinRegistration;
    }

    public static boolean isWebviewRegistration() {
        final Sso sso = sso();
        return (sso != null) && sso.webviewRegistration;
    }

    public static String getUrlRememberPassword() {
        final Sso sso = sso();
        return (sso != null) ? sso.rememberPasswordUrl : null;
    }

    public static String getUrlRegistration() {
        final InstanceSettings settings = ClientConfig.getInstanceSettings();
        // The registration URL and phone come from instance settings, not key values, and are null
        // without them.
        return (settings != null) ? settings.userRegistrationUrl : null;
    }

    public static String getRegistrationPhone() {
        final InstanceSettings settings = ClientConfig.getInstanceSettings();
        return (settings != null) ? settings.registrationPhone : null;
    }
}
