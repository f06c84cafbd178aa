package com.melvero.mca.player;

import android.util.Log;
import android.view.SurfaceHolder;

/**
 * Forwards the surface lifecycle events to the playback controller.
 */
final class SurfaceCallback implements SurfaceHolder.Callback {

    /**
     * Link to the rest of the class' members
     */
    final PlaybackController owner;

    /**
     * Constructor
     *
     * @param owner Reference to the rest of the controller it will bind to
     */
    SurfaceCallback(PlaybackController owner) {
        this.owner = owner;
    }

    @Override
    // Attach the new surface to the player and initialize
    public final void surfaceCreated(SurfaceHolder holder) {
        Log.d(PlaybackController.TAG, "[SurfaceHolder.Callback.surfaceCreated]");
        // The holder must be stored before setDisplay, which reads it from the owner rather than
        // from the argument.
        owner.surfaceHolder = holder;
        if (owner.mediaPlayer != null) {
            owner.mediaPlayer.setDisplay(owner.surfaceView, owner.surfaceHolder);
        }
        // This runs whether or not a player exists yet, so initialization can wait for the first
        // surface.
        owner.initialize();
    }

    @Override
    // Adjust the video size to the new surface dimensions
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(PlaybackController.TAG, "[SurfaceHolder.Callback.surfaceChanged] " + width + "x" + height);
        // This can run several times for one surface, once per size or format change.
        owner.notifySurfaceChanged(width, height);
    }

    @Override
    // Detach the display from the player
    public final void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(PlaybackController.TAG, "[SurfaceHolder.Callback.surfaceDestroyed]");
        if (owner.mediaPlayer != null) {
            // A surface must not be drawn into after surfaceDestroyed returns, so the player is
            // detached here. The owner's holder field is left as it was.
            owner.mediaPlayer.setDisplay(null, null);
        }
    }
}
