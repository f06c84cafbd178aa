package com.melvero.mca.go.results;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Hands a result that came back with request code 3 to the screen's fragments, as a result that
 * went through.
 */
public final class ActivityResultHandler {

    private ActivityResultHandler() {
    }

    public static void handle(Activity activity, Intent data) {
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment != null) {
                    fragment.onActivityResult(3, Activity.RESULT_OK, data);
                }
            }
        }
    }
}
