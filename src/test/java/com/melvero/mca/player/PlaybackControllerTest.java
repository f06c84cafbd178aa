/*
 * Drives a PlaybackController under Robolectric against a local licence server that answers
 * licence requests with a 403, and checks the listener events and controller fields that follow.
 * Before each test the activity is built on a mobile network, two Widevine sources are registered
 * and startPlayback runs, and setup then waits until onPlaybackError arrives, so each test starts
 * from one finished, refused play. The recorder listener turns each callback into a string in the
 * shared events list, which await polls and the assertions compare. The licence server is stopped
 * after each test.
 */
package com.melvero.mca.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melvero.mca.SignIn;
import com.melvero.mca.track.ErrorCode;
import com.melvero.mca.track.VideoSource;
import com.melvero.mca.track.model.ContentInfo;
import com.melvero.mca.track.model.ContentSource;
import com.melvero.mca.track.model.ErrorType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import stubs.drm.LicenceServer;

@RunWith(RobolectricTestRunner.class)
public class PlaybackControllerTest {

    /**
     * Both sources go into a LinkedHashMap in the order LOW then HIGH, so quality index 0 is LOW
     * and index 1 is HIGH, as the expected notifyCodeChanged strings show.
     */
    private static final String LOW = "http://127.0.0.1:9/movie/low.mpd";
    private static final String HIGH = "http://127.0.0.1:9/movie/high.mpd";

    private LicenceServer licenceServer;
    private ActivityController<Activity> activityController;
    /**
     * Synchronized because listener callbacks add to it while the test thread reads it; streaming
     * over it still needs the lock that await takes.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    /** Held here: the controller keeps its listener only weakly. */
    private final PlayerListener listener = recorder();
    private PlaybackController controller;

    @Before
    public void startPlayback() throws Exception {
        licenceServer = new LicenceServer();
        activityController = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = activityController.get();
        // Set before the controller is built, so the first URL choice already sees a mobile
        // network.
        setNetwork(activity, ConnectivityManager.TYPE_MOBILE);
        controller = new PlaybackController(activity, listener, -1, -1, -1);
        LinkedHashMap<String, VideoSource> sources = new LinkedHashMap<String, VideoSource>();
        sources.put(LOW, new VideoSource(licenceServer.licenceUrl(), "token-low", ContentSource.WIDEVINE));
        sources.put(HIGH, new VideoSource(licenceServer.licenceUrl(), "token-high", ContentSource.WIDEVINE));
        controller.startPlayback(ContentInfo.MOVIE, "movie-1", true, sources, null, null);
        // Later tests rely on this wait: the refused play and all its events are finished before a
        // test body runs.
        await("onPlaybackError");
    }

    @After
    public void stopServer() {
        licenceServer.stop();
    }

    @Test
    public void playbackAsksTheLicenceServerAndReportsItsRefusal() throws Exception {
        assertTrue(controller.mediaPlayer instanceof MediaPlayerImpl);
        assertTrue(controller.drmInitialized);
        // Exactly one licence request is expected, and it carries the LOW source's token in the
        // x-authentication header.
        assertEquals(1, licenceServer.requests().size());
        assertEquals("token-low", licenceServer.requests().get(0).headers.get("x-authentication"));
        // Whole-list equality, so any extra, missing or reordered callback fails the test.
        assertEquals(onePlayToTheRefusal(), events);
    }

    @Test
    public void userQualityChoicePlaysTheOtherUrl() throws Exception {
        // Cleared so that get(0) is the first event of the new play and await does not match the
        // setup's own onPlaybackError.
        events.clear();
        controller.selectQualityByUser(1);
        await("onPlaybackError");
        // firstTime is false because this is a change of quality after the first choice.
        assertEquals("notifyCodeChanged 1 " + HIGH + " false", events.get(0));
        assertEquals(1, controller.selectedQualityIndex);
        // Request 0 is the setup's LOW request; index 1 is the request made for HIGH.
        assertEquals("token-high", licenceServer.requests().get(1).headers.get("x-authentication"));
    }

    @Test
    public void transportCallsOnRefusedContent() throws Exception {
        // With no licence, play and toggle leave the player stopped, seekTo returns -1 and
        // duration and position stay 0, while stop still reports notifyDismissed.
        controller.togglePlayback();
        controller.play();
        assertFalse(controller.isPlaying());
        assertEquals(-1, controller.seekTo(5000));
        assertEquals(0, controller.getDuration());
        assertEquals(0, controller.getPosition());
        controller.stop();
        await("notifyDismissed");
        assertFalse(controller.playbackPrepared);
    }

    @Test
    public void trackListIsEmptyWithoutALicence() throws Exception {
        assertTrue(controller.getAvailableTracks().isEmpty());
        controller.selectAudioTrack(1);
        controller.selectSubtitleTrack(0);
        // The audio choice is kept as pending (1), but choosing subtitle 0 leaves
        // lastSubtitleTrack at -1.
        assertEquals(1, controller.pendingAudioTrack);
        assertEquals(-1, controller.lastSubtitleTrack);
    }

    @Test
    public void externalSubtitlesAreDownloadedFromTheServer() throws Exception {
        // The subtitle comes from the test application's server, not the licence server; the test
        // waits until the download sets externalSubtitlePath, then reads the file as UTF-8 and
        // checks its first SRT cue.
        String url = com.melvero.mca.TestApplication.server().baseUrl() + "/subtitles/502.es.srt";
        controller.addSubtitleTrack(url, 2);
        SignIn.until(() -> controller.externalSubtitlePath != null, 15);
        String text = new String(java.nio.file.Files.readAllBytes(new java.io.File(controller.externalSubtitlePath).toPath()), "UTF-8");
        assertTrue(text.startsWith("1\n00:00:01,000 --> 00:00:04,000\nHola."));
        assertEquals(2, controller.lastSubtitleTrack);
    }

    @Test
    public void connectivityChangesReachTheListener() throws Exception {
        Activity activity = activityController.get();
        // A Wi-Fi broadcast must produce notifyEnded and a mobile one notifyRestart.
        activity.sendBroadcast(connectivityIntent(ConnectivityManager.TYPE_WIFI));
        await("notifyEnded");
        activity.sendBroadcast(connectivityIntent(ConnectivityManager.TYPE_MOBILE));
        await("notifyRestart");
    }

    @Test
    public void destroyingTheActivityReleasesThePlayer() throws Exception {
        // Driving the activity down to destroy must release DRM and the media player.
        activityController.pause().stop().destroy();
        await("onDrmReleased");
        assertFalse(controller.drmInitialized);
        assertTrue(controller.mediaPlayer.isReleased());
    }

    @Test
    public void replayingWithoutAContainerAfterReleasePreparesOnce() throws Exception {
        controller.release();
        await("onDrmReleased");
        events.clear();
        // Reuses the controller's own sources; exact equality with one play's events catches a
        // second prepare.
        controller.startPlayback(ContentInfo.MOVIE, "movie-1", true, controller.videoSources, null, null);
        await("onPlaybackError");
        assertEquals(onePlayToTheRefusal(), events);
    }

    @Test
    public void onlyThePlayersOwnActivityResumesIt() throws Exception {
        // Only the controller's activity is paused; building and destroying a second activity must
        // not set surfaceAttachPending, and resuming the first one must.
        activityController.pause();
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(controller.surfaceAttachPending);
        other.pause().stop().destroy();
        activityController.resume();
        assertTrue(controller.surfaceAttachPending);
    }

    @Test
    public void noUrlForAControllerWithoutListenerStopsIt() {
        // A null listener and an empty source map must not throw, and no quality index gets
        // selected.
        PlaybackController silent = new PlaybackController(activityController.get(), null, -1, -1, -1);
        silent.updateContent(new LinkedHashMap<String, VideoSource>(), "movie-2", null);
        assertEquals(-1, silent.selectedQualityIndex);
    }

    /** A play's events: DRM start/end, URL chosen for the mobile network, prepare, licence start, refusal. */
    private static List<String> onePlayToTheRefusal() {
        // Only type and message appear, because the recorder drops the stop flag and detail; ":
        // 403" is the server's HTTP status.
        String refusal = "notifyLicenseError " + ErrorType.ERRORPLAYREADY + " " + ErrorCode.LICENSE_SERVER_ERROR + ": 403";
        return Arrays.asList("notifyResumed", "notifyCodeChanged 0 " + LOW + " true", "notifyBuffering", "onStopped",
                "notifySeeking", "onReset", refusal, "onDrmPrepareResult false", "onPlaybackError");
    }

    private static Intent connectivityIntent(int type) {
        // The NetworkInfo goes in the "networkInfo" extra; arguments are detailed state, type,
        // subtype 0, available and state.
        return new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkInfo", ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void setNetwork(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper until the listener got the event. */
    private void await(String event) throws Exception {
        // Matches by prefix, so events with arguments such as "notifyCodeChanged 1 ..." count; an
        // event already in the list ends the wait at once, which is why tests clear events first.
        SignIn.until(() -> {
            synchronized (events) {
                return events.stream().anyMatch(e -> e.startsWith(event));
            }
        }, 15);
    }

    private PlayerListener recorder() {
        return new PlayerListener() {
            public void onReset() { events.add("onReset"); }
            public void notifyProgress(int progress) { events.add("notifyProgress " + progress); }
            public void notifyCodeChanged(int code, String url, boolean firstTime) { events.add("notifyCodeChanged " + code + " " + url + " " + firstTime); }
            // Keeps only type and message; stop and detail are not recorded.
            public void notifyLicenseError(ErrorType type, String message, boolean stop, String detail) { events.add("notifyLicenseError " + type + " " + message); }
            public void onDrmPrepareResult(boolean valid) { events.add("onDrmPrepareResult " + valid); }
            public void notifyCompleted() { events.add("notifyCompleted"); }
            public void notifyPaused() { events.add("notifyPaused"); }
            public void notifyResumed() { events.add("notifyResumed"); }
            public void notifyBuffering() { events.add("notifyBuffering"); }
            public void notifySeeking() { events.add("notifySeeking"); }
            public void notifyStopped() { events.add("notifyStopped"); }
            public void onPlaybackError() { events.add("onPlaybackError"); }
            public void onDrmReleased() { events.add("onDrmReleased"); }
            public void onDrmStopped() { events.add("onDrmStopped"); }
            public void onStopped() { events.add("onStopped"); }
            public void notifyRestart() { events.add("notifyRestart"); }
            public void notifyEnded() { events.add("notifyEnded"); }
            public void notifyTimeout() { events.add("notifyTimeout"); }
            public void notifyDismissed() { events.add("notifyDismissed"); }
        };
    }
}
