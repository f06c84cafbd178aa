package com.melvero.mca.go.player.helper;

import android.app.Activity;

import com.melvero.mca.go.common.util.DeviceUtils;
import com.melvero.mca.go.common.widgets.popover.items.ActionItem;
import com.melvero.mca.go.player.helpers.TrackListBuilder;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.Subtitle;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.track.TrackInfo;
import com.melvero.mca.track.model.ContentSource;
import com.melvero.mca.track.model.TrackType;

import java.util.ArrayList;
import java.util.List;

/**
 * Qualities and DRM of the player's streams.
 */
public final class PlayerTrackHelper {
    /** Screens narrower than this (px) get no Full HD. */
    static final int FULL_HD_WIDTH = 1920;

    private PlayerTrackHelper() {
    }

    /** The best quality among the videos that the screen can show (lower value = better). */
    public static QualityType getMaxQuality(Activity activity, List<? extends Video> videos) {
        final boolean fullHd = activity != null && DeviceUtils.getScreenWidth(activity) >= FULL_HD_WIDTH;
        QualityType best = QualityType.LD;
        for (Video video : videos) {
            final QualityType quality = video.getQuality();
            if (quality != QualityType.UNKNOWN && quality.value() < best.value()
                    && (fullHd || quality != QualityType.FULLHD)) {
                best = quality;
            }
        }
        return best;
    }

    /** The qualities of the videos, comma-separated, in their order. */
    public static String getQualityNames(List<? extends Video> videos) {
        final StringBuilder names = new StringBuilder();
        for (Video video : videos) {
            names.append(names.length() == 0 ? "" : ",").append(video.getQuality().name());
        }
        return names.toString();
    }

    public static ContentSource toDrmType(DrmType drm) {
        return drm == DrmType.PLAYREADY ? ContentSource.PLAYREADY
                : drm == DrmType.DASH_WIDEVINE ? ContentSource.WIDEVINE : ContentSource.UNKNOWN;
    }

    /** The cast device's tracks as list entries. */
    public static List<ActionItem> toActionItems(List<TrackInfo> tracks, TrackType type) {
        return TrackListBuilder.fromTracks(tracks, type, null);
    }

    /** The subtitle that switches subtitles off. */
    public static Subtitle createOffSubtitle() {
        return new Subtitle(-1, null);
    }

    /** The ids of the medias, in their order. */
    public static List<Long> toMediaIds(List<Media> medias) {
        final List<Long> ids = new ArrayList<>();
        for (Media media : medias) {
            ids.add(media.getId());
        }
        return ids;
    }
}
