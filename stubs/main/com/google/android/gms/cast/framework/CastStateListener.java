// Stand-in for Google Cast's CastStateListener (play-services-cast-framework is not served here).
package com.google.android.gms.cast.framework;

public interface CastStateListener {

    /** The new {@link CastState}. */
    void onCastStateChanged(int newState);
}
