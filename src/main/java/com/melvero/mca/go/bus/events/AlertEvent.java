/*
 * Immutable request for an alert dialog: title, message and icon as resource ids, plus one click
 * listener and a cancelable flag, all fixed by the constructor and read by bus subscribers.
 */
package com.melvero.mca.go.bus.events;

import android.content.DialogInterface;

/**
 * Asks the screen to show an alert dialog.
 */
public final class AlertEvent {
    public final int titleRes;
    public final int messageRes;
    public final int iconRes;
    public final DialogInterface.OnClickListener listener;
    public final boolean cancelable;

    public AlertEvent(int titleRes, int messageRes, int iconRes, DialogInterface.OnClickListener listener, boolean cancelable) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.iconRes = iconRes;
        this.listener = listener;
        this.cancelable = cancelable;
    }
}
