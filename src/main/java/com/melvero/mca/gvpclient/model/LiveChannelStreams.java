/*
 * Groups the live streams of one channel, identified by LiveChannelID, as parsed from the
 * LiveStreamList key.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.util.List;

public class LiveChannelStreams {

    // Attributes
    @Key("LiveStreamList")
    public List<LiveStream> streams;
    @Key("LiveChannelID")
    public int id;

    @Override
    public String toString() {
        return "LiveChannelStream [id=" + id + ", " + "streams=" + streams + "]";
    }

}
