package com.melvero.mca.go.player.helpers;

/**
 * The answer to the resume dialog, which also offers to start over.
 */
public interface ResumeDialogCallback extends ResumeCallback {

    void onStartOverSelected();
}
