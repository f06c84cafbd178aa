/*
 * Sets the app's regular font on the SearchView's query field once, at construction.
 */
package com.melvero.mca.go.common.widgets.search;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melvero.mca.go.common.util.FontUtils;
import com.melvero.mca.go.common.widgets.fonts.FontType;

/**
 * The toolbar's search box, in the app's font.
 */
public class DecoratedSearchView extends SearchView {

    public DecoratedSearchView(Context context) {
        this(context, null);
    }

    public DecoratedSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The query field comes from the appcompat layout that the parent constructor inflates. If
        // that id is not found, the null check keeps the default font.
        final TextView text = (TextView) findViewById(android.support.v7.appcompat.R.id.search_src_text);
        if (text != null) {
            text.setTypeface(FontUtils.getFontByType(context, FontType.REGULAR));
        }
    }
}
