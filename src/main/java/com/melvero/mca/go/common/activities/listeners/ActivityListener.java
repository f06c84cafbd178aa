package com.melvero.mca.go.common.activities.listeners;

/**
 * A screen part told when something opened over it ends: the player closes, or an action (a
 * purchase) completes or is cancelled.
 */
public interface ActivityListener {

    /** Only a screen part under the player hears of it closing. */
    default void onPlayerDismissed() {
    }

    void onActionCompleted();

    void onActionCancelled();
}
