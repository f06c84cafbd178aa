package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The "only my subscriptions" row of the filter form; it keeps the views it was asked for.
 */
public class FilterOfferLayout extends LinearLayout {

    private final SparseArray<View> cache = new SparseArray<View>();

    public FilterOfferLayout(Context context) {
        super(context);
    }

    public FilterOfferLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The child view with this id, looked up once. */
    public View findCachedViewById(int id) {
        View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }
}
