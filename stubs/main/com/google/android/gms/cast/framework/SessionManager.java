// Stand-in for Google Cast's SessionManager (play-services-cast-framework is not served here): it
// holds the session with the stand-in cast device and tells the listeners when it starts or ends.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps at most one session and tells listeners on the calling thread; the session class passed
 * with a listener is ignored here, whereas the Cast library only delivers events for sessions of
 * that class.
 */
public class SessionManager {

    private final CastContext context;
    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
    private CastSession session;
    private int sessions;

    SessionManager(CastContext context) {
        this.context = context;
    }

    public CastSession getCurrentCastSession() {
        return session;
    }

    public <T extends CastSession> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add((SessionManagerListener<CastSession>) listener);
        }
    }

    public <T extends CastSession> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }

    /** Disconnects from the device; with stopCasting the device also stops its media. */
    public void endCurrentSession(boolean stopCasting) {
        CastSession ending = session;
        if (ending == null) {
            return;
        }
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnding(ending);
        }
        if (stopCasting) {
            ending.getRemoteMediaClient().stop();
        }
        ending.connected = false;
        session = null;
        context.setCastState(CastState.NOT_CONNECTED);
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnded(ending, 0);
        }
    }

    void startSession() {
        if (session != null) {
            return;
        }
        CastSession starting = new CastSession("stand-in-session-" + (++sessions));
        context.setCastState(CastState.CONNECTING);
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarting(starting);
        }
        starting.connected = true;
        session = starting;
        context.setCastState(CastState.CONNECTED);
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarted(starting, starting.sessionId);
        }
    }
}
