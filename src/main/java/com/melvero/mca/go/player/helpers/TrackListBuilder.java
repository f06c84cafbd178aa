package com.melvero.mca.go.player.helpers;

import com.melvero.mca.go.common.widgets.popover.items.ActionItem;
import com.melvero.mca.gvpclient.model.Subtitle;
import com.melvero.mca.track.TrackInfo;
import com.melvero.mca.track.model.TrackType;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the player's audio and subtitle lists.
 */
public final class TrackListBuilder {

    private TrackListBuilder() {
    }

    /** One entry per track; a subtitle list starts with the off entry (id -1) when offLabel is given. */
    public static List<ActionItem> fromTracks(List<TrackInfo> tracks, TrackType type, String offLabel) {
        final List<ActionItem> items = new ArrayList<>();
        if (type == TrackType.SUBTITLE && offLabel != null) {
            items.add(new ActionItem(type, -1, null, offLabel));
        }
        if (tracks != null) {
            for (TrackInfo track : tracks) {
                items.add(new ActionItem(type, track.id, track.language, track.displayLanguage()));
            }
        }
        return items;
    }

    /** One entry per subtitle, in their order; the off subtitle (id -1) is shown as offLabel. */
    public static List<ActionItem> fromSubtitles(List<Subtitle> subtitles, String offLabel) {
        final List<ActionItem> items = new ArrayList<>();
        if (subtitles != null) {
            for (Subtitle subtitle : subtitles) {
                final String code = subtitle.language != null ? subtitle.language.code : null;
                final String title = subtitle.language != null && subtitle.language.title != null ? subtitle.language.title : code;
                items.add(new ActionItem(TrackType.SUBTITLE, subtitle.id, code, subtitle.id == -1 ? offLabel : title));
            }
        }
        return items;
    }
}
