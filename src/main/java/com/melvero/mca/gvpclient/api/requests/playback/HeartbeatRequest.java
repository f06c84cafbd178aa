package com.melvero.mca.gvpclient.api.requests.playback;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

/**
 * Tells the server that this device still plays the content: false when the account plays on too
 * many devices and this one has to stop.
 */
public class HeartbeatRequest extends ServiceRequest<Boolean> {

    public HeartbeatRequest(Session session, String contentId, String mediaId, String productId, String interval, int resumeTime) {
        super(session, "playback/heartbeat", Boolean.class, true);
        parameters.put("contentId", contentId);
        parameters.put("mediaId", mediaId);
        parameters.put("productId", productId);
        parameters.put("interval", interval);
        parameters.put("time", String.valueOf(resumeTime));
    }
}
