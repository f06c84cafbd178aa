/*
 * Adds no behaviour to AppCompatSpinner. Its two constructors let it be created in code or
 * inflated from layout XML.
 */
package com.melvero.mca.go.common.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

/**
 * The spinner of a detail's rent prices.
 */
public class RentSpinner extends AppCompatSpinner {

    public RentSpinner(Context context) {
        super(context);
    }

    public RentSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
