package com.melvero.mca.go.player.fragments.live.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.mca.SignIn;
import com.melvero.mca.go.detail2.LiveDetailFragmentTest;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.gvpclient.managers.EpgManager;
import com.melvero.mca.go.epg.activities.TVGuideActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.gms.cast.framework.CastContext;
import com.melvero.mca.go.player.fragments.live.LivePlayerFragment;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.database.CacheDatabase;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.model.LiveStream;
import com.melvero.mca.gvpclient.model.type.PlayType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.Callable;

import stubs.drm.LicenceServer;
import sv.movistar.go.R;

/**
 * The live player as a TV guide tunes it: a start-over channel of the guide database, played with
 * the trusted-device session of an advanced TV account, up to the licence server's refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerPresenterTest {

    static final long CHANNEL = 10L;
    private LicenceServer licenceServer;
    private TVGuideActivity activity;
    private LivePlayerFragment fragment;
    private LivePlayerPresenter presenter;
    private long programStart;

    @Before
    public void tuneChannel() throws Exception {
        licenceServer = licenceServerOnWifi(); // no cast session: the channel plays on the device
        final Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN);
        SignIn.as("eva@example.com", "secret-eva");
        // the app's load puts the device's live channels of the stand-in's data into the guide
        // database; the TV guide lists them with their programme on now (loaded again when no
        // screen of the app ran in the last 2 s); a tap on the first plays it
        loadGuide();
        guide = Robolectric.buildActivity(TVGuideActivity.class).setup();
        activity = guide.get();
        final ListView list = guideList(activity);
        await(() -> list.getCount() == 6);
        assertEquals("News 24", list.getItemAtPosition(0));
        assertEquals("Morning News", list.getItemAtPosition(1));
        programStart = EpgManager.getInstance(app).getDatabase().getLiveSchedule(CHANNEL).startTime;
        list.performItemClick(null, 0, 0);
        player(null);
    }

    /** The player that the guide opened after the one given, once the device created its surface. */
    private void player(LivePlayerFragment before) throws Exception {
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("PLAY_LIVE") != null
                && activity.getSupportFragmentManager().findFragmentByTag("PLAY_LIVE") != before);
        fragment = (LivePlayerFragment) activity.getSupportFragmentManager().findFragmentByTag("PLAY_LIVE");
        presenter = (LivePlayerPresenter) fieldOf(fragment);
        // the device creates the player's surface once it is laid out
        await(() -> fragment.getVideoContainer() != null && fragment.getVideoContainer().getChildCount() > 0);
        SurfaceView surface = (SurfaceView) fragment.getVideoContainer().getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
    }

    @After
    public void stopServer() {
        guide.pause().stop().destroy();
        licenceServer.stop();
        System.clearProperty("gvp.licenceUrl");
    }

    ActivityController<TVGuideActivity> guide;

    /** The TV guide's list of channels and programmes. */
    public static ListView guideList(BaseActivity activity) {
        final ViewGroup content = (ViewGroup) activity.findViewById(R.id.content_fragment);
        for (int i = 0; ; i++) {
            if (content.getChildAt(i) instanceof ListView) {
                return (ListView) content.getChildAt(i);
            }
        }
    }

    /** A licence server that the stand-in's media and key values name; no cast session; on Wi-Fi. */
    public static LicenceServer licenceServerOnWifi() throws Exception {
        LicenceServer server = new LicenceServer();
        System.setProperty("gvp.licenceUrl", server.licenceUrl());
        GVPClient.clearCache(); // key values of an earlier licence server
        CastContext.getSharedInstance(null).getSessionManager().endCurrentSession(true);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        return server;
    }

    static NetworkInfo network(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }

    @Test
    public void liveChannelPlaysUpToTheLicenceRefusal() throws Exception {
        await(() -> error() != null);
        assertEquals(activity.getString(R.string.player_incompatible_drm_ui), error().toString());
        assertEquals(1, licenceServer.requests().size());
        assertEquals(GVPClient.getSession().accessToken.token, licenceServer.requests().get(0).headers.get("x-authentication"));
        // the channel's streams from the cache database: Widevine with the app's licence server for DASH
        assertEquals(2, presenter.playableVideos.size());
        LiveStream dash = (LiveStream) presenter.playableVideos.get(0);
        assertEquals("http://cdn.example/10/hd.mpd", dash.url);
        assertEquals(licenceServer.licenceUrl(), dash.licenseServerUrl);
        // the session's advanced TV service gives the time-shift controls
        await(() -> timeShift());
        // another channel of the guide after it plays up to the refusal too
        guideList(activity).performItemClick(null, 2, 2);
        player(fragment);
        await(() -> error() != null && licenceServer.requests().size() == 2);
        assertEquals("http://cdn.example/11/hd.mpd", ((LiveStream) presenter.playableVideos.get(0)).url);
    }

    @Test
    public void playerModeFollowsTheSession() throws Exception {
        // the advanced TV service of eva's session gives the time-shift controls
        await(() -> timeShift());
        // luis has no such service: the channel tuned again plays live only
        SignIn.as("luis@example.com", "secret-luis");
        presenter.initChannel(CHANNEL);
        await(() -> !timeShift());
    }

    @Test
    public void qualityChoiceAndNetworkChanges() {
        await(() -> error() != null);
        // the quality list offers the channel's streams; SD picked plays the SD stream
        fragment.getView().findViewById(R.id.player_controls_quality_text).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, dialog.getListView().getCount());
        assertEquals("SD", dialog.getListView().getItemAtPosition(1));
        shadowOf(dialog).clickOnItem(1);
        await(() -> presenter.playbackState.stream != null && presenter.playbackState.stream.id == 1002);
        // on mobile data, with the warning off, the best quality is chosen again
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("key_quality_show_alert", false).commit();
        connect(ConnectivityManager.TYPE_MOBILE);
        await(() -> "HD".equals(ShadowToast.getTextOfLatestToast()));
        // back on Wi-Fi the channel plays again, up to the licence server
        final int asked = licenceServer.requests().size();
        connect(ConnectivityManager.TYPE_WIFI);
        await(() -> licenceServer.requests().size() > asked);
    }

    private void connect(int type) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(network(type));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkInfo", network(type)));
    }

    @Test
    public void restartTvUrlsAreFetchedForTheProgramme() {
        await(() -> presenter.fabrixUrls.size() == 2);
        LiveStream restart = (LiveStream) presenter.fabrixUrls.get(0);
        assertTrue(restart.url, restart.url.endsWith("/restarttv/10/" + programStart + "-" + (programStart + 3 * 3600) + "/1-2.ism/manifest"));
        assertEquals(CHANNEL, restart.channelId);
        assertEquals(PlayType.SS.value(), restart.type);
        // the player stopped while One's programme is fetched: Sport 1 tuned after it fetches its own
        presenter.initChannel(12L);
        presenter.stop();
        presenter.initChannel(11L);
        await(() -> presenter.fabrixUrls.size() == 1);
        assertTrue(((LiveStream) presenter.fabrixUrls.get(0)).url.contains("/restarttv/11/"));
    }

    @Test
    public void restartFromTheProgrammesDetailPlaysTheRestartUrls() throws Exception {
        // the guide's programme on now opens its detail, whose restart plays it from its start:
        // before the time-shift window, so from the restart service's URLs
        guideList(activity).performItemClick(null, 1, 1);
        LiveDetailFragmentTest.restart(activity);
        player(fragment);
        await(() -> presenter.fabrixActive && !presenter.playableVideos.isEmpty());
        assertTrue(((LiveStream) presenter.playableVideos.get(0)).url.endsWith("/restarttv/10/" + programStart + "-" + (programStart + 3 * 3600) + "/1-2.ism/manifest"));
        // the licence server that its PlayReady header names is asked for it
        await(() -> licenceServer.requests().stream().anyMatch(r -> new String(r.body).contains("/restarttv/10/")));
        // its refusal shows as a channel's does and stays, the licence asked once
        await(() -> error() != null);
        final long later = System.currentTimeMillis() + 10000;
        await(() -> System.currentTimeMillis() > later);
        assertEquals(activity.getString(R.string.player_incompatible_drm_ui), error().toString());
        assertEquals(1, licenceServer.requests().stream().filter(r -> new String(r.body).contains("/restarttv/10/")).count());
    }

    @Test
    public void timeShiftPositionsAreClampedToNow() {
        await(() -> error() != null);
        long now = System.currentTimeMillis() / 1000L;
        presenter.updatePlaybackPosition(now + 40);
        assertTrue(presenter.playbackState.getPositionSeconds() - now <= 1);
        assertTrue(presenter.playbackState.getPositionSeconds() >= now);
        // a minute back is within the time-shift window: the channel's own streams play it
        presenter.updatePlaybackPosition(now - 60);
        assertEquals(now - 60, presenter.playbackState.getPositionSeconds());
        assertFalse(presenter.fabrixActive);
        // the LIVE badge goes back to now
        fragment.getView().findViewById(R.id.live_stream_indicator).performClick();
        assertTrue(presenter.playbackState.getPositionSeconds() >= now);
    }

    @Test
    public void heartbeatKickOutStopsThePlayer() throws Exception {
        await(() -> error() != null);
        // eva (one device at a time) now plays on her living-room TV too: the next channel's
        // heartbeat is refused and the player stops with the kick-out message
        java.net.HttpURLConnection tv = (java.net.HttpURLConnection) new java.net.URL(com.melvero.mca.TestApplication.server().baseUrl()
                + "/service/playback/heartbeat?deviceId=tv-livingroom&interval=60").openConnection();
        tv.setRequestProperty("X-Token", GVPClient.getSession().accessToken.token);
        assertEquals(200, tv.getResponseCode());
        try {
            guideList(activity).performItemClick(null, 2, 2);
            // the heartbeat goes with the play, so the kick-out may come before the surface: no wait for it
            final LivePlayerFragment before = fragment;
            final String kickout = activity.getString(R.string.player_error_heartbeat_kickout);
            await(() -> (fragment = (LivePlayerFragment) activity.getSupportFragmentManager().findFragmentByTag("PLAY_LIVE")) != before
                    && fragment != null && error() != null && kickout.equals(error().toString()));
            presenter = (LivePlayerPresenter) fieldOf(fragment);
            assertFalse(presenter.mediaPlayer.isPlaying());
        } finally {
            // the TV stops playing: later tests play for eva on this device alone
            ((java.util.Map<?, ?>) ((java.util.Map<?, ?>) com.melvero.mca.TestApplication.server().data().get("playingDevices")).get("1003")).remove("tv-livingroom");
        }
    }

    /** The error over the player, or null. */
    private CharSequence error() {
        TextView text = fragment.getView().findViewById(R.id.text_description_player_error);
        return text.getVisibility() == View.VISIBLE ? text.getText() : null;
    }

    /** The time-shift controls (the seek bar) show. */
    private boolean timeShift() {
        return fragment.getView().findViewById(R.id.live_stream_seek_bar).getVisibility() == View.VISIBLE;
    }

    private static Object fieldOf(LivePlayerFragment fragment) throws Exception {
        java.lang.reflect.Field field = LivePlayerFragment.class.getDeclaredField("presenter");
        field.setAccessible(true);
        return field.get(fragment);
    }

    /** The app's load of the device's live channels, their streams and programmes into the guide database. */
    public static CacheDatabase loadGuide() {
        final List<Object> loaded = new java.util.ArrayList<Object>();
        EpgManager.getInstance(RuntimeEnvironment.getApplication()).loadChannels(new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object ids) {
                loaded.add(ids);
            }
        });
        await(() -> !loaded.isEmpty());
        return EpgManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase();
    }

    /** Runs the main looper until the condition holds. */
    public static void await(Callable<Boolean> condition) {
        try {
            SignIn.until(condition, 60);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
