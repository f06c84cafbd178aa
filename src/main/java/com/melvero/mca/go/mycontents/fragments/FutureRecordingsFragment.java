/*
 * Every load, including the next page and a row's delete, first gets a session through
 * signInTrustedDevice. onSessionReady then asks PVRManager for SCHEDULED recordings from offset 0
 * on a first load, or from the row count when paging. count also acts as a mode flag: below zero
 * means the next page replaces the rows, otherwise it is appended. Results and failures end in
 * showList or the error state, and either one takes the spinner's place.
 */
package com.melvero.mca.go.mycontents.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.util.DeviceUtils;
import com.melvero.mca.go.mycontents.adapters.RecordingsAdapter;
import com.melvero.mca.go.mycontents.adapters.RecordingsAdapterListener;
import com.melvero.mca.go.mycontents.model.ContentState;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.pvr.PVRManager;
import com.melvero.mca.gvpclient.pvr.RecordingActionListener;
import com.melvero.mca.gvpclient.pvr.RecordingActionTask;
import com.melvero.mca.gvpclient.pvr.RecordingsListener;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import sv.movistar.go.R;

/**
 * The My TV page of the drawer's scheduled (future) recordings: loaded from the server each time the
 * page is shown, 100 at a time; a row's action cancels (deletes) the recording.
 */
public class FutureRecordingsFragment extends MyTVBaseFragment implements RecordingsAdapterListener, SessionListener, RecordingsListener, RecordingActionListener, View.OnClickListener {

	RecordingsAdapter adapter;
	/** The server's count of scheduled recordings, -1 until a page came. */
	int count = -1;

	public static FutureRecordingsFragment newInstance() {
		FutureRecordingsFragment fragment = new FutureRecordingsFragment();
		Bundle arguments = new Bundle();
		arguments.putInt("my_tv_type", ContentState.FUTURE_RECORDINGS.id);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int width = DeviceUtils.getColumnWidth(DeviceUtils.isTablet(getActivity()), getActivity());
		// The row height is the column width divided by 0.68, so a 340 px column gives about 500
		// px. The adapter gets the application context, so it doesn't keep the activity.
		adapter = new RecordingsAdapter(getActivity().getApplicationContext(), width, (int) (width / 0.68));
		adapter.listener = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, adapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load takes the same path as the error state's retry, with a null view.
		onClick(null);
	}

	/** Loads from the first page (the page's start, and the error's retry). */
	@Override
	public void onClick(View retry) {
		// Resetting count makes the coming page replace the rows and start at offset 0.
		count = -1;
		setLoadingVisible(true);
		GVPClient.signInTrustedDevice(getActivity(), this);
	}

	@Override
	public void onSessionReady(Session session) {
		// The offset is 0 while count is below zero, and otherwise the number of rows shown: with
		// 100 rows shown, the fetch starts at 100.
		PVRManager.getInstance(getActivity()).fetchRecordings(session, PVRRecordingStateType.SCHEDULED, count < 0 ? 0 : adapter.getItemCount(), this);
	}

	@Override
	public void onError(ClientException exception) {
		// A failed sign-in ends the same way as a failed fetch.
		onRecordingsError(exception);
	}

	@Override
	public void onRecordingsLoaded(GVPPaginatedList<PVRRecordingSchedule> recordings) {
		// count below zero marks a first page, which replaces the rows; later pages are appended.
		if (count < 0) {
			adapter.setItems(recordings.list);
		} else {
			adapter.addItems(recordings.list);
		}
		// The server's total is narrowed to an int; onRequestNextPage compares it with the rows
		// shown.
		count = (int) recordings.count;
		// loadingMore is cleared here and in onRecordingsError, so it is reset however the fetch
		// ends.
		loadingMore = false;
		showList();
	}

	@Override
	public void onRecordingsError(ClientException exception) {
		loadingMore = false;
		// With no rows, the error state and its retry show. With rows already shown, a failed next
		// page leaves them visible.
		if (adapter.getItemCount() == 0) {
			onRetry();
		} else {
			setRecyclerVisible(true);
		}
	}

	@Override
	protected void onRequestNextPage() {
		// A page is requested only while the server's total is above the rows shown. During a
		// first load count is -1, so no request is made.
		if (count > adapter.getItemCount()) {
			setLoadingVisible(true);
			GVPClient.signInTrustedDevice(getActivity(), this);
		}
	}

	@Override
	public void onRecordingAction(RecordingsAdapter adapter, PVRRecordingSchedule recording) {
		// The delete runs as a RecordingActionTask after sign-in, with this fragment as its
		// listener, so its result comes to onRecordingActionDone or onRecordingActionError below.
		setLoadingVisible(true);
		PVRManager manager = PVRManager.getInstance(getActivity());
		GVPClient.signInTrustedDevice(manager.context, new RecordingActionTask(manager, this, recording));
	}

	@Override
	public void onRecordingActionDone(PVRRecordingSchedule recording) {
		adapter.removeItem(recording);
		// The total shrinks with the row, so the next-page check still holds: 100 of 100 shown
		// becomes 99 of 99, and no further page is asked for.
		count--;
		showList();
	}

	@Override
	public void onRecordingActionError(PVRRecordingSchedule recording, ClientException exception) {
		showList();
	}

	private void showList() {
		// Results can arrive after the view is gone; then nothing is shown.
		if (getView() == null) {
			return;
		}
		if (adapter.getItemCount() > 0) {
			setRecyclerVisible(true);
		} else {
			// With no rows left, the no-content state shows, and its button posts the home menu
			// event.
			showNoContents(R.string.mytv_no_content_future_recordings_title, R.string.mytv_no_content_future_recordings_description, R.string.mytv_no_content_finished_recordings_button, new NoRecordingsClickListener(this), R.drawable.ic_mytv_finished_recordings);
		}
	}

	@Override
	protected void onRetry() {
		showError(this);
	}

	@Override
	protected ContentState getSection() {
		return ContentState.FUTURE_RECORDINGS;
	}
}
