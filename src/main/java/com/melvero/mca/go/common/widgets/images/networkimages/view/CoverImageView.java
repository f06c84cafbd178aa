package com.melvero.mca.go.common.widgets.images.networkimages.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.melvero.mca.gvpclient.model.interfaces.CoverItem;

/**
 * A cover image, loaded from the network at the width it is shown.
 */
public class CoverImageView extends NetworkImageView {

    public CoverImageView(Context context) {
        super(context);
    }

    public CoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        Glide.with(getContext()).clear(this);
        setImageDrawable(null);
    }

    public void load(CoverItem item, int width) {
        loadImage(item.getCoverImageUrl(), width);
    }

    /** Shows the image at the width (in pixels, 0 keeps the layout's); no url shows nothing. */
    public void loadImage(String url, int width) {
        if (width > 0) {
            final ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.width = width;
                setLayoutParams(params);
            }
        }
        if (url == null || url.isEmpty()) {
            clear();
            return;
        }
        Glide.with(getContext()).load(url).into(this);
    }
}
