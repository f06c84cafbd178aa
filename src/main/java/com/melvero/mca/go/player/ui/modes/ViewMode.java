package com.melvero.mca.go.player.ui.modes;

/**
 * Where the player view's content plays: on the device, or on a cast device.
 */
public enum ViewMode {
    LOCAL,
    REMOTE
}
