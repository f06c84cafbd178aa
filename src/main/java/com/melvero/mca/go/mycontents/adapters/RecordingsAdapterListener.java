package com.melvero.mca.go.mycontents.adapters;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;

/**
 * Told when the action button of a recording row (delete) is tapped.
 */
public interface RecordingsAdapterListener {

	void onRecordingAction(RecordingsAdapter adapter, PVRRecordingSchedule recording);
}
