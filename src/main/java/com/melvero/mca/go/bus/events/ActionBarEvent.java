package com.melvero.mca.go.bus.events;

/**
 * Hides (or shows again) the action bar; the drawer stays locked closed while it is hidden.
 */
public final class ActionBarEvent {
    public final boolean hidden;

    public ActionBarEvent(boolean hidden) {
        this.hidden = hidden;
    }
}
