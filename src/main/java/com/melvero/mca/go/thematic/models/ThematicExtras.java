/*
 * Holds an immutable pair of ids and carries it through a Parcel. writeToParcel writes channelId
 * first and then subChannelId, and createFromParcel reads them back in that same order. Changing
 * the order on only one side would swap the two ids.
 */
package com.melvero.mca.go.thematic.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What opens a thematic area (extra "extraTA"): its channel and the sub-channel to show (-1: none).
 */
public final class ThematicExtras implements Parcelable {

    public final long channelId;
    public final long subChannelId;

    private ThematicExtras(long channelId, long subChannelId) {
        this.channelId = channelId;
        this.subChannelId = subChannelId;
    }

    /**
     * The private constructor makes this factory the only way to build an instance outside
     * parceling.
     */
    public static ThematicExtras create(long channelId, long subChannelId) {
        return new ThematicExtras(channelId, subChannelId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(channelId);
        out.writeLong(subChannelId);
    }

    public static final Creator<ThematicExtras> CREATOR = new Creator<ThematicExtras>() {
        @Override
        public ThematicExtras createFromParcel(Parcel in) {
            // Java evaluates arguments from left to right, so the first readLong fills channelId.
            return new ThematicExtras(in.readLong(), in.readLong());
        }

        @Override
        public ThematicExtras[] newArray(int size) {
            return new ThematicExtras[size];
        }
    };
}
