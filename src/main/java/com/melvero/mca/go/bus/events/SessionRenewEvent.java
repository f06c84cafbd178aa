package com.melvero.mca.go.bus.events;

/**
 * The session cannot be renewed: the user is logged out.
 */
public final class SessionRenewEvent {
}
