package com.melvero.mca.track.model;

/**
 * Kind of content given to the player.
 */
public enum ContentInfo {
    UNKNOWN,
    MOVIE,
    LIVE
}
