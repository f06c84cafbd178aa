package com.melvero.mca.go.common.activities;

import java.util.TimerTask;

/**
 * Timer task that decrements the counter of running activities.
 */
final class DecrementTimerTask extends TimerTask {
    final BaseActivity activity;

    DecrementTimerTask(BaseActivity baseActivity) {
        super();
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        // Runs on the Timer's thread and lowers the static count shared by every activity.
        --BaseActivity.runningActivities;
    }
}
