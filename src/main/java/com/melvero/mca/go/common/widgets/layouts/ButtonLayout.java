/*
 * A horizontal, centred, clickable row holding an ImageView that starts hidden and an all-caps
 * semibold label, both made in the constructor. setTextAndImageResource sets the label and shows
 * the icon only for a non-zero resource. setPrimaryButton swaps the background and text colour and
 * records the style, and setEnabled also dims the whole row. reset returns it to an empty, enabled
 * secondary button so it can be reused.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvero.mca.go.common.util.FontUtils;
import com.melvero.mca.go.common.widgets.fonts.FontType;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import sv.movistar.go.R;

/**
 * The app's button: an optional icon and a label in a row, drawn as a primary (filled) or a
 * secondary (outlined) button.
 */
public class ButtonLayout extends LinearLayout {

    final ImageView image;
    final DecoratorTextView label;
    private boolean primary;

    public ButtonLayout(Context context) {
        this(context, null);
    }

    public ButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        image = new ImageView(context);
        image.setVisibility(View.GONE);
        label = new DecoratorTextView(context);
        label.setTypeface(FontUtils.getFontByType(context, FontType.SEMIBOLD));
        label.setAllCaps(true);
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        final int padding = getResources().getDimensionPixelSize(R.dimen.padding_button_layout);
        setPadding(padding, padding, padding, padding);
        // Applies the secondary style by default. It must come after the label is created, because
        // setPrimaryButton colours the label.
        setPrimaryButton(false);
    }

    public void setText(int textId) {
        setText(getResources().getString(textId));
    }

    public void setText(String text) {
        label.setText(text);
    }

    /** The label and the icon (0: none). */
    public void setTextAndImageResource(int textId, int imageId) {
        setTextAndImageResource(getResources().getString(textId), imageId);
    }

    public void setTextAndImageResource(String text, int imageId) {
        setText(text);
        // A 0 id leaves the old drawable in the ImageView and only hides it.
        if (imageId != 0) {
            image.setImageResource(imageId);
        }
        image.setVisibility((imageId != 0) ? View.VISIBLE : View.GONE);
    }

    public void setPrimaryButton(boolean primary) {
        this.primary = primary;
        setBackgroundResource(primary ? R.drawable.background_button_primary : R.drawable.background_button_secondary);
        label.setTextColor(ContextCompat.getColor(getContext(), primary ? R.color.white : R.color.button_secondary_text));
    }

    public boolean isPrimaryButton() {
        return primary;
    }

    /** Back to a secondary button with no label nor icon. */
    public void reset() {
        // Empty text with id 0 clears the label and hides the icon. setEnabled(true) also restores
        // full opacity.
        setTextAndImageResource("", 0);
        setPrimaryButton(false);
        setEnabled(true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled button is drawn at half opacity, and the parent's setEnabled(false) stops it
        // reacting to clicks.
        setAlpha(enabled ? 1f : 0.5f);
    }
}
