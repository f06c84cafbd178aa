/*
 * Posts a new recording for the session's user, copying the schedule's id, channel, name and start
 * and end times into parameters; the token header comes from ServiceRequest.
 */
package com.melvero.mca.gvpclient.request.service.pvr;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

/**
 * Schedules a recording of a live programme for the user; answers the new recording's id.
 */
public class RecordingAddRequest extends ServiceRequest<Long> {

    public RecordingAddRequest(Session session, LiveSchedule schedule) {
        super(session, "pvr/recordings/add", Long.class, true);
        // schedule must be non-null; its numeric fields are sent as decimal text.
        parameters.put("scheduleId", String.valueOf(schedule.id));
        parameters.put("channelId", String.valueOf(schedule.channelId));
        parameters.put("title", schedule.name);
        parameters.put("startTime", String.valueOf(schedule.startTime));
        parameters.put("endTime", String.valueOf(schedule.endTime));
    }
}
