package com.melvero.mca.go.mycontents.model;

/**
 * The user's content lists of My TV. The id is the list's index (the order of the drawer's My TV
 * titles, R.array.menu_array_mytv); UNKNOWN has -1.
 */
public enum ContentState {
    WATCHED(0),
    WISHLIST(1),
    FOLLOW(2),
    FUTURE_RECORDINGS(3),
    FINISHED_RECORDINGS(4),
    TRANSACTIONAL(5),
    CURRENT_EPISODES(6),
    UNKNOWN(-1);

    public final int id;

    ContentState(int id) {
        this.id = id;
    }

    /** The list with this id, or UNKNOWN. */
    public static ContentState fromId(int id) {
        for (ContentState state : values()) {
            if (state.id == id) {
                return state;
            }
        }
        return UNKNOWN;
    }

    /** The list at this index of the My TV titles. */
    public static ContentState fromIndex(int index) {
        return fromId(index);
    }
}
