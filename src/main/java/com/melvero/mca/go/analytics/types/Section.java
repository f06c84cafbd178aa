package com.melvero.mca.go.analytics.types;

import com.melvero.mca.go.mycontents.model.ContentState;

/**
 * The My TV section that an analytics event comes from.
 */
public enum Section {
    WATCHED,
    WISHLIST,
    FOLLOW,
    FUTURE_RECORDINGS,
    FINISHED_RECORDINGS,
    TRANSACTIONAL,
    CURRENT_EPISODES,
    UNKNOWN;

    public static Section fromMyTVType(ContentState state) {
        return (state != null) ? valueOf(state.name()) : UNKNOWN;
    }
}
