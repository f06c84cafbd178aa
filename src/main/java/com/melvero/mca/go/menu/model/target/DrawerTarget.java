package com.melvero.mca.go.menu.model.target;

/**
 * Where a drawer entry or a back-stack entry leads: the drawer's sections and children, and the
 * names of the fragments that BaseActivity puts on the back stack.
 */
public enum DrawerTarget {
    HOME,
    TV_GUIDE,
    MY_TV,
    MY_TV_WATCHED,
    MY_TV_WISHLIST,
    MY_TV_FOLLOW,
    MY_TV_FUTURE_RECORDINGS,
    MY_TV_FINISHED_RECORDINGS,
    MY_TV_TRANSACTIONAL,
    MY_ACCOUNT,
    MY_ACCOUNT_SUBSCRIPTIONS,
    MY_ACCOUNT_PREFERENCES,
    PREFERENCES,
    PREFERENCES_SECOND_LEVEL,
    LOGOUT,
    TVOD,
    CATCHUP,
    THEMATIC,
    CHANNEL_HOME,
    SEARCH,
    PLAY_VOD,
    PLAY_LIVE,
    VOD_DETAIL,
    LIVE_DETAIL,
    SUBSCRIPTION_DETAIL
}
