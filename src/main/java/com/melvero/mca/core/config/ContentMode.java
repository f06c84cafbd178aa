package com.melvero.mca.core.config;

/**
 * Which kinds of content a player engine is set up for; PlaybackController passes it to the
 * engine's PlayerConfig.
 */
public enum ContentMode {
    VOD_AND_LIVE
}
