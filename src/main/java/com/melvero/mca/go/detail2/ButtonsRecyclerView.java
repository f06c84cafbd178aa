package com.melvero.mca.go.detail2;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * The detail's button bar: buttons that wrap on a tablet, else two to a row (one when alone).
 */
public class ButtonsRecyclerView extends RecyclerView {

    public ButtonsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(boolean isTablet, int count) {
        setLayoutManager(isTablet ? new FlexboxLayoutManager(getContext()) : new GridLayoutManager(getContext(), Math.max(1, Math.min(2, count))));
    }
}
