package com.melvero.mca.go.common.activities;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer task that cancels its own timer, ending the timer's thread, once the tasks before it ran.
 */
final class TimerCancelTask extends TimerTask {
    final Timer timer;

    TimerCancelTask(Timer timer) {
        super();
        this.timer = timer;
    }

    @Override
    public final void run() {
        timer.cancel();
    }
}
