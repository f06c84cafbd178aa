/*
 * Asks for one page of the user's recordings in a given state, sending state, offset and limit as
 * parameters.
 */
package com.melvero.mca.gvpclient.request.service.pvr;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

import org.codehaus.jackson.type.TypeReference;

/**
 * One page of the user's recordings in a state (ALL for any), with the total count.
 */
public class RecordingsRequest extends ServiceRequest<GVPPaginatedList<PVRRecordingSchedule>> {

    public RecordingsRequest(Session session, PVRRecordingStateType state, int offset, int limit) {
        // The TypeReference gives the paginated recording type, which ServiceRequest then wraps in
        // RequestResult.
        super(session, "pvr/recordings", new TypeReference<GVPPaginatedList<PVRRecordingSchedule>>() { }.getType(), false);
        // The state travels as its numeric value(), not its name.
        parameters.put("state", String.valueOf(state.value()));
        parameters.put("offset", String.valueOf(offset));
        parameters.put("limit", String.valueOf(limit));
    }
}
