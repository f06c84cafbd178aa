package com.melvero.mca.go.mycontents.fragments;

import android.view.View;

import com.melvero.mca.gvpclient.GVPClient;

/**
 * The error state's retry link: loads the recordings again from the first page.
 */
final class RetryClickListener implements View.OnClickListener {
	final FinishedRecordingsFragment owner;

	RetryClickListener(FinishedRecordingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// As the fragment's first load: the spinner, a new load time, paging off until the count is known.
		owner.setLoadingVisible(true);
		owner.lastLoadTime = System.currentTimeMillis();
		owner.lastPage = -1;
		GVPClient.signInTrustedDevice(owner.getActivity(), new RecordingsLoadCallback(owner, 0));
	}
}
