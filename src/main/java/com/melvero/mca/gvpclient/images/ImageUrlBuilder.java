package com.melvero.mca.gvpclient.images;

import android.net.Uri;

/**
 * Asks the image host for an image scaled to the size it is shown at.
 */
public final class ImageUrlBuilder {

    private ImageUrlBuilder() {
    }

    /** The URL with the width and (when above 0) height as "w" and "h"; null for no URL. */
    public static String buildImageUrl(String url, int width, int height) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (width > 0) {
            builder.appendQueryParameter("w", String.valueOf(width));
        }
        if (height > 0) {
            builder.appendQueryParameter("h", String.valueOf(height));
        }
        return builder.build().toString();
    }

    /** As {@link #buildImageUrl}, cropped to fill the whole size (a background). */
    public static String buildBackgroundUrl(String url, int width, int height) {
        String sized = buildImageUrl(url, width, height);
        return (sized == null || sized.isEmpty()) ? sized : Uri.parse(sized).buildUpon().appendQueryParameter("crop", "fill").build().toString();
    }
}
