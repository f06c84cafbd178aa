/*
 * Handles the sign-in step of a finished-recordings load for one page. On success it asks the PVR
 * manager for that page from the server at offset page × 100, and RecordingsPageCallback takes the
 * result. On failure it clears the fragment's load time so the next start reloads, hides the
 * spinner, and passes the error on when the activity listens for session events.
 */
package com.melvero.mca.go.mycontents.fragments;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.pvr.PVRManager;
import com.melvero.mca.gvpclient.pvr.RecordingsListener;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

final class RecordingsLoadCallback implements SessionListener {
	final FinishedRecordingsFragment fragment;
	final int page;
	
	RecordingsLoadCallback(FinishedRecordingsFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}
	
	@Override
	public final void onError(ClientException exception) {
		fragment.lastLoadTime = 0L;
		fragment.setLoadingVisible(false);
		
		if (fragment.getActivity() != null) {
			if (fragment.getActivity() instanceof SessionListener) {
				((SessionListener)fragment.getActivity()).onError(exception);
			}
		}
	}
	
	@Override
	public final void onSessionReady(Session session) {
		PVRManager pvrManager = PVRManager.getInstance(fragment.getActivity());
		RecordingsListener pageCallback = new RecordingsPageCallback(fragment, page);
		pvrManager.fetchRecordings(session, PVRRecordingStateType.FINISHED, page * 100, pageCallback);
	}
}
