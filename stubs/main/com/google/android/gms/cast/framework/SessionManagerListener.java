// Stand-in for Google Cast's SessionManagerListener (play-services-cast-framework is not served
// here), with the session events that the stand-in device sends.
package com.google.android.gms.cast.framework;

public interface SessionManagerListener<T> {

    void onSessionStarting(T session);

    void onSessionStarted(T session, String sessionId);

    void onSessionEnding(T session);

    void onSessionEnded(T session, int error);
}
