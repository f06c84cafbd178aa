// Stand-in for Google Cast's MediaLoadOptions (play-services-cast is not served here): how a media
// is loaded on the cast device (autoplay, start position, receiver custom data).
package com.google.android.gms.cast;

import org.json.JSONObject;

public class MediaLoadOptions {

    private boolean autoplay = true;
    private long playPosition;
    private JSONObject customData;

    public boolean getAutoplay() {
        return autoplay;
    }

    public long getPlayPosition() {
        return playPosition;
    }

    public JSONObject getCustomData() {
        return customData;
    }

    public static class Builder {

        private final MediaLoadOptions options = new MediaLoadOptions();

        public Builder setAutoplay(boolean autoplay) {
            options.autoplay = autoplay;
            return this;
        }

        public Builder setPlayPosition(long playPositionMs) {
            options.playPosition = playPositionMs;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            options.customData = customData;
            return this;
        }

        public MediaLoadOptions build() {
            return options;
        }
    }
}
