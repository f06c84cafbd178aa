package com.melvero.mca.go.common.widgets.edittexts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's text field. Borrowed smallest version (helper "shell" owns the widgets).
 */
public class PayTVEditText extends EditText {

    public PayTVEditText(Context context) {
        super(context);
    }

    public PayTVEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
