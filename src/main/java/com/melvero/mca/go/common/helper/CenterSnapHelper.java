/*
 * Snaps a linear RecyclerView so that an item's leading edge lines up with the list's start
 * padding, not its centre. findSnapView picks the first visible item if at least half of it is
 * still showing, otherwise the next item. It picks nothing once the last item is fully visible.
 * calculateDistanceToFinalSnap then returns the scroll needed on each scrollable axis to bring the
 * chosen view's start to the start edge. The two OrientationHelpers are created lazily and cached
 * for that work.
 */
package com.melvero.mca.go.common.helper;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Helper que realiza el 'snap' del primer elemento visible al inicio.
 * @see LinearSnapHelper
 */
public final class CenterSnapHelper extends LinearSnapHelper {
    /**
     * Each helper is built from the first layout manager passed in and is never rebuilt, so one
     * instance should serve a single RecyclerView.
     */
    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // out[0] is the horizontal distance and out[1] the vertical one. An axis that cannot
        // scroll gets 0.
        int[] out = new int[2];

        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager));
        }
        else {
            out[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager));
        }
        else {
            out[1] = 0;
        }

        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            if (layoutManager.canScrollHorizontally()) {
                return findSnapViewFor(layoutManager, getHorizontalHelper(layoutManager));
            }
            else {
                return findSnapViewFor(layoutManager, getVerticalHelper(layoutManager));
            }
        }
        else {
            return super.findSnapView(layoutManager);
        }
    }

    private View findSnapViewFor(final RecyclerView.LayoutManager layoutManager, final OrientationHelper orientationHelper) {
        if (layoutManager instanceof LinearLayoutManager) {
            View snapView = null;
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

            int firstVisItemPos = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisItemPos = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            // When the final item is completely visible, no snap view is returned, so the list can
            // rest at its end instead of being pulled back. An empty list also lands here, because
            // -1 == 0 - 1.
            boolean atRightEdge = lastVisItemPos == layoutManager.getItemCount() - 1;



            if (firstVisItemPos != -1 && !atRightEdge) {
                View firstVisItem = layoutManager.findViewByPosition(firstVisItemPos);

                // Example: a 300 px item whose decorated end sits at 160 is kept, since 160 >=
                // 150. If its end sits at 120, the next item is chosen instead.
                if (orientationHelper.getDecoratedEnd(firstVisItem) >= (orientationHelper.getDecoratedMeasurement(firstVisItem) / 2) &&
                        orientationHelper.getDecoratedEnd(firstVisItem) > 0) {

                    snapView = firstVisItem;
                }else {
                    int lastItemPos = linearLayoutManager.findLastCompletelyVisibleItemPosition();

                    if(lastItemPos == layoutManager.getItemCount() - 1) {
                        snapView = null; // if it is last item
                    } else {
                        snapView = layoutManager.findViewByPosition(firstVisItemPos + 1);
                    }
                }
            }

            return snapView;
        }
        else {
            return super.findSnapView(layoutManager);
        }
    }

    /**
     * A view whose decorated start is at 20 with 16 px of start padding gives 4. A negative result
     * means the view starts before the padding, so the snap scrolls backwards.
     */
    private static int distanceToStart(View targetView, OrientationHelper helper) {
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }
}
