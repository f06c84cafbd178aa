// Stand-in for Google Cast's MediaInfo (play-services-cast is not served here): what a cast device
// is asked to play.
package com.google.android.gms.cast;

import org.json.JSONObject;

/**
 * Holds only content ID, stream type, content type, metadata and custom data, unlike Cast's
 * MediaInfo, which also carries stream duration and media tracks.
 */
public class MediaInfo {

    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;

    private final String contentId;
    private int streamType = -1;
    private String contentType;
    private MediaMetadata metadata;
    private JSONObject customData;

    MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public int getStreamType() {
        return streamType;
    }

    public String getContentType() {
        return contentType;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    public static class Builder {

        private final MediaInfo info;

        public Builder(String contentId) {
            if (contentId == null || contentId.isEmpty()) {
                throw new IllegalArgumentException("content ID cannot be empty");
            }
            info = new MediaInfo(contentId);
        }

        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            info.contentType = contentType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            info.customData = customData;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
