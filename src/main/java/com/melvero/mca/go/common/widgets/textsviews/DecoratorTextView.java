package com.melvero.mca.go.common.widgets.textsviews;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.melvero.mca.go.common.util.TextViewUtils;

/**
 * A TextView in the app's fonts: the Open Sans style its android:fontFamily names (light when it
 * names none), with its android:text resource applied.
 */
public class DecoratorTextView extends AppCompatTextView {

    public DecoratorTextView(Context context) {
        this(context, null);
    }

    public DecoratorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextViewUtils.applyFont(this, context, attrs);
        TextViewUtils.applyTextResource(this, attrs);
    }
}
