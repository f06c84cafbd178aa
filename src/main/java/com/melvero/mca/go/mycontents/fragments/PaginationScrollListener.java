/*
 * Asks the owning fragment for the next page once the list is scrolled to its end. It then blocks
 * further requests until the item count grows past the count at the last request. The block lives
 * in the fragment's loadingMore flag.
 */
package com.melvero.mca.go.mycontents.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

final class PaginationScrollListener extends RecyclerView.OnScrollListener {
	final MyTVBaseFragment fragment;
	int lastItemCount;
	
	PaginationScrollListener(MyTVBaseFragment fragment) {
		lastItemCount = -1;
		this.fragment = fragment;
	}
	
	@Override
	public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// Calculate positions and status
		LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
		int visibleItemCount = layoutManager.getChildCount();
		int totalItemCount = layoutManager.getItemCount();
		int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
		// A larger count means the requested page arrived, e.g. 100 items growing to 200, which
		// lifts the block.
		if (fragment.loadingMore && (totalItemCount > lastItemCount)) {
			fragment.loadingMore = false;
		}
		// Comprobamos cuando estamos a punto de llegar al final de la lista de recordings
		if (((firstVisibleItem + visibleItemCount) >= totalItemCount) && !fragment.loadingMore) {
			fragment.onRequestNextPage();
			lastItemCount = totalItemCount;
			fragment.loadingMore = true;
		}
	}
}
