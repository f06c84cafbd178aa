package com.melvero.mca.go.common.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import sv.movistar.go.R;

/**
 * The icon on a cover that tells how the content is sold (e.g. that it needs a subscription).
 */
public class CommercializationIconView extends AppCompatImageView {

    public CommercializationIconView(Context context) {
        super(context);
    }

    public CommercializationIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        setImageDrawable(null);
        setVisibility(View.GONE);
    }

    /** The content can be had with a subscription the user does not have. */
    public void setUpsellingIcon() {
        setImageResource(R.drawable.icon_upselling);
        setVisibility(View.VISIBLE);
    }
}
