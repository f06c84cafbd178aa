/*
 * Turns a permanent or transient audio focus loss into a pause on the playback controller, holding
 * the controller only weakly.
 */
package com.melvero.mca.player;

import android.media.AudioManager;

import java.lang.ref.WeakReference;

/**
 * Pauses the controller's playback when another app takes the audio focus.
 */
final class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

    private final WeakReference<PlaybackController> controllerRef;

    AudioFocusChangeListener(PlaybackController controller) {
        this.controllerRef = new WeakReference<PlaybackController>(controller);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Null once the controller has been garbage-collected, and then the event is dropped.
        PlaybackController controller = controllerRef.get();
        // Focus gains and duckable losses leave playback as it is.
        if (controller != null && (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)) {
            controller.pause();
        }
    }
}
