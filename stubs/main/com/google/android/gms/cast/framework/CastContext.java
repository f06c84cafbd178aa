// Stand-in for Google Cast's CastContext (play-services-cast-framework is not served here). No cast
// device is found until a run calls addDevice() (a device shows up) or connectDevice() (a device
// shows up and a session with it starts); listeners are told on the calling thread.
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CastContext {

    private static CastContext instance;

    private final SessionManager sessionManager = new SessionManager(this);
    private final List<CastStateListener> listeners = new ArrayList<>();
    private int castState = CastState.NO_DEVICES_AVAILABLE;

    private CastContext() {
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        return shared();
    }

    private static synchronized CastContext shared() {
        if (instance == null) {
            instance = new CastContext();
        }
        return instance;
    }

    /** Stand-in device: a cast device is found on the network. */
    public static void addDevice() {
        CastContext context = shared();
        if (context.castState == CastState.NO_DEVICES_AVAILABLE) {
            context.setCastState(CastState.NOT_CONNECTED);
        }
    }

    /** Stand-in device: a device is found and the user connects to it. */
    public static void connectDevice() {
        addDevice();
        shared().sessionManager.startSession();
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public void addCastStateListener(CastStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeCastStateListener(CastStateListener listener) {
        listeners.remove(listener);
    }

    void setCastState(int state) {
        if (castState != state) {
            castState = state;
            for (CastStateListener listener : new ArrayList<>(listeners)) {
                listener.onCastStateChanged(state);
            }
        }
    }
}
