package com.melvero.mca.go.fabrix.events;

/**
 * The restart-TV (Fabrix) service failed.
 */
public class FabrixErrorEvent {
}
