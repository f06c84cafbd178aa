package com.melvero.mca.go.player.helpers;

/**
 * The answer to a dialog that offers to go on with a playback (where it stopped, or as the cast device plays it).
 */
public interface ResumeCallback {

    void onResumeAccepted();

    void onResumeCancelled();
}
