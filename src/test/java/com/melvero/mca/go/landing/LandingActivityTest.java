package com.melvero.mca.go.landing;

import static com.melvero.mca.SignIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melvero.mca.SignIn;
import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.landing.activities.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import sv.movistar.go.R;

/**
 * The landing carousel against the server's stand-in: its pages' images load, it is swiped and closed.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsItsPagesOnceLoadedThenSwipesAndCloses() throws Exception {
        // a session brings the instance settings, with the landing pages on the stand-in
        SignIn.asAna();
        AppConfig2.getInstance().init(context);
        assertEquals(3, AppConfig2.getInstance().gvpConfig.getLandingUrls().length);

        ActivityController<LandingActivity> controller = Robolectric.buildActivity(LandingActivity.class).setup();
        final LandingActivity activity = controller.get();
        final View pager = activity.findViewById(R.id.landing_pager_container);
        until(() -> pager.getVisibility() == View.VISIBLE, 15);
        assertEquals(View.GONE, activity.findViewById(R.id.splash_view).getVisibility());
        ViewPager viewPager = activity.findViewById(R.id.viewpager);
        assertEquals(3, viewPager.getAdapter().getCount());

        viewPager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        boolean tracked = false;
        for (Object[] event : FirebaseAnalytics.getInstance(context).events) {
            tracked |= "browse_landing_page_2".equals(event[0]);
        }
        assertTrue(tracked);

        activity.findViewById(R.id.button_close).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
    }
}
