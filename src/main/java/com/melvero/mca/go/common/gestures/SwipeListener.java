package com.melvero.mca.go.common.gestures;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A swipe through a list: once a drag by the user settles on another first item, tells the
 * position left, the position reached and the list's item count.
 */
public abstract class SwipeListener extends RecyclerView.OnScrollListener {

    private int from = -1;

    public abstract void onSwiped(int from, int to, int count);

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        final int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && from < 0) {
            from = position;
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && from >= 0) {
            if (position != from && position >= 0) {
                onSwiped(from, position, recyclerView.getAdapter().getItemCount());
            }
            from = -1;
        }
    }
}
