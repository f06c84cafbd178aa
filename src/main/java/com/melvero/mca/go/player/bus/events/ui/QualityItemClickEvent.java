package com.melvero.mca.go.player.bus.events.ui;

/**
 * The user picked a quality: its label and the id of its stream.
 */
public class QualityItemClickEvent {
    public final String label;
    public final long videoId;

    public QualityItemClickEvent(String label, long videoId) {
        this.label = label;
        this.videoId = videoId;
    }
}
