package com.melvero.mca.go.events.messages;

import com.melvero.mca.go.events.types.MenuEventType;

/**
 * Asks the navigation drawer to open or close, or to select a section.
 */
public final class MenuEvent {
    public final MenuEventType type;

    public MenuEvent(MenuEventType type) {
        this.type = type;
    }
}
