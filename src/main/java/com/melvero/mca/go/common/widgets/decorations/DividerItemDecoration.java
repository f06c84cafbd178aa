/*
 * Reserves room below rows in getItemOffsets and paints the divider into that room in onDraw. Both
 * use the drawable's intrinsic height, and a null drawable reserves and draws nothing.
 */
package com.melvero.mca.go.common.widgets.decorations;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider drawable below each row of a vertical list but the last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // With 5 items, last is 4, so rows 0 to 3 get the divider's height as their bottom offset
        // and row 4 gets 0.
        final int last = (parent.getAdapter() != null) ? parent.getAdapter().getItemCount() - 1 : -1;
        outRect.set(0, 0, 0, ((divider != null) && (position != last)) ? divider.getIntrinsicHeight() : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        // Loops over the attached children only, up to but not including the last one on screen.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            final View child = parent.getChildAt(i);
            // Starts below the child's bottom margin, so the divider fills the offset given in
            // getItemOffsets instead of overlapping the row.
            final int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
