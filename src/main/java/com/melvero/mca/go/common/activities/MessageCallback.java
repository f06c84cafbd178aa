package com.melvero.mca.go.common.activities;

import android.os.Handler;
import android.os.Message;

final class MessageCallback implements Handler.Callback {
    final BaseActivity activity;

    MessageCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Only what == 1 is handled: the user data is cleared, then login opens.
        if (message.what == 1) {
            BaseActivity.resetUserData(this.activity);
            BaseActivity.openLogin(this.activity, false);
        }
        // Returning false lets the Handler also pass every message to its own handleMessage.
        return false;
    }
}
