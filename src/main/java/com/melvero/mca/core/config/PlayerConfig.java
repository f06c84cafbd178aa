package com.melvero.mca.core.config;

/**
 * Settings of one player engine (MediaPlayerImpl.config).
 */
public class PlayerConfig {
    /**
     * Kinds of content the engine plays; null when the controller was built without a level.
     */
    public ContentMode contentMode;
}
