package com.melvero.mca.track;

import com.melvero.mca.track.model.ContentSource;

/**
 * DRM data of one content URL: licence server, token sent as custom data, and DRM technology.
 */
public class VideoSource {
    public final String licenseUrl;
    public final String customData;
    public final ContentSource contentSource;

    public VideoSource(String licenseUrl, String customData, ContentSource contentSource) {
        this.licenseUrl = licenseUrl;
        this.customData = customData;
        this.contentSource = contentSource;
    }
}
