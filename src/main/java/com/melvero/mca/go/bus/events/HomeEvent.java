package com.melvero.mca.go.bus.events;

/**
 * Asks the screen to close its player.
 */
public final class HomeEvent {
}
