/*
 * Drives the login screen on a fresh device until it starts the landing carousel for a result,
 * then builds the carousel from that same intent. The test waits for the pager to show, checks its
 * three pages, moves to the last page and looks for that page's analytics event, then closes the
 * carousel. Its cancelled result is fed back to the paused login screen, which must then show the
 * form and start nothing more. The login test's device setup and settings reset are reused, as
 * both tests share that client state.
 */
package com.melvero.mca.go.landing;

import static com.melvero.mca.SignIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melvero.mca.go.landing.activities.LandingActivity;
import com.melvero.mca.go.login.LoginActivityTest;
import com.melvero.mca.go.login.activities.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import sv.movistar.go.R;

/**
 * The landing carousel against the server's stand-in, as the login screen opens it: its pages' images
 * load, it is swiped and closed, and the form follows.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reuses the login test's reset so the settings left in the system property, cache and key
     * values don't reach later tests.
     */
    @After
    public void defaultSettings() {
        new LoginActivityTest().defaultSettings();
    }

    @Test
    public void shownOnceAfterStartUpItsPagesLoadedSwipedAndClosed() throws Exception {
        // a first start on a new device: the data's key values turn the landing on, its instance settings hold the pages
        new LoginActivityTest().newDevice();
        final ActivityController<LoginActivity> start = Robolectric.buildActivity(LoginActivity.class).setup();
        final ShadowActivity login = Shadows.shadowOf(start.get());
        // The start is awaited rather than asserted straight after setup(); peeking leaves the
        // intent queued for the get on the next line.
        until(() -> login.peekNextStartedActivityForResult() != null, 15);
        final ShadowActivity.IntentForResult landing = login.getNextStartedActivityForResult();
        // The request code is checked because the cancelled result sent back below is matched to
        // this start.
        assertEquals(1238, landing.requestCode);
        // Paused as it would be behind the carousel; it is resumed only after the result is
        // delivered.
        start.pause();

        ActivityController<LandingActivity> controller = Robolectric.buildActivity(LandingActivity.class, landing.intent).setup();
        final LandingActivity activity = controller.get();
        final View pager = activity.findViewById(R.id.landing_pager_container);
        // Waits for the carousel's own loading to end, after which the splash view must be gone.
        until(() -> pager.getVisibility() == View.VISIBLE, 15);
        assertEquals(View.GONE, activity.findViewById(R.id.splash_view).getVisibility());
        ViewPager viewPager = activity.findViewById(R.id.viewpager);
        assertEquals(3, viewPager.getAdapter().getCount());

        // Index 2 is the third and last page; idling the main looper runs the work this queues, so
        // its analytics event is logged before the events are read.
        viewPager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        boolean tracked = false;
        for (Object[] event : FirebaseAnalytics.getInstance(context).events) {
            // Each event's first element is its name; the or-assignment keeps tracked true once
            // any event matches.
            tracked |= "browse_landing_page_2".equals(event[0]);
        }
        assertTrue(tracked);

        activity.findViewById(R.id.button_close).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());

        // back on the login screen: the form, and no second landing
        login.receiveResult(landing.intent, Activity.RESULT_CANCELED, null);
        // Resumed after the result, so the screen goes on to its form; an enabled Sign in button
        // marks that.
        start.resume();
        until(() -> start.get().findViewById(R.id.button_activity_login_submit).isEnabled(), 10);
        assertEquals(null, login.peekNextStartedActivityForResult());
    }
}
