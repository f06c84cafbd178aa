/*
 * Runs once a session is ready. It sends a delete for one recording, and on success drops that
 * recording from the PVRManager cache before telling the listener. A session error and a failed
 * delete both reach the listener's error callback with the same recording.
 */
package com.melvero.mca.gvpclient.pvr;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.request.service.pvr.RecordingDeleteRequest;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Once signed in, deletes a recording on the server and drops it from the manager's cache.
 */
public final class RecordingActionTask implements SessionListener {
    /**
     * The shared cache the deleted recording is removed from.
     */
    final PVRManager manager;
    final RecordingActionListener listener;
    /**
     * The recording to delete: its id goes to the server and the object itself is removed from the
     * cache.
     */
    final PVRRecordingSchedule recording;

    public RecordingActionTask(PVRManager manager, RecordingActionListener listener, PVRRecordingSchedule recording) {
        this.manager = manager;
        this.listener = listener;
        this.recording = recording;
    }

    @Override
    public void onSessionReady(Session session) {
        GVPClient.executeWithListener(new RecordingDeleteRequest(session, recording.id), new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean done) {
                // The cache is updated before the listener runs, so a listener that re-reads
                // cached recordings no longer sees this one.
                manager.removeRecording(recording);
                listener.onRecordingActionDone(recording);
            }

            @Override
            public void onError(ClientException e) {
                listener.onRecordingActionError(recording, e);
            }
        });
    }

    @Override
    public void onError(ClientException exception) {
        // Without a session no request is sent, and the failure is reported as an action error on
        // this recording.
        listener.onRecordingActionError(recording, exception);
    }
}
