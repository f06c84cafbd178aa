package com.melvero.mca.go.common.util;

import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.type.QualityType;

import java.util.List;

public final class VideoQualityUtils {

    /**
     * Gets the index of a given quality
     *
     * @param videos The list of videos to search for the quality
     * @param quality The quality to search for
     * @param <T> The video type
     * @return The index of the quality found or -2 if no videos found or -1 if quality not found in videos
     */
    public static <T extends Video> int indexOfQuality(final List<? extends Video> videos, final QualityType quality) {
        // videos must be non-null. -2 for an empty list keeps it apart from -1 (quality not
        // present).
        if (videos.size() == 0) {
            return -2;
        }

        int i;
        for (i = 0; i < videos.size(); i++) {
            // Returns the first match.
            if (videos.get(i).getQuality() == quality) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Gets the index of the video with the lowest quality value that is at least HD.
     *
     * @param videos The list of videos.
     * @param <T> The video type
     * @return -2 if the list is empty, the index of that video, or -1 if no video is at least HD.
     */
    public static <T extends Video> int indexOfLowestHdQuality(final List<? extends Video> videos) {
        if (videos.size() == 0) {
            return -2;
        }

        int result = -1;
        // UNKNOWN marks that no HD video has been found yet.
        int lowest = QualityType.UNKNOWN.value();

        for (int i = 0; i < videos.size(); i++) {
            int currentQuality = videos.get(i).getQuality().value();
            // The comparison is strict, so among equal qualities the first index wins.
            if (currentQuality >= QualityType.HD.value() &&
                (lowest == QualityType.UNKNOWN.value() || currentQuality < lowest)) {
                result = i;
                lowest = currentQuality;
            }
        }

        return result;
    }

}
