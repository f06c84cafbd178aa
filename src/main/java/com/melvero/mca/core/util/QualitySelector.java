package com.melvero.mca.core.util;

import java.util.List;

/**
 * Picks a position in a list of quality URLs, which the server orders from the lowest to the
 * highest quality.
 */
public final class QualitySelector {

    private QualitySelector() {
    }

    /**
     * The default for a network without a preference: the lowest quality, or -1 for no URLs.
     */
    public static int selectDefault(List<String> urls) {
        return selectAt(urls, 0);
    }

    /**
     * The given position, kept inside the list; -1 for no URLs.
     */
    public static int selectAt(List<String> urls, int index) {
        if (urls == null || urls.isEmpty()) {
            return -1;
        }
        return Math.max(0, Math.min(index, urls.size() - 1));
    }
}
