package com.melvero.mca.gvpclient.pvr;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Told when an action on a recording (delete) is done or has failed.
 */
public interface RecordingActionListener {

    void onRecordingActionDone(PVRRecordingSchedule recording);

    void onRecordingActionError(PVRRecordingSchedule recording, ClientException exception);
}
