package com.melvero.mca.gvpclient.recording;

import android.content.Context;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.request.service.pvr.RecordingAddRequest;

/**
 * Decides what the user may record: a programme not yet over, with a PVR service on the session.
 */
public final class RecordingManager {

    private static RecordingManager instance;

    private RecordingManager() {
    }

    public static synchronized RecordingManager getInstance(Context context) {
        if (instance == null) {
            instance = new RecordingManager();
        }
        return instance;
    }

    public boolean canRecord(LiveSchedule schedule) {
        final Session session = GVPClient.getSession();
        if (schedule == null || session == null || session.services == null || schedule.endTime <= ClientConfig.now()) {
            return false;
        }
        for (final UserService service : session.services) {
            if (service.isPVRService()) {
                return true;
            }
        }
        return false;
    }

    /** Schedules the programme's recording on the user's PVR service; the callback gets its id. */
    public void record(LiveSchedule schedule, ResponseCallback<Long> callback) {
        GVPClient.executeRequest(new RecordingAddRequest(GVPClient.getSession(), schedule), callback, 0);
    }
}
