package com.melvero.mca.go.login.activities;

import android.view.View;

/**
 * Clears the error under the username field when the user leaves it. Not when it gains the focus: the
 * form moves the focus to the field whose error it sets.
 */
final class UsernameFocusChangeListener implements View.OnFocusChangeListener {

    final LoginActivity activity;

    UsernameFocusChangeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            activity.usernameLayout.setError(null);
        }
    }
}
