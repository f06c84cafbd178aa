package com.melvero.mca.go.player.fragments.vod;

import android.content.DialogInterface;

/**
 * The answer to the mobile-data warning: go on playing on mobile data, or leave the player.
 */
final class NetworkDialogListener implements DialogInterface.OnClickListener {
    final VodPlayerFragment fragment;

    NetworkDialogListener(VodPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            fragment.networkConfirmed = true;
            fragment.dismissNetworkDialog();
            fragment.play();
        } else {
            fragment.dismissAndLog();
            fragment.closePlayer();
        }
    }
}
