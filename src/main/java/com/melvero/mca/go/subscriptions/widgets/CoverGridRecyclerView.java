package com.melvero.mca.go.subscriptions.widgets;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.melvero.mca.go.common.util.DeviceUtils;

/**
 * A grid of covers with as many columns as the screen's width holds.
 */
public class CoverGridRecyclerView extends RecyclerView {

    public CoverGridRecyclerView(Context context) {
        this(context, null);
    }

    public CoverGridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, columns()));
    }

    /** Recounts the columns, e.g. after a rotation changed the width. */
    public void updateNumColums() {
        ((GridLayoutManager) getLayoutManager()).setSpanCount(columns());
    }

    private int columns() {
        final Context context = getContext();
        return Math.max(1, DeviceUtils.getScreenWidth(context) / Math.max(1, DeviceUtils.getColumnWidth(DeviceUtils.isTablet(context), context)));
    }
}
