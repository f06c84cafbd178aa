package com.melvero.mca.go.player.events.dispatch;

import com.melvero.mca.go.player.events.playbackcontrol.OnClickCloseButtonEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the player's own events on the bus.
 */
public final class PlayerEventPublisher {

    private PlayerEventPublisher() {
    }

    /** The cast device stopped the media (cancelled): the player closes as by its close button. */
    public static void publishCastIdle() {
        EventBus.getDefault().post(new OnClickCloseButtonEvent());
    }
}
