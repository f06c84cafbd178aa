/*
 * Sends the app's analytics events to Firebase Analytics through log(), which adds the current
 * analytics session as SESSION, turns name, value pairs into string parameters and lower-cases the
 * event name; only trackBackground bypasses it. Two ids live in static state, session and
 * playSessionId, and resetSession replaces both together, while SESSION_ID is fixed once per
 * process when the class loads. Most public methods map a domain object's fields to upper-case
 * parameter names and pass null for missing parts so those are left out. Only trackPlayerEvent
 * attaches the play-session id.
 */
package com.melvero.mca.go.analytics.tracking;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melvero.mca.go.analytics.model.AnalyticsEvent;
import com.melvero.mca.go.analytics.model.AnalyticsSource;
import com.melvero.mca.go.common.models.CatalogEntry;
import com.melvero.mca.go.analytics.types.ContentAction;
import com.melvero.mca.go.menu.model.target.DrawerTarget;
import com.melvero.mca.go.mycontents.model.ContentState;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.model.type.ProductType;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Reports the app's analytics events through Firebase Analytics: each event under its name in
 * lower case, with its values as parameters (names in upper case, absent values left out).
 */
public final class AnalyticsTracker {

    /**
     * Logged directly rather than through log(), so this event carries no parameters, not even
     * SESSION.
     */
    static final String EVENT_BACKGROUND = "app_background";
    /** The id of this run of the app, sent with each playback. */
    static final String SESSION_ID = UUID.randomUUID().toString();

    /** The track or UX reference of an item that came with none. */
    public static final String NO_REFERENCE = "NO_REFERENCE";

    /** The analytics session: the app's use from a sign-in to its end (a new id each time). */
    private static String session = UUID.randomUUID().toString();

    /**
     * Time in milliseconds when the class loads, then at each resetSession; sent as PLAY_SESSION
     * with VoD player events.
     */
    private static long playSessionId = System.currentTimeMillis();

    private AnalyticsTracker() {
    }

    /** Logs an event with its parameters given as name, value pairs. */
    static void log(final Context context, final String name, final Object... values) {
        // Every event starts with SESSION set to the current session; a later pair whose name is
        // "SESSION" would overwrite it.
        final Bundle params = new Bundle();
        params.putString("SESSION", session);
        // Reads values as name, value pairs, and the i + 1 < length test drops a trailing name
        // with no value, so five values give two parameters. Each name must be a String or the
        // cast throws ClassCastException.
        for (int i = 0; i + 1 < values.length; i += 2) {
            // A null value leaves its parameter out instead of sending "null"; other values go
            // through String.valueOf, so a long 42 is sent as "42".
            if (values[i + 1] != null) {
                params.putString((String) values[i], String.valueOf(values[i + 1]));
            }
        }
        // Lower-cased with the root locale so the result does not depend on the device language,
        // e.g. "CHANGE_NETWORK" becomes "change_network".
        FirebaseAnalytics.getInstance(context).logEvent(name.toLowerCase(Locale.ROOT), params);
    }

    private static String name(final EventType event) {
        // A null event is logged under UNKNOWN's name, which log() sends as "unknown".
        return (event != null) ? event.name() : AnalyticsEvent.UNKNOWN.name();
    }

    public static void trackBackground(final Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(EVENT_BACKGROUND, null);
    }

    public static String getSessionId() {
        // Returns the per-process id, not the analytics session value that resetSession replaces.
        return SESSION_ID;
    }

    /** Id of the playbacks of the current analytics session. */
    public static long getPlaySessionId() {
        return playSessionId;
    }

    public static void resetSession() {
        // Both ids are replaced together; events logged before this keep the old values and later
        // ones carry the new.
        session = UUID.randomUUID().toString();
        playSessionId = System.currentTimeMillis();
    }

    public static void startSession(final Context context) {
        // Sent as "session_start" with the SESSION parameter.
        log(context, "session_start");
    }

    public static void endSession(final Context context) {
        log(context, "session_end");
    }

    public static void trackPause(final Context context) {
        log(context, "app_pause");
    }

    public static void trackEvent(final Context context, final EventType event) {
        log(context, name(event));
    }

    public static void trackEvent(final Context context, final EventType event, final Map<String, String> attributes) {
        // Two slots per map entry, zero for a null map, so a null map logs the event with SESSION
        // only.
        final Object[] values = new Object[(attributes != null) ? attributes.size() * 2 : 0];
        int i = 0;
        if (attributes != null) {
            for (final Map.Entry<String, String> entry : attributes.entrySet()) {
                values[i++] = entry.getKey();
                // Entries whose value is null are dropped later by log().
                values[i++] = entry.getValue();
            }
        }
        log(context, name(event), values);
    }

    /** A swipe through a list: the position reached, the one left and the list's label. */
    public static void trackEvent(final Context context, final EventType event, final int position, final int previous, final String label) {
        // Both positions are sent as decimal text; the label is left out when null.
        log(context, name(event), "position", String.valueOf(position), "previous", String.valueOf(previous), "label", label);
    }

    /** A VoD player event: the item, media and position (s), with its error code and detail if any. */
    public static void trackPlayerEvent(final Context context, final String code, final CatalogEntry item, final long mediaId,
                                        final long position, final String trackId, final String uxReference, final EventType event,
                                        final String extra) {
        // item must not be null, since its id and title are read directly; media id, position and
        // play-session id are sent as decimal text.
        log(context, name(event), "CODE", code, "CONTENT_ID", item.getId(), "TITLE", item.title, "MEDIA_ID", mediaId,
                "POSITION", position, "TRACK_ID", trackId, "UX_REFERENCE", uxReference, "EXTRA", extra,
                "PLAY_SESSION", playSessionId);
    }

    /** The user retried a playback of the item after its error. */
    public static void trackRetry(final Context context, final CatalogEntry item, final EventType event) {
        // item must not be null; only its id and title are sent.
        log(context, name(event), "CONTENT_ID", item.getId(), "TITLE", item.title);
    }

    public static void trackSubtitleChange(final Context context, final int subtitleId, final long itemId, final long mediaId,
                                           final String trackId, final String uxReference) {
        log(context, "subtitle_change", "SUBTITLE_ID", subtitleId, "CONTENT_ID", itemId, "MEDIA_ID", mediaId,
                "TRACK_ID", trackId, "UX_REFERENCE", uxReference);
    }

    public static void trackAudioChange(final Context context, final String language, final long itemId, final long mediaId,
                                        final String trackId, final String uxReference) {
        log(context, "audio_change", "LANGUAGE", language, "CONTENT_ID", itemId, "MEDIA_ID", mediaId,
                "TRACK_ID", trackId, "UX_REFERENCE", uxReference);
    }

    public static void trackLogout(final Context context) {
        log(context, "logout");
    }

    public static void trackScreen(final Context context, final DrawerTarget screen, final String title) {
        log(context, "screen", "SCREEN", screen, "TITLE", title);
    }

    public static void trackSearch(final Context context, final String term) {
        log(context, "search", "TERM", term);
    }

    public static void trackNetworkChange(final Context context, final String network, final String deviceId) {
        // Given in upper case, but log() sends it as "change_network", the same text as
        // EventName.CHANGE_NETWORK.value().
        log(context, "CHANGE_NETWORK", "NETWORK", network, "DEVICEID", deviceId);
    }

    /** Puts a content's id, title and the action on it into an event's parameters. */
    public static void addContentParams(final VoDItem item, final Map<String, String> params, final ContentAction action) {
        // Writes into the caller's map, replacing any earlier values under these three keys; item
        // and action must not be null.
        params.put("CONTENT_ID", String.valueOf(item.getId()));
        params.put("CONTENT_TITLE", item.getTitle());
        params.put("CONTENT_ACTION", action.name());
    }

    public static void trackMyTVSection(final Context context, final ContentState section) {
        // The section is sent as String.valueOf of the enum, its toString; a null section is left
        // out.
        log(context, "mytv_section", "SECTION", section);
    }

    public static void trackDetailOpened(final Context context, final long id, final String title, final ProductType type,
            final AnalyticsEvent event, final int position, final AnalyticsSource source) {
        // Position is always sent because an int is never null; a null title, type or source is
        // left out.
        log(context, name(event), "CONTENTID", id, "TITLE", title, "PRODUCTTYPE", type, "POSITION", position, "SOURCE", source);
    }

    public static void trackProduct(final Context context, final long id, final ProductType type, final AnalyticsEvent event,
            final String reference) {
        log(context, name(event), "CONTENTID", id, "PRODUCTTYPE", type, "REFERENCE", reference);
    }

    /** A content's event with its title (such as a push message received for it). */
    public static void track(final Context context, final long id, final ProductType type, final EventType event,
            final String title) {
        log(context, name(event), "CONTENTID", id, "PRODUCTTYPE", type, "TITLE", title);
    }

    public static void trackBanner(final Context context, final long id, final CatalogItemType type, final AnalyticsEvent event) {
        log(context, name(event), "BANNERID", id, "ITEMTYPE", type);
    }

    public static void trackChannelSelected(final Context context, final ItaasChannel channel, final ItaasChannel subChannel,
            final AnalyticsEvent event, final int position) {
        // Channel and sub-channel are optional and a missing one sends no title; a position of -1
        // is still sent as "-1".
        log(context, name(event), "CHANNEL", (channel != null) ? channel.title : null,
                "SUBCHANNEL", (subChannel != null) ? subChannel.title : null, "POSITION", position);
    }

    public static void trackThematicArea(final Context context, final ItaasChannel channel, final ItaasChannel subChannel,
            final AnalyticsEvent event) {
        // Uses -1 as the position, meaning none was picked.
        trackChannelSelected(context, channel, subChannel, event, -1);
    }

    /** A thematic area or catch-up channel opened (with the position it was picked at, -1: none). */
    public static void trackBrowseWithPosition(final Context context, final ItaasChannel channel, final ItaasChannel subChannel,
            final EventType event, final int position) {
        // Same parameters as trackChannelSelected, but takes any EventType instead of an
        // AnalyticsEvent.
        log(context, name(event), "CHANNEL", (channel != null) ? channel.title : null,
                "SUBCHANNEL", (subChannel != null) ? subChannel.title : null, "POSITION", position);
    }

    public static void trackBrowse(final Context context, final ItaasChannel channel, final ItaasChannel subChannel,
            final EventType event) {
        // Uses -1 as the position, meaning none was picked.
        trackBrowseWithPosition(context, channel, subChannel, event, -1);
    }

    /** A thematic area's filter applied: the sub-channel, the order and the page shown. */
    public static void trackBrowseFilter(final Context context, final ItaasChannel channel, final ItaasChannel subChannel,
            final long orderId, final EventType event, final String page) {
        // The order id is always sent as decimal text; a null page or missing channel is left out.
        log(context, name(event), "CHANNEL", (channel != null) ? channel.title : null,
                "SUBCHANNEL", (subChannel != null) ? subChannel.title : null, "ORDER", orderId, "PAGE", page);
    }

    public static void trackLiveChannel(final Context context, final LiveChannel channel, final LiveSchedule schedule,
            final AnalyticsEvent event, final int position, final AnalyticsSource source) {
        // Channel and programme are optional and a missing one sends no name.
        log(context, name(event), "CHANNEL", (channel != null) ? channel.name : null,
                "PROGRAM", (schedule != null) ? schedule.name : null, "POSITION", position, "SOURCE", source);
    }

    // Login and landing

    public static void trackEvent(final Context context, final String event) {
        // The raw name goes through log(), so it gets SESSION and is lower-cased.
        log(context, event);
    }

    public static void trackLogin(final Context context, final String userId, final String accountId, final String device, final String release) {
        log(context, "login", "USERID", userId, "ACCOUNTID", accountId, "DEVICE", device, "RELEASE", release);
    }

    public static void trackTrustedLogin(final Context context, final String userId, final String accountId, final String device, final String release) {
        // Same parameters as trackLogin; only the event name differs.
        log(context, "login_trusted", "USERID", userId, "ACCOUNTID", accountId, "DEVICE", device, "RELEASE", release);
    }

    public static void trackError(final Context context, final int code, final CatalogItemType type, final String url, final String message) {
        // CONTENTTYPE uses the type's value() rather than its name, and a null type leaves it out;
        // the code is always sent.
        log(context, "error", "CODE", code, "CONTENTTYPE", (type != null) ? type.value() : null, "URL", url, "MESSAGE", message);
    }
}
