package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The playback facts of a content (duration, quality...).
 */
public class PlaybackInfoLayout extends TextView {

    public PlaybackInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
