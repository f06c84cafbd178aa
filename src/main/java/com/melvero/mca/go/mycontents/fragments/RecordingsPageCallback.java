/*
 * Applies a server response for one page of finished recordings to the fragment. In both branches
 * the rows are read back from the PVR cache, and only the count is taken from the response.
 */
package com.melvero.mca.go.mycontents.fragments;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.pvr.PVRManager;
import com.melvero.mca.gvpclient.pvr.RecordingsListener;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.util.List;

final class RecordingsPageCallback implements RecordingsListener {
	final FinishedRecordingsFragment fragment;
	final int page;
	
	RecordingsPageCallback(FinishedRecordingsFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}
	
	@Override
	public final void onRecordingsLoaded(GVPPaginatedList<PVRRecordingSchedule> recordings) {
		// The index of the last page of 100.
		fragment.lastPage = (recordings.count - 1) / 100;
		// A response for a block already shown, such as a stale-cache reload of block 0, refreshes
		// all current rows: with 150 shown, the first 150 cached rows replace them. A null cache
		// read only hides the spinner.
		if((page <= fragment.currentPage) && (fragment.adapter.getItemCount() > 0)) {
			// Reload every recording already shown
			PVRManager pvrManager = PVRManager.getInstance(fragment.getActivity());
			List<PVRRecordingSchedule> cachedRecordings = pvrManager.getCachedRecordings(PVRRecordingStateType.FINISHED, fragment.adapter.getItemCount(), 0);
			if (cachedRecordings != null) {
				if(cachedRecordings.size() > 0) {
					fragment.adapter.setItems(cachedRecordings);
					fragment.setRecyclerVisible(true);
				} else {
					fragment.showNoRecordings();
				}
			} else {
				fragment.setLoadingVisible(false);
			}
		} else {
			// A new block is read from the cache and appended, or set when it is block 0.
			fragment.fetchPage(page);
			if (fragment.adapter.getItemCount() > 0) {
				fragment.setRecyclerVisible(true);
			} else {
				fragment.showNoRecordings();
			}
		}
	}
	
	@Override
	public final void onRecordingsError(ClientException exception) {
		// Only a failed first block with an empty list shows the error panel; otherwise the rows
		// already shown stay and only the spinner is hidden.
		if ((page == 0) && !(fragment.adapter.getItemCount() > 0)) {
			fragment.lastLoadTime = 0L;
			fragment.onRetry();
		} else {
			fragment.setLoadingVisible(false);
		}
	}
}
