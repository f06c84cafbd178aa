package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the result of the one sign-in flow in progress and hands it to every listener that
 * queued for it, then empties the queue.
 */
final class DefaultSessionListener implements SessionListener {

    private static List<SessionListener> drain() {
        List<SessionListener> waiting = new ArrayList<SessionListener>();
        synchronized (GVPClient.class) {
            for (SessionListener ref : GVPClient.pendingCallbacks) {
                if (ref != null) {
                    waiting.add(ref);
                }
            }
            GVPClient.pendingCallbacks.clear();
        }
        return waiting;
    }

    @Override
    public void onSessionReady(Session session) {
        for (SessionListener listener : drain()) {
            listener.onSessionReady(session);
        }
    }

    @Override
    public void onError(ClientException e) {
        for (SessionListener listener : drain()) {
            listener.onError(e);
        }
    }
}
