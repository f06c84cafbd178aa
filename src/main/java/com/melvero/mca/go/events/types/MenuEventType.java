package com.melvero.mca.go.events.types;

/**
 * What a menu event asks of the navigation drawer: to open or close (MENU), or to select one of
 * its sections or My TV children (named as their DrawerTarget).
 */
public enum MenuEventType {
    MENU,
    HOME,
    TV_GUIDE,
    CATCHUP,
    MY_TV,
    MY_TV_WATCHED,
    MY_TV_WISHLIST,
    MY_TV_FOLLOW,
    MY_TV_FUTURE_RECORDINGS,
    MY_TV_FINISHED_RECORDINGS,
    MY_TV_TRANSACTIONAL,
    PREFERENCES,
    MY_ACCOUNT_SUBSCRIPTIONS
}
