/*
 * Requests a restart TV url for a live stream's scheduled program and returns a new LiveStream
 * pointing at it. call runs the request through execute and blocks its thread until the result is
 * returned. The session, channel and schedule times become request parameters. The stored stream
 * supplies the id and quality along with the fields copied into the result.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import com.google.api.client.util.Throwables;
import com.melvero.mca.gvpclient.GVPSpiceService;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.LiveStream;
import com.melvero.mca.gvpclient.model.RestartTVUrl;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.PlayType;
import com.melvero.mca.gvpclient.request.RequestResult;
import com.melvero.mca.gvpclient.network.requests.live.RestartTvUrlRequest;
import com.melvero.mca.gvpclient.request.retry.RequestRetryPolicy;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Fetches the restart TV url of a live stream for the given schedule.
 */
final class RestartTvUrlFetcher implements Callable<Video> {
    final LivePlayerPresenter presenter;
    final Video video;
    final Session session;
    final long channelId;
    final LiveSchedule schedule;

    RestartTvUrlFetcher(LivePlayerPresenter livePlayerPresenter, Video stream,
            Session session, long channelId,
            LiveSchedule schedule) {
        presenter = livePlayerPresenter;
        this.video = stream;
        this.session = session;
        this.channelId = channelId;
        this.schedule = schedule;
    }

    @Override
    public final Video call() {
        return this.fetch();
    }


    /**
     * Builds a new stream pointing to the restart TV url; fails when no url is returned.
     */
    private Video fetch() {
        // The video must be a LiveStream, otherwise this cast throws ClassCastException.
        final LiveStream stream = (LiveStream) video;
        try {
            final PlayType type = PlayType.SS;
            // The schedule's start and end times, play type SS and the stream's quality are all
            // sent with the request.
            RestartTvUrlRequest request
                    = new RestartTvUrlRequest(
                            this.session, this.channelId, this.schedule.startTime,
                            this.schedule.endTime, type, stream.getQuality());

			request.setRetryPolicy(new RequestRetryPolicy());
            request.spiceManager = GVPSpiceService.getSpiceManager();

            // execute returns the result directly, and a null result, null content or null url all
            // count as failure.
            RequestResult fabrixResponse = request
                    .execute();
            if (fabrixResponse != null && fabrixResponse.mContent != null
                    && ((RestartTVUrl) fabrixResponse.mContent).url != null) {
                // The result copies id, channel, epg version and quality from the source stream,
                // but fixes provider, type and DRM to the values of this restart request.
                final LiveStream liveStream = new LiveStream();
                liveStream.id = stream.getId();
                liveStream.channelId = stream.channelId;
                liveStream.epgVersion = stream.epgVersion;
                liveStream.provider = 1;
                liveStream.type = type.value();
                liveStream.drm = DrmType.PLAYREADY.value();
                liveStream.quality = stream.quality;
                liveStream.url = ((RestartTVUrl) fabrixResponse.mContent).url;
                return liveStream;
            }
            // Throwables.propagate wraps this checked Throwable in a RuntimeException and throws
            // it, so a failure reaches the caller of call as an unchecked exception.
            Throwables.propagate(new Throwable("no restarttv url for stream="
                    + stream.getId()));
        } catch (IOException e) {
            // Network errors take the same path and keep the IOException as the cause.
            Throwables.propagate(new Throwable("no restarttv url for stream="
                    + stream.getId(), e));
        }
        return null;
    }
}
