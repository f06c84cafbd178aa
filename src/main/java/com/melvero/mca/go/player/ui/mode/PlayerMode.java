package com.melvero.mca.go.player.ui.mode;

/**
 * Live player modes: plain live, or live with the advanced TV (time-shift) controls.
 */
public enum PlayerMode {
    LIVE,
    LIVE_ADVANCED_TV
}
