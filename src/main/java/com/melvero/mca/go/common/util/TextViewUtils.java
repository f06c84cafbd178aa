package com.melvero.mca.go.common.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

public final class TextViewUtils {

    /**
     * Applies a font to a TextView
     *
     * @param textView The TextView
     * @param context The context
     * @param attrs The xml attributes of the view
     */
    public static void applyFont(
            final TextView textView, final Context context, final AttributeSet attrs) {

        // A null typeface leaves the view's current font.
        final Typeface typeface = FontUtils.getFontFromAttributes(context, attrs);

        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    /**
     * Applies a resource string as the text of a TextView
     *
     * @param textView The TextView
     * @param attrs The xml attributes of the view
     */
    public static void applyTextResource(final TextView textView, final AttributeSet attrs) {

        if (attrs == null) {
            return;
        }

        // EditText takes the android:hint resource; other views take android:text.
        if (textView instanceof EditText) {
            int stringId = attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res/android", "hint", -1);

            // -1 means the attribute is absent.
            if (stringId != -1) {
                textView.setHint(textView.getResources().getString(stringId));
            }
        }
        else {
            int stringId = attrs.getAttributeResourceValue(
                    "http://schemas.android.com/apk/res/android", "text", -1);

            if (stringId != -1) {
                textView.setText(textView.getResources().getString(stringId));
            }
        }
    }

    /**
     * Gets an underlined text spannable from a string resource.
     *
     * @param context The context for getting the string resource
     * @param target The string resource to be underlined
     * @return The spannable text, null if the context is null or the resource id is negative
     */
    public static SpannableString getUnderlinedText(final Context context, int target) {
        // Only negative ids are rejected; 0 still goes to getString.
        if (context == null || target < 0) {
            return null;
        }

        final String text = context.getString(target);
        final SpannableString spannable = new SpannableString(text);

        // The span covers the whole text.
        spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);

        return spannable;
    }

}
