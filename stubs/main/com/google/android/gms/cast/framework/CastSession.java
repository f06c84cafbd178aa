// Stand-in for Google Cast's CastSession (play-services-cast-framework is not served here): the
// connection to the stand-in cast device and its media client.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {

    final String sessionId;
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    boolean connected;

    CastSession(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Null once the session is no longer connected. */
    public RemoteMediaClient getRemoteMediaClient() {
        return connected ? remoteMediaClient : null;
    }
}
