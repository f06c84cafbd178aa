package com.melvero.mca.go.common.activities;

import java.util.TimerTask;

/**
 * Timer task that increments the counter of running activities.
 */
final class IncrementTimerTask extends TimerTask {
    final BaseActivity activity;

    IncrementTimerTask(BaseActivity baseActivity) {
        super();
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        // Runs on the Timer's thread and raises the static count lowered by DecrementTimerTask.
        ++BaseActivity.runningActivities;
    }
}
