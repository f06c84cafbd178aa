package com.melvero.mca.go.common.widgets.popover.items;

import com.melvero.mca.track.model.TrackType;

/**
 * An entry of the player's audio and subtitle list: the track's id, its language code (value) and
 * what the list shows (label).
 */
public class ActionItem {
    public final TrackType type;
    public final long id;
    public final String value;
    public final String label;

    public ActionItem(TrackType type, long id, String value, String label) {
        this.type = type;
        this.id = id;
        this.value = value;
        this.label = label;
    }
}
