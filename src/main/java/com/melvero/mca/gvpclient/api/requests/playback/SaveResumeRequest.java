/*
 * Builds a service request carrying a content's stop position and chosen tracks as string
 * parameters, answered with a Boolean.
 */
package com.melvero.mca.gvpclient.api.requests.playback;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

/**
 * Saves where the user stopped watching a content (s) and the tracks chosen.
 */
public class SaveResumeRequest extends ServiceRequest<Boolean> {

    public SaveResumeRequest(Session session, String contentId, int time, int subtitleId, String audioCode) {
        super(session, "playback/resume/save", Boolean.class, true);
        parameters.put("contentId", contentId);
        // Numbers go as decimal strings, e.g. time 95 becomes "95".
        parameters.put("time", String.valueOf(time));
        parameters.put("subtitleId", String.valueOf(subtitleId));
        // A null audio code is sent as an empty string.
        parameters.put("audioCode", audioCode != null ? audioCode : "");
    }
}
