/*
 * Posts a MenuEvent wrapping the given type on the default EventBus through one static call.
 */
package com.melvero.mca.go.events.bus;

import com.melvero.mca.go.events.messages.MenuEvent;
import com.melvero.mca.go.events.types.MenuEventType;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts menu events to the navigation drawer.
 */
public final class MenuEventBus {

    /**
     * Never instantiated; only the static post is used.
     */
    private MenuEventBus() {
    }

    public static void post(MenuEventType type) {
        EventBus.getDefault().post(new MenuEvent(type));
    }
}
