package com.melvero.mca.go.bus.events;

/**
 * Asks the screen to finish.
 */
public final class FinishEvent {
}
