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
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvero.mca.SignIn;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.gvpclient.managers.EpgManager;
import com.melvero.mca.go.epg.activities.TVGuideActivity;
import com.melvero.mca.go.thematic.ThematicActivityTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.gms.cast.framework.CastContext;
import com.melvero.mca.go.player.events.HeartBeatKickOutEvent;
import com.melvero.mca.go.player.fragments.live.LivePlayerFragment;
import com.melvero.mca.go.player.ui.mode.PlayerMode;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.database.CacheDatabase;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveStream;
import com.melvero.mca.gvpclient.model.type.PlayType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.util.StreamUrlCipher;

import org.greenrobot.eventbus.EventBus;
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
 * The live player as a TV guide tunes it: a start-over channel of the cache database, played with
 * the trusted-device session of an advanced TV account, up to the licence server's refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePlayerPresenterTest {

    static final long CHANNEL = 7L;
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
        // the channel in the stand-in's live channel list of this device, and in the guide database
        liveChannels.add(ThematicActivityTest.map("pid", "LCH" + CHANNEL, "name", "News 24", "ca_active", true,
                "CA_RequiresPin", false, "ca_devicetypes", String.valueOf(GVPClient.getConfig().deviceType)));
        catalogue().put("LCH", liveChannels);
        fillGuide(app);
        // the guide's keeper of an earlier test holds that test's database
        ReflectionHelpers.setStaticField(EpgManager.class, "instance", null);

        // the TV guide lists it (the guide loads the channels when no screen of the app ran in the
        // last 2 s, as after the previous test's); a tap plays it
        // (screens that earlier test classes left open count as running: none runs in this app yet)
        ReflectionHelpers.setStaticField(BaseActivity.class, "runningActivities", 0);
        guide = Robolectric.buildActivity(TVGuideActivity.class).setup();
        activity = guide.get();
        final ViewGroup content = (ViewGroup) activity.findViewById(R.id.content_fragment);
        final ListView list = (ListView) content.getChildAt(content.getChildCount() - 1);
        await(() -> list.getCount() == 1);
        assertEquals("News 24", list.getItemAtPosition(0));
        list.performItemClick(null, 0, 0);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("PLAY_LIVE") != null);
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
        catalogue().remove("LCH");
        licenceServer.stop();
        System.clearProperty("gvp.licenceUrl");
    }

    final List<Object> liveChannels = new java.util.ArrayList<Object>();
    ActivityController<TVGuideActivity> guide;

    static java.util.Map<String, Object> catalogue() {
        return ThematicActivityTest.data("catalogue");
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
    public void liveChannelPlaysUpToTheLicenceRefusal() {
        await(() -> fragment.getErrorMessage() != null);
        assertEquals(activity.getString(R.string.player_incompatible_drm_ui), fragment.getErrorMessage().toString());
        assertEquals(1, licenceServer.requests().size());
        assertEquals(GVPClient.getSession().accessToken.token, licenceServer.requests().get(0).headers.get("x-authentication"));
        // the channel's streams from the cache database: Widevine with the app's licence server for DASH
        assertEquals(2, presenter.playableVideos.size());
        LiveStream dash = (LiveStream) presenter.playableVideos.get(0);
        assertEquals("http://cdn.example/7/hd.mpd", dash.url);
        assertEquals(licenceServer.licenceUrl(), dash.licenseServerUrl);
        // the session's advanced TV service gives the time-shift controls
        await(() -> fragment.getPlayerMode() == PlayerMode.LIVE_ADVANCED_TV);
    }

    @Test
    public void playerModeFollowsTheSession() throws Exception {
        // the advanced TV service of eva's session gives the time-shift controls
        await(() -> fragment.getPlayerMode() == PlayerMode.LIVE_ADVANCED_TV);
        // luis has no such service: the channel tuned again plays live only
        SignIn.as("luis@example.com", "secret-luis");
        presenter.initChannel(CHANNEL);
        await(() -> fragment.getPlayerMode() == PlayerMode.LIVE);
    }

    @Test
    public void qualityChoiceAndNetworkChanges() {
        await(() -> fragment.getErrorMessage() != null);
        // the quality list offers the channel's streams; SD picked plays the SD stream
        fragment.getView().findViewById(R.id.player_controls_quality_text).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, dialog.getListView().getCount());
        assertEquals("SD", dialog.getListView().getItemAtPosition(1));
        shadowOf(dialog).clickOnItem(1);
        await(() -> presenter.playbackState.stream != null && presenter.playbackState.stream.id == 72);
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
        assertEquals("http://restarttv.example/7/" + programStart + "-" + (programStart + 3600) + "/1-2.ism/manifest", restart.url);
        assertEquals(CHANNEL, restart.channelId);
        assertEquals(PlayType.SS.value(), restart.type);
    }

    @Test
    public void timeShiftPositionsAreClampedToNow() {
        await(() -> fragment.getErrorMessage() != null);
        long now = System.currentTimeMillis() / 1000L;
        presenter.updatePlaybackPosition(now + 40);
        assertTrue(presenter.playbackState.getPositionSeconds() - now <= 1);
        assertTrue(presenter.playbackState.getPositionSeconds() >= now);
        presenter.updatePlaybackPosition(now - 60);
        assertEquals(now - 60, presenter.playbackState.getPositionSeconds());
    }

    @Test
    public void heartbeatKickOutStopsThePlayer() {
        await(() -> fragment.getErrorMessage() != null);
        EventBus.getDefault().post(new HeartBeatKickOutEvent());
        assertEquals(activity.getString(R.string.player_error_heartbeat_kickout), fragment.getErrorMessage().toString());
        assertFalse(presenter.mediaPlayer.isPlaying());
    }

    /** A start-over channel with an HD DASH stream and an SD Smooth Streaming one, and its programme now. */
    private void fillGuide(Context context) throws Exception {
        SQLiteDatabase db = new CacheDatabase(context).getWritableDatabase();
        LiveChannel channel = new LiveChannel();
        channel.id = CHANNEL;
        channel.name = "News 24";
        channel.isStartOver = true;
        db.insert(CacheDatabase.CHANNELS, null, LiveChannel.getContentValues(channel, 0));
        addStream(db, 71, QualityType.HD, PlayType.DASHAVC, "http://cdn.example/7/hd.mpd");
        addStream(db, 72, QualityType.SD, PlayType.SS, "http://cdn.example/7/sd.ism/manifest");
        programStart = System.currentTimeMillis() / 1000L - 600;
        ContentValues program = new ContentValues();
        program.put("_id", 700);
        program.put("channel_id", CHANNEL);
        program.put("start_time", programStart);
        program.put("end_time", programStart + 3600);
        program.put("name", "Morning news");
        db.insert(CacheDatabase.SCHEDULES, null, program);
        db.close();
    }

    private static void addStream(SQLiteDatabase db, long id, QualityType quality, PlayType type, String url) throws Exception {
        ContentValues stream = new ContentValues();
        stream.put("_id", id);
        stream.put("channel_id", CHANNEL);
        stream.put("quality", quality.value());
        stream.put("type", type.value());
        stream.put("url", StreamUrlCipher.encrypt(LiveStream.createSecret(id, CHANNEL, quality.value(), type.value(), 0), url));
        db.insert(CacheDatabase.STREAMS, null, stream);
    }

    private static Object fieldOf(LivePlayerFragment fragment) throws Exception {
        java.lang.reflect.Field field = LivePlayerFragment.class.getDeclaredField("presenter");
        field.setAccessible(true);
        return field.get(fragment);
    }

    /** Runs the main looper until the condition holds. */
    static void await(Callable<Boolean> condition) {
        try {
            SignIn.until(condition, 60);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
