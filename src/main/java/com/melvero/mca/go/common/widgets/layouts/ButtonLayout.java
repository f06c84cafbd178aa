package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A detail button: an optional icon and a label, styled as the primary action or a secondary one.
 * Borrowed smallest version (helper "shell" owns the widgets).
 */
public class ButtonLayout extends LinearLayout {

    private final ImageView icon;
    private final TextView label;

    public ButtonLayout(Context context) {
        this(context, null);
    }

    public ButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        icon = new ImageView(context);
        label = new TextView(context);
        addView(icon);
        addView(label);
        reset();
    }

    /** Label and icon; a drawable id of 0 shows no icon. */
    public void setTextAndImageResource(int textRes, int drawableRes) {
        setTextAndImageResource(getContext().getString(textRes), drawableRes);
    }

    public void setTextAndImageResource(String text, int drawableRes) {
        label.setText(text);
        icon.setImageResource(drawableRes);
        icon.setVisibility(drawableRes == 0 ? GONE : VISIBLE);
    }

    public void setText(int textRes) {
        setTextAndImageResource(textRes, 0);
    }

    public void setPrimaryButton(boolean primary) {
        label.setTypeface(null, primary ? Typeface.BOLD : Typeface.NORMAL);
    }

    /** Back to an empty label with no icon. */
    public void reset() {
        setTextAndImageResource("", 0);
    }
}
