package com.melvero.mca.go.common.widgets.images.networkimages.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that images from the network are loaded into. Borrowed smallest version (helper
 * "shell" owns the widgets).
 */
public class NetworkImageView extends ImageView {

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
