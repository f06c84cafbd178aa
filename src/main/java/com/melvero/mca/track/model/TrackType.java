package com.melvero.mca.track.model;

/**
 * Kind of a selectable track of a stream.
 */
public enum TrackType {
    AUDIO, SUBTITLE
}
