package com.melvero.mca.gvpclient.request.service.pvr;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

/**
 * Deletes (a finished) or cancels (a scheduled) recording of the user; answers true when it was there.
 */
public class RecordingDeleteRequest extends ServiceRequest<Boolean> {

    public RecordingDeleteRequest(Session session, long recordingId) {
        super(session, "pvr/recordings/delete", Boolean.class, true);
        parameters.put("recordingId", String.valueOf(recordingId));
    }
}
