package com.melvero.mca.go.bus.events;

/**
 * The session expired or asks for the L7D offer to be accepted.
 */
public final class SessionExpiredEvent {
}
