package com.melvero.mca.gvpclient.network.requests.live;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.RestartTVUrl;
import com.melvero.mca.gvpclient.model.type.PlayType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.request.RequestResult;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;
import com.octo.android.robospice.SpiceManager;

import java.io.IOException;

/**
 * Asks for the restart-TV URL of a channel's programme (start and end in seconds) in a stream type
 * and quality.
 */
public class RestartTvUrlRequest extends ServiceRequest<RestartTVUrl> {
    /** The client's request runner; execute() runs the request on the calling thread instead. */
    public SpiceManager spiceManager;

    public RestartTvUrlRequest(Session session, long channelId, long startTime, long endTime, PlayType type,
            QualityType quality) {
        super(session, "live/restarttv", RestartTVUrl.class, false);
        parameters.put("channelId", String.valueOf(channelId));
        parameters.put("startTime", String.valueOf(startTime));
        parameters.put("endTime", String.valueOf(endTime));
        parameters.put("streamType", String.valueOf(type.value()));
        parameters.put("quality", String.valueOf(quality.value()));
        cacheKey = createCacheKey();
    }

    /** Runs the request now, on this thread. */
    public RequestResult<RestartTVUrl> execute() throws IOException {
        return loadDataFromNetwork();
    }
}
