/*
 * Describes one playable live stream and exposes it through the Video interface. It is built from
 * JSON via the @Key fields, from an ItaasLiveStream, or from a database row. That row's url column
 * holds an encrypted value decrypted with a key from createSecret. localMediaFile and
 * licenseServerUrl are never mapped and stay null unless code sets them.
 */
package com.melvero.mca.gvpclient.model;

import android.database.Cursor;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.ItaasUtils;
import com.melvero.mca.gvpclient.util.StreamUrlCipher;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveStream;
import com.melvero.mca.gvpclient.model.itaas.ItaasQualityType;
import com.melvero.mca.gvpclient.model.itaas.ItaasStreamingType;
import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.QualityType;

public class LiveStream implements Video {

    // Constants
    private static final String TAG = "LiveStream";
    // Non API Attributes
    public long epgVersion = 0;
    public int provider = 0;
    public long channelId;
    // Main Attributes
    @Key("ID")
    public long id;
    @Key("Url")
    public String url;
    @Key("Quality")
    public int quality;
    @Key("StreamingType")
    public int type;
    @Key("DRM")
    public int drm;
    // Current streaming attributes
    public String localMediaFile;
    public String licenseServerUrl;

    public LiveStream() {
    }

    /**
     * Reads by position: 0 id, 1 channelId, 2 encrypted url, 3 quality, 4 type; drm and provider
     * are not read.
     */
    public LiveStream(final Cursor cursor) {
        if (cursor != null) {
            id = cursor.getLong(0);
            channelId = cursor.getLong(1);
            quality = cursor.getInt(3);
            type = cursor.getInt(4);
            try {
                // createSecret uses the id, channelId, quality and type set just above, plus
                // epgVersion, which this constructor leaves at 0. Those assignments must stay
                // before this call. If decryption throws, url stays null.
                url = StreamUrlCipher.decrypt(createSecret(this), cursor.getString(2));
            } catch (final Exception e) {
                e.getMessage();
            }
        }
    }

    public static String createSecret(final LiveStream stream) {
        return createSecret(stream.id, stream.channelId, stream.quality, stream.type, stream.epgVersion);
    }

    /**
     * Joins the five values with '#'; id 10, channel 5, quality 1, type 2 and version 0 give
     * "10#5#1#2#0".
     */
    public static String createSecret(final long id, final long channelId, final int quality,
                                      final int streamingType, final long epgVersion) {
        return "" + id + "#" + channelId + "#" + quality + "#" + streamingType + "#" + epgVersion;
    }

    public static LiveStream compactFromItaasLiveStream(final ItaasLiveStream itaasLiveStream) {
        final LiveStream stream = new LiveStream();
        // The id comes from the part of pid before the first underscore, or from the whole pid
        // when it has none; "123_HD" passes "123" to parseId. drm is not set here and stays 0.
        final int indexOf = itaasLiveStream.pid.indexOf("_");
        if (indexOf != -1) {
            stream.id = ItaasUtils.parseId(itaasLiveStream.pid.substring(0, indexOf));
        } else {
            stream.id = ItaasUtils.parseId(itaasLiveStream.pid);
        }
        stream.url = itaasLiveStream.publicUrl;
        stream.quality = ItaasQualityType.fromString(itaasLiveStream.qualityStr).getIntValue();
        stream.type = ItaasStreamingType.fromString(itaasLiveStream.streamingType).getIntValue();
        return stream;
    }

    @Override
    public long getId() {

        return id;
    }

    @Override
    public String getToken() {

        // Live streams carry no token, so this is always null.
        return null;
    }

    @Override
    public String getLicenseServerUrl() {

        return licenseServerUrl;
    }

    @Override
    public String getUrl() {

        return url;
    }

    @Override
    public String getLocalMediaFile() {

        return localMediaFile;
    }

    @Override
    public QualityType getQuality() {

        return QualityType.fromInt(quality);
    }

    @Override
    public DrmType getDrm() {

        return DrmType.fromInt(drm);
    }

    @Override
    public String toString() {
        return "LiveStream [id=" + id
                + ", channelId=" + channelId
                + ", Url=" + url
                + ", QualityType=" + quality
                + ", StreamingType=" + type
                + "]";
    }

}
