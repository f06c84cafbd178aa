/*
 * Checks under Robolectric that the application's start-up installs its app-wide services: the
 * RxJava error handler, the module singleton's data sources and schedulers, and Firebase screen
 * and background tracking. One test reads the application Robolectric created, builds a plain
 * activity, then pauses and stops it and moves the main looper on to find the background event.
 */
package com.melvero.mca.go.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melvero.mca.go.modules.AppModules;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class PayTVApplicationTest {

    @Test
    public void startUpInstallsTheAppWideServices() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PayTVApplication);
        assertTrue(RxJavaPlugins.getErrorHandler() instanceof RxErrorHandler);
        AppModules modules = AppModules.getInstance();
        assertNotNull(modules.localDataSource);
        assertNotNull(modules.remoteDataSource);
        assertNotNull(modules.schedulers.io());

        // the activity tracker reports the resumed activity as the current screen
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("Activity", analytics.currentScreen);

        // the whole process going to the background (its last screen stopped a while) is tracked
        final int before = analytics.events.size();
        screen.pause().stop();
        // Moves the main looper's clock on by one second, so that work posted with a delay after
        // the stop runs before the check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(analytics.events.subList(before, analytics.events.size()).stream().anyMatch(event -> "app_background".equals(event[0])));
    }
}
