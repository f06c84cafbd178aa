package com.melvero.mca.go.player.fragments.live.dialog;

import android.content.DialogInterface;

import com.melvero.mca.go.player.events.cast.CCPlayContentEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The answer to "the device plays something else": yes casts the channel instead.
 */
public class PlayDialogCallback implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            EventBus.getDefault().post(new CCPlayContentEvent());
        }
    }
}
