package com.melvero.mca.go.player.ui.modes;

/**
 * What a player view plays.
 */
public enum PlayerType {
    VOD
}
