package com.melvero.mca.go.navigation.controllers;

import com.melvero.mca.go.events.bus.MenuEventBus;
import com.melvero.mca.go.events.types.MenuEventType;

/**
 * Leads to a drawer section from outside the drawer, through its menu events.
 */
public final class NavigationController {

    private NavigationController() {
    }

    public static void navigateTo(MenuEventType type) {
        MenuEventBus.post(type);
    }

    /** My TV's transactional (rented and bought) list. */
    public static void openTransactional() {
        MenuEventBus.post(MenuEventType.MY_TV_TRANSACTIONAL);
    }
}
