package com.melvero.mca.track.model;

/**
 * DRM technology of a content; anything but PLAYREADY is played with Widevine.
 */
public enum ContentSource {
    UNKNOWN,
    WIDEVINE,
    PLAYREADY
}
