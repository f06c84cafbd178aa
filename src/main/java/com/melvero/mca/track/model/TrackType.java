package com.melvero.mca.track.model;

/**
 * Kind of a TrackInfo.
 */
public enum TrackType {
    AUDIO,
    SUBTITLE
}
