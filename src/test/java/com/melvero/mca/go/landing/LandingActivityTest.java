package com.melvero.mca.go.landing;

import static com.melvero.mca.go.detail2.VodDetailFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.landing.activities.LandingActivity;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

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
    final Session[] session = new Session[1];
    /** Held here: the client holds its listeners weakly. */
    final SessionListener signIn = new SessionListener() {
        @Override
        public void onSessionReady(Session s) {
            session[0] = s;
        }

        @Override
        public void onError(ClientException e) {
        }
    };

    @Test
    public void showsItsPagesOnceLoadedThenSwipesAndCloses() throws Exception {
        // a session brings the instance settings, with the landing pages on the stand-in
        GVPClient.signInAsUser(context, signIn, "ana@example.com", "secret-ana");
        await(() -> session[0] != null);
        AppConfig2.getInstance().init(context);
        assertEquals(3, AppConfig2.getInstance().gvpConfig.getLandingUrls().length);

        ActivityController<LandingActivity> controller = Robolectric.buildActivity(LandingActivity.class).setup();
        final LandingActivity activity = controller.get();
        final View pager = activity.findViewById(R.id.landing_pager_container);
        await(() -> pager.getVisibility() == View.VISIBLE);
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
