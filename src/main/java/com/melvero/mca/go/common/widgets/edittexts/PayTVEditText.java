package com.melvero.mca.go.common.widgets.edittexts;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.melvero.mca.go.common.util.TextViewUtils;

/**
 * A text field in the app's fonts, with its android:hint resource applied.
 */
public class PayTVEditText extends AppCompatEditText {

    public PayTVEditText(Context context) {
        this(context, null);
    }

    public PayTVEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextViewUtils.applyFont(this, context, attrs);
        TextViewUtils.applyTextResource(this, attrs);
    }
}
