package com.melvero.mca.gvpclient.images;

/**
 * Image URLs sized for the screen: the image service scales an image to the width and height
 * given as query parameters (0 keeps that side free, in proportion).
 */
public final class ImageUrlBuilder {

    private ImageUrlBuilder() {
    }

    /** The image scaled to fit within w x h. Null or empty URLs are returned as they are. */
    public static String buildImageUrl(String url, int w, int h) {
        return build(url, w, h, "fit");
    }

    /** The image scaled and cropped to fill w x h, as a background. */
    public static String buildBackgroundUrl(String url, int w, int h) {
        return build(url, w, h, "fill");
    }

    private static String build(String url, int w, int h, String mode) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? '?' : '&') + "w=" + Math.max(w, 0) + "&h=" + Math.max(h, 0) + "&mode=" + mode;
    }
}
