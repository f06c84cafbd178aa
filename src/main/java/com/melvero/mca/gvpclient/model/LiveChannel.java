/*
 * Models one live TV channel in three forms: a JSON object, a row read back through the Cursor
 * constructor, and a row written by getContentValues. The JSON form uses the @Key fields plus the
 * id and flags inherited from LiveChannelFlagsUpdate. The two database paths must agree on
 * columns: getContentValues names them, while the constructor reads them by position. Schedules
 * and streams are never mapped from JSON; the first two schedules serve as the now and upcoming
 * programs. equals, hashCode and equalsChannelList compare ids, flags, numbers and EPG version,
 * with schedules optional.
 */
package com.melvero.mca.gvpclient.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.interfaces.ChannelItem;

import java.util.ArrayList;
import java.util.List;

public class LiveChannel extends LiveChannelFlagsUpdate implements ChannelItem, Cloneable {

    /** Subscription state of the channel for the user; PVR also counts as subscribed. */
    public enum LiveChannelMode { NONE, SUBSCRIBED, NON_SUBSCRIBED, PVR }

    // Constants
    public final static long EMPTY_CHANNEL = -1;
    public final static int NOW_PROGRAM_POSITION = 0;
    public final static int UPCOMING_PROGRAM_POSITION = 1;

    // Non API attributes
    public long epgVersion = 0;
    /**
     * Stays NONE, which makes isSubscribed false, unless the row has a mode column or code assigns
     * it.
     */
    public LiveChannelMode mode = LiveChannelMode.NONE;
    // Main attributes
    @Key("Name")
    public String name;
    @Key("Description")
    public String description;
    @Key("CallLetter")
    public String callLetter;
    @Key("ChannelNumber")
    public long channelNumber;
    @Key("ResizableImages")
    public List<Image> images;
    @Key("Subscriptions")
    public List<Long> subscriptions;
    @Key("EpgLiveChannelReferenceId")
    public int epgId;
    @Key("ProviderChannel")
    public String providerChannel;
    @Key("LXDChannel")
    public String lxdChannel;
    @Key("Title")
    public String title;

    // Non API attributes
    public String logoImageURL;
    public String iconImageURL;
    public List<LiveSchedule> programs;
    public List<LiveStream> streams;

    public LiveChannel() {
    }

    /**
     * Reads by fixed position, so the query must return columns in this order: 0 id, 1 epgVersion,
     * 2 name, 3 description, 4 callLetter, 5 channelNumber, 6 epgId, 7 to 10 the active, playback,
     * restart and start-over flags, 11 providerChannel, 12 lxdChannel, 13 isDvr, 14 logo, 15 icon.
     * Any non-zero flag reads as true. A null cursor leaves a default object.
     */
    public LiveChannel(final Cursor cursor) {
        if (cursor != null) {
            id = cursor.getLong(0);
            epgVersion = cursor.getLong(1);
            name = cursor.getString(2);
            description = cursor.getString(3);
            callLetter = cursor.getString(4);
            channelNumber = cursor.getLong(5);
            epgId = cursor.getInt(6);
            isActive = cursor.getInt(7) != 0;
            isPlayback = cursor.getInt(8) != 0;
            isRestartTV = cursor.getInt(9) != 0;
            isStartOver = cursor.getInt(10) != 0;
            logoImageURL = cursor.getString(14);
            iconImageURL = cursor.getString(15);
            isDvr = cursor.getInt(13) != 0;
            providerChannel = cursor.getString(11);
            lxdChannel = cursor.getString(12);
            programs = new ArrayList<LiveSchedule>();
            streams = new ArrayList<LiveStream>();

            // The mode column is optional
            final int modeColIndex = cursor.getColumnIndex("mode");
            // getColumnIndex gives -1 when the query has no mode column; a null value keeps NONE.
            if ((modeColIndex > -1) && !cursor.isNull(modeColIndex)) {
                // valueOf needs the exact constant name, such as SUBSCRIBED, and throws
                // IllegalArgumentException for any other text.
                mode = LiveChannelMode.valueOf(cursor.getString(modeColIndex));
            }
        }
    }

    /**
     * Returns a new list of ids in input order, keeping duplicates and skipping null entries; a
     * null input gives an empty list, never null.
     */
    public static List<Long> reduceById(final List<LiveChannel> listLiveChannel) {
        final List<Long> ids = new ArrayList<Long>();
        if (listLiveChannel != null) {
            for (final LiveChannel item : listLiveChannel) {
                if (item != null) {
                    ids.add(item.id);
                }
            }
        }
        return ids;
    }

    /**
     * Appends a clone of each source channel to target without clearing it. The clones get new
     * lists, but those lists hold the same schedule, stream and image objects.
     */
    public static void deepCopy(final List<LiveChannel> source, final List<LiveChannel> target) {
        for (final LiveChannel item : source) {
            target.add(item.clone());
        }
    }

    /**
     * The epg_version column takes epgRefId rather than the channel's own epgVersion, and
     * epg_status starts at 0. Streams, schedules, images, subscriptions, mode, pid, requiresPin
     * and isPpv are not written.
     */
    public static ContentValues getContentValues(final LiveChannel liveChannel, final long epgRefId) {
        final ContentValues values = new ContentValues();
        values.put("_id", liveChannel.id);
        values.put("epg_version", epgRefId);
        values.put("channel_number", liveChannel.channelNumber);
        values.put("epg_id", liveChannel.epgId);
        values.put("is_active", liveChannel.isActive ? 1 : 0);
        values.put("is_playback", liveChannel.isPlayback ? 1 : 0);
        values.put("is_restarttv", liveChannel.isRestartTV ? 1 : 0);
        values.put("is_startover", liveChannel.isStartOver ? 1 : 0);
        values.put("provider_channel", liveChannel.providerChannel);
        values.put("lxd_channel", liveChannel.lxdChannel);
        values.put("is_dvr", liveChannel.isDvr ? 1 : 0);
        // Stores the resolved title. The Cursor constructor fills only name, so title is null on
        // channels read back and getTitle returns this stored value.
        values.put("name", liveChannel.getTitle());
        values.put("description", liveChannel.description);
        values.put("call_letter", liveChannel.callLetter);
        values.put("logo_url", liveChannel.logoImageURL);
        values.put("icon_url", liveChannel.iconImageURL);
        values.put("epg_status", 0);

        return values;
    }

    @Override
    public String getTitle() {

        // Falls back to name when title is null or empty; for example, title "" and name "News"
        // gives "News".
        return ((title == null) || title.isEmpty()) ? name : title;
    }

    /**
     * Compares position by position, so the same channels in another order count as different. A
     * null list on either side returns false, even when both are null.
     */
    public static boolean equalsChannelList(
            final List<LiveChannel> channelListA, final List<LiveChannel> channelListB, final boolean compareSchedules) {

        if ((channelListA == null) || (channelListB == null)) {
            return false;

        }
        if (channelListA.size() != channelListB.size()) {
            return false;

        }
        for (int i = 0; i < channelListA.size(); i++) {
            final LiveChannel channelA = channelListA.get(i);
            final LiveChannel channelB = channelListB.get(i);
            if (compareSchedules) {
                if (!channelA.equals(channelB)) {
                    return false;

                }
            } else if (!channelA.equalsWithoutPrograms(channelB)) {
                return false;

            }
        }

        return true;
    }

    /**
     * Same fields as equals minus programs; names, descriptions, images, streams and mode are not
     * compared.
     */
    public boolean equalsWithoutPrograms(final LiveChannel other) {

        return (other != null)
                && (other.id == id)
                && (other.isActive == isActive)
                && (other.isPlayback == isPlayback)
                && (other.isRestartTV == isRestartTV)
                && (other.isStartOver == isStartOver)
                && (other.channelNumber == channelNumber)
                && (other.epgId == epgId)
                && (other.epgVersion == epgVersion);
    }

    @Override
    public int hashCode() {
        // Mixes only epgId, epgVersion and channelNumber, which equals also compares, so equal
        // channels share a hash. With epgId 5, epgVersion 0 and channelNumber 7: 133*23+5 = 3064,
        // 3064*23+0 = 70472, 70472*23+7 = 1620863.
        int result = 133;
        final int multiplier = 23;

        result = (result * multiplier) + epgId;
        // XOR of the high and low halves folds the 64-bit version into an int; the cast below
        // keeps only the low 32 bits of channelNumber.
        result = (result * multiplier) + (int) (epgVersion ^ (epgVersion >>> 32));
        result = (result * multiplier) + (int) channelNumber;

        return result;
    }

    @Override
    public boolean equals(final Object obj) {

        // Requires everything equalsWithoutPrograms checks, plus schedules that are both null or
        // accepted by LiveSchedule.equalsProgramList.
        if ((obj != null) && (obj instanceof LiveChannel)) {
            final LiveChannel other = (LiveChannel) obj;
            return (other.id == id) &&
                    (other.isActive == isActive) &&
                    (other.isPlayback == isPlayback) &&
                    (other.isStartOver == isStartOver) &&
                    (other.isRestartTV == isRestartTV) &&
                    (other.channelNumber == channelNumber) &&
                    (other.epgId == epgId) &&
                    (other.epgVersion == epgVersion) &&
                    (((programs == null) && (other.programs == null)) || (LiveSchedule
                            .equalsProgramList(programs, other.programs)));
        }

        return false;
    }

    @Override
    public LiveChannel clone() {
        final LiveChannel clone = new LiveChannel();
        clone.id = id;
        clone.epgVersion = epgVersion;
        clone.name = name;
        clone.title = title;
        clone.pid = pid;
        clone.description = description;
        clone.callLetter = callLetter;
        clone.channelNumber = channelNumber;
        clone.epgId = epgId;
        clone.isActive = isActive;
        clone.isPlayback = isPlayback;
        clone.isRestartTV = isRestartTV;
        clone.isStartOver = isStartOver;
        clone.providerChannel = providerChannel;
        clone.lxdChannel = lxdChannel;
        clone.logoImageURL = logoImageURL;
        clone.iconImageURL = iconImageURL;
        clone.isDvr = isDvr;
        clone.requiresPin = requiresPin;
        clone.isPpv = isPpv;

        if (programs != null) {
            clone.programs = new ArrayList<LiveSchedule>();
            clone.programs.addAll(programs);
        }
        if (streams != null) {
            clone.streams = new ArrayList<LiveStream>();
            clone.streams.addAll(streams);
        }
        if (subscriptions != null) {
            clone.subscriptions = new ArrayList<Long>(subscriptions);
        }
        if (images != null) {
            clone.images = new ArrayList<Image>();
            clone.images.addAll(images);
        }
        clone.mode = mode;

        return clone;
    }

    public LiveSchedule getNowProgram() {

        // An empty or null schedule list gives null.
        return ((programs != null) && (programs.size() > 0)) ? programs.get(NOW_PROGRAM_POSITION) : null;
    }

    public LiveSchedule getUpcomingProgram() {

        // Needs at least two schedules; with only one, there is no upcoming program and null is
        // returned.
        return ((programs != null) && (programs.size() > 1)) ? programs.get(UPCOMING_PROGRAM_POSITION) : null;
    }

    public boolean isSubscribed() {

        return (mode == LiveChannelMode.SUBSCRIBED) || (mode == LiveChannelMode.PVR);
    }

    @Override
    public String toString() {
        return "LiveChannel [id=" + id
                + ", mode=" + mode
                + ", name=" + name
                + ", title=" + title
                + ", callLetter=" + callLetter
                + ", channelNumber=" + channelNumber
                + ", isActive=" + isActive
                + ", isPlayback=" + isPlayback
                + ", isRestartTV=" + isRestartTV
                + ", isStartOver=" + isStartOver
                + ", providerChannel=" + providerChannel
                + ", lxdChannel=" + lxdChannel
                + ", programs.size=" + ((programs == null) ? 0 : programs.size())
                + ", " + "streams=" + streams + "]";
    }

    @Override
    public long getId() {

        return id;
    }

    @Override
    public String getChannelImageUrl() {

        // Falls back to the logo when the icon is null or empty; the result is null when both are
        // missing.
        return ((iconImageURL != null) && (!iconImageURL.isEmpty())) ? this.iconImageURL : this.logoImageURL;
    }

}
