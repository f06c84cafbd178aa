package com.melvero.mca.go.fabrix.events;

/**
 * The restart-TV (Fabrix) service's login ended; {@code success} tells how.
 */
public class FabrixLoginEvent {
    public final boolean success;

    public FabrixLoginEvent(boolean success) {
        this.success = success;
    }
}
