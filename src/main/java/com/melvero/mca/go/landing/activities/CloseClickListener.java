/*
 * Cancels the landing screen when its close button is tapped, ending the activity with the normal
 * exit animation.
 */
package com.melvero.mca.go.landing.activities;

import android.app.Activity;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final LandingActivity activity;


    CloseClickListener(LandingActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        // The caller sees RESULT_CANCELED whether or not any page was viewed.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finishWithTransition(true);
    }

}
