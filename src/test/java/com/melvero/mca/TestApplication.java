package com.melvero.mca;

import android.app.Activity;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import com.melvero.mca.go.application.PayTVApplication;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSpiceService;

import com.octo.android.robospice.SpiceManager;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import stubs.drm.LicenceServer;
import stubs.gvp.GvpServer;

/**
 * The app as the tests and the start command run it: the real PayTVApplication, with its settings
 * pointed at the GVP server's stand-in on this machine, the contents' licence server at the licence
 * server's stand-in, and the client's RoboSpice service bound the way Robolectric hosts services.
 */
public class TestApplication extends PayTVApplication {

    private static GvpServer server;
    private static LicenceServer licence;
    /** The screens that an earlier test's application created. */
    private static final List<Activity> screens = new ArrayList<>();

    public static synchronized GvpServer server() {
        if (server == null) {
            try {
                server = GvpServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** The licence server's stand-in, which the GVP stand-in names to the app (gvp.licenceUrl). */
    public static synchronized LicenceServer licence() {
        if (licence == null) {
            try {
                licence = new LicenceServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return licence;
    }

    /** The user tag cache as the process starts: no lists, none loading (a sync an earlier test left unanswered holds none). */
    public static void forgetTagLists() {
        for (String list : new String[] {"watchedTags", "followTags", "wishlistTags", "transactionalItems", "currentEpisodes"}) {
            ReflectionHelpers.setStaticField(UserTagCache.class, list, null);
        }
        ReflectionHelpers.setStaticField(UserTagCache.class, "loading", false);
        UserTagCache.invalidate();
    }

    @Override
    public void onCreate() {
        String base = server().baseUrl();
        AppConfig.apiBaseUrl = base + "/service/";
        AppConfig.contentApiBaseUrl = base + "/itaas/";
        AppConfig.mobileBaseUrl = base + "/uniapi/";
        System.setProperty("gvp.licenceUrl", licence().licenceUrl());
        // a device has an id; Robolectric's has none until one is given
        android.provider.Settings.Secure.putString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "test-device");
        // each test gets a new application: the client starts again on it, and the earlier client's
        // unanswered requests answer no more (their late answers would land in this test)
        SpiceManager earlier = ReflectionHelpers.getStaticField(GVPClient.class, "spiceManager");
        if (earlier != null && earlier.isStarted()) {
            try {
                earlier.cancelAllRequests();
                earlier.shouldStop();
            } catch (RuntimeException e) {
                // its application is gone already
            }
        }
        ReflectionHelpers.setStaticField(GVPClient.class, "spiceManager", null);
        // and a new process's count of running screens: an earlier test's screens count no more
        // (their timers, still pending, would change it at any time of this test)
        for (Activity screen : screens) {
            if (screen instanceof BaseActivity) {
                ((Timer) ReflectionHelpers.getField(screen, "timer")).cancel();
            }
        }
        screens.clear();
        ReflectionHelpers.setStaticField(BaseActivity.class, "runningActivities", 0);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) { screens.add(activity); }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { }
        });
        ReflectionHelpers.setStaticField(GVPClient.class, "session", null);
        ((java.util.List<?>) ReflectionHelpers.getStaticField(GVPClient.class, "pendingCallbacks")).clear();
        // and a new event bus, channel manager, guide keeper, user notifier and tag cache (each holds the app): the screens that an earlier test left open are not this app's
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(com.melvero.mca.go.channels.ChannelManager.class, "instance", null);
        ReflectionHelpers.setStaticField(com.melvero.mca.gvpclient.managers.EpgManager.class, "instance", null);
        com.melvero.mca.go.user.ContentNotifier.INSTANCE = null;
        ReflectionHelpers.setStaticField(UserTagCache.class, "instance", null);
        // and no Firebase app yet (each held the application it was set up on)
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(com.google.firebase.FirebaseApp.class, "APPS")).clear();
        forgetTagLists();
        com.melvero.mca.gvpclient.cache.ConfigCleaner.clearUserRights();
        // and a new process for Glide (its view tag not set yet, which the app sets once) and the lifecycle
        // library (no activity seen, no observer, its dispatcher not started)
        ReflectionHelpers.setStaticField(com.bumptech.glide.request.target.ViewTarget.class, "tagId", null);
        ReflectionHelpers.setStaticField(com.bumptech.glide.request.target.ViewTarget.class, "isTagUsedAtLeastOnce", false);
        android.arch.lifecycle.LifecycleOwner process = ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(process, "mRegistry", new LifecycleRegistry(process));
        ReflectionHelpers.setField(process, "mStartedCounter", 0);
        ReflectionHelpers.setField(process, "mResumedCounter", 0);
        ReflectionHelpers.setField(process, "mPauseSent", true);
        ReflectionHelpers.setField(process, "mStopSent", true);
        ((java.util.concurrent.atomic.AtomicBoolean) ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(getClassLoader(), "android.arch.lifecycle.LifecycleDispatcher"), "sInitialized")).set(false);
        // as Android does before the application's onCreate: the manifest's content providers are created
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
                Class.forName(provider.name).asSubclass(ContentProvider.class).newInstance().attachInfo(this, provider);
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        GVPSpiceService service = Robolectric.setupService(GVPSpiceService.class);
        Shadows.shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, GVPSpiceService.class), service.onBind(new Intent(this, GVPSpiceService.class)));
        super.onCreate();
        // the client's service binds from its own thread: bound here, within this test, the
        // binding cannot reach the next test's application
        Object manager = ReflectionHelpers.getStaticField(GVPClient.class, "spiceManager");
        for (int i = 0; i < 300 && manager != null && ReflectionHelpers.getField(manager, "spiceService") == null; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
    }
}
