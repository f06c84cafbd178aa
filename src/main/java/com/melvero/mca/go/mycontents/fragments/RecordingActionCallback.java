package com.melvero.mca.go.mycontents.fragments;

import com.melvero.mca.go.mycontents.adapters.RecordingsAdapter;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.pvr.RecordingActionListener;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Takes a deleted recording off the list (the empty state when it was the last one); on failure
 * the list stays as it was.
 */
final class RecordingActionCallback implements RecordingActionListener {
	final FinishedRecordingsFragment fragment;
	final RecordingsAdapter adapter;
	final PVRRecordingSchedule recording;

	RecordingActionCallback(FinishedRecordingsFragment fragment, RecordingsAdapter adapter, PVRRecordingSchedule recording) {
		this.fragment = fragment;
		this.adapter = adapter;
		this.recording = recording;
	}

	@Override
	public void onRecordingActionDone(PVRRecordingSchedule done) {
		adapter.removeItem(done);
		showList();
	}

	@Override
	public void onRecordingActionError(PVRRecordingSchedule failed, ClientException exception) {
		showList();
	}

	/** Hides the spinner the action showed: the list, or the empty state. */
	private void showList() {
		if (adapter.getItemCount() > 0) {
			fragment.setRecyclerVisible(true);
		} else {
			fragment.showNoRecordings();
		}
	}

}
