package com.melvero.mca.gvpclient.api.requests.playback;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

/**
 * Reads where the user stopped watching a content (time 0 when nowhere).
 */
public class GetResumeRequest extends ServiceRequest<ResumeData> {

    public GetResumeRequest(Session session, long contentId) {
        super(session, "playback/resume", ResumeData.class, false);
        parameters.put("contentId", String.valueOf(contentId));
    }
}
