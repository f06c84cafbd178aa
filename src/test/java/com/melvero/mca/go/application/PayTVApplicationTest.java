package com.melvero.mca.go.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melvero.mca.go.modules.AppModules;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        Robolectric.buildActivity(Activity.class).setup();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("Activity", analytics.currentScreen);

        // the whole process going to the background is tracked
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_START);
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertEquals("app_background", analytics.events.get(analytics.events.size() - 1)[0]);
    }
}
