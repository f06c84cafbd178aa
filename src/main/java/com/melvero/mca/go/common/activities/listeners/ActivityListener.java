package com.melvero.mca.go.common.activities.listeners;

/**
 * A screen part under the player that is told when the player over it closes.
 */
public interface ActivityListener {

    void onPlayerDismissed();
}
