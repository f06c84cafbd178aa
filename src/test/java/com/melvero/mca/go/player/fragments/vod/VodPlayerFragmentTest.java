/*
 * Drives VodPlayerFragment through its gates and playback paths against the test server and a
 * local LicenceServer. Each test starts on Wi-Fi with a fresh licence server, cleared content
 * notifications, an empty continuation store, cleared analytics events and a signed-in user. The
 * helpers open the player either directly on a built movie (open and show) or through a
 * HomeActivity detail page (playOnDetail). Dialogs are answered once awaitDialog finds them, and
 * surface creation is faked by hand. Cast tests connect a device first, so control clicks and
 * EventBus events go to the remote client. Assertions read fragment fields, the error text over
 * the player and counts of recorded Firebase Analytics event names.
 */
package com.melvero.mca.go.player.fragments.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import com.melvero.mca.gvpclient.api.requests.playback.GetResumeRequest;
import com.melvero.mca.gvpclient.api.requests.playback.SaveResumeRequest;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;
import android.support.v7.widget.RecyclerView;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.melvero.mca.go.bus.events.DetailEvent;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.widgets.popover.items.ActionItem;
import com.melvero.mca.go.detail2.VodDetailFragment;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.player.fragments.live.presenter.LivePlayerPresenterTest;
import com.melvero.mca.go.player.events.model.playbackcontrol.OnClickAudioSubtitlesActionItemEvent;
import com.melvero.mca.go.player.events.model.playbackcontrol.OnSeekBarNewPositionEvent;
import com.melvero.mca.go.player.ui.VoDPlayerView;
import com.melvero.mca.go.preferences.settings.QualityPreferences;
import com.melvero.mca.track.model.TrackType;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowLooper;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.google.android.gms.cast.framework.CastContext;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melvero.mca.SignIn;
import com.melvero.mca.go.common.models.CatalogEntry;
import com.melvero.mca.go.user.ContentNotifier;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.PlayType;
import com.melvero.mca.gvpclient.model.type.QualityType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubs.drm.LicenceServer;
import sv.movistar.go.R;

/**
 * The VoD player opened for a movie of the server's stand-in (Quiet Rooms, 502, where ana stopped at
 * 1200 s), signed in as ana (parental PIN 1234, age rating 18), on Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class VodPlayerFragmentTest {

    /**
     * Set again by each test's setup.
     */
    private LicenceServer licenceServer;
    private FragmentActivity activity;
    /**
     * Whichever player the last helper opened; replaced by show and playOnDetail.
     */
    private VodPlayerFragment fragment;

    @Before
    public void signIn() throws Exception {
        // Starts a licence server, names it in gvp.licenceUrl, ends any cast session and makes
        // Wi-Fi the active network.
        licenceServer = LivePlayerPresenterTest.licenceServerOnWifi();
        // Clears state that is kept across tests, so a notification or continuation saved earlier
        // cannot change how this test starts.
        ContentNotifier.reset();
        ContinuationStore.clear();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Keeps count() limited to this test's events.
        FirebaseAnalytics.getInstance(activity).events.clear();
        SignIn.asAna();
    }

    @After
    public void stopServer() {
        // Only playOnDetail sets home.
        if (home != null) {
            home.pause().stop().destroy(); // no screen of the app left running for the next tests
        }
        if (fragment != null) {
            EventBus.getDefault().unregister(fragment); // as a closed screen, without its pause's resume point
        }
        // Ends any cast session a test connected.
        CastContext.getSharedInstance(null).getSessionManager().endCurrentSession(true);
        licenceServer.stop();
        System.clearProperty("gvp.licenceUrl");
    }

    @Test
    public void continuationIsRestoredAndResumesWithoutAsking() {
        // Stores a continuation for item 502 with audio language en, which the player must pick up
        // when it opens.
        ContinuationStore.save(502L, null, false, 300, "en", -1);
        open(12);
        assertTrue(fragment.continuation);
        assertEquals("en", fragment.audioLanguage);
        // the server's resume point is taken at once, with no dialog, and the movie loads
        await(() -> fragment.playbackController != null && fragment.getVideoContainer().getChildCount() > 0);
        // Once loaded, the server's resume point (1200 s) and audio language (es) replace the
        // stored values.
        assertEquals(1200, fragment.playbackPosition);
        assertEquals("es", fragment.audioLanguage);
        // No resume dialog is showing: with a continuation the question is skipped.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void ratedMovieAsksForTheParentalPin() throws Exception {
        // Salt and Stone, rated +18, which ana's subscription gives
        playOnDetail(505);
        // A wrong PIN counts one attempt and leaves the check unset; the next awaitDialog waits
        // for a new dialog, not the one just answered.
        enterPin(awaitDialog(), "0000");
        await(() -> fragment.pinAttempts == 1);
        assertFalse(fragment.parentalPinChecked);
        enterPin(awaitDialog(), "1234");
        // the right PIN lets the play go on: the media URLs, up to the licence refusal
        createSurface();
        await(() -> error() != null);
        assertTrue(fragment.parentalPinChecked);
        // The licence request carries the token of item 505's media.
        assertEquals("token-7051", licenceServer.requests().get(0).headers.get("x-authentication"));
    }

    @Test
    public void playOnAMoviesDetailPlaysUpToTheLicenceRefusal() throws Exception {
        final HomeActivity home = playOnDetail(502);
        assertEquals(502, fragment.playableItem.itemId);
        assertEquals(MediaType.MOVIE, fragment.mediaType);
        // the resume point read from the server is offered; resuming loads the medias' URLs into the player
        awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1200, fragment.playbackPosition);
        createSurface();
        await(() -> error() != null);
        assertEquals(activity.getString(R.string.player_incompatible_drm_ui), error().toString());
        assertEquals(1, licenceServer.requests().size());
        // Exactly one refusal event is logged.
        assertEquals(1, count("player_error_playready"));
        assertEquals("token-7001", licenceServer.requests().get(0).headers.get("x-authentication"));
        // the medias run from SD to HD; the HD one is played
        assertEquals(1, fragment.playbackController.selectedQualityIndex);
        assertTrue(fragment.getMedias().get(1).getUrl().endsWith("/media/502/7001/manifest.mpd"));
        // Back, then the player's own close, each close the player onto the detail
        home.onBackPressed();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_fragment) instanceof VodDetailFragment);
        ((RecyclerView) home.findViewById(R.id.buttons_vod_detail)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The detail's first button is Play and opens a new player instance, read back on the next
        // line.
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.content_fragment) instanceof VodPlayerFragment);
        fragment = (VodPlayerFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        // The first child of the controls acts as the player's close.
        fragment.playerView.controls.getChildAt(0).performClick();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_fragment) instanceof VodDetailFragment);
    }

    @Test
    public void theGatesComeBeforeThePlay() throws Exception {
        // no item: the playback error
        show(VodPlayerFragment.newInstance(null, MediaType.MOVIE, "track", "ux"));
        // With a null item the error shows at once, before any dialog.
        assertEquals(activity.getString(R.string.player_error_playback), error().toString());

        // on mobile data the warning comes first; going on leads to the resume point
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile data stays active for the rest of this test's opens.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        open(12);
        AlertDialog warning = awaitDialog();
        assertEquals(activity.getString(R.string.player_mobile_data_warning), shadowOf(warning).getMessage().toString());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's follow-up run before the assertions.
        ShadowLooper.idleMainLooper();
        assertTrue(fragment.networkConfirmed);
        // The resume point of 1200 s shows as "20:00", that is 20 minutes and 0 seconds.
        assertEquals(activity.getString(R.string.player_resume_question, "20:00"), shadowOf(awaitDialog()).getMessage().toString());
        // with the quality preference's alert off, no warning
        QualityPreferences.setShowAlert(activity, "key_quality_show_alert", false);
        // Still on mobile data, but with the alert off the resume question comes first.
        open(12);
        assertEquals(activity.getString(R.string.player_resume_question, "20:00"), shadowOf(awaitDialog()).getMessage().toString());

        // a user with no parental PIN (eva, who holds Harbour Lights) is offered to set one up
        // first; accepting plays on without a PIN
        SignIn.as("eva@example.com", "secret-eva");
        // Clears notifications held for the previous user.
        ContentNotifier.reset();
        playOnDetail(501);
        AlertDialog setUp = awaitDialog();
        // The setup offer comes before any resume question.
        assertEquals(activity.getString(R.string.player_pin_setup_question), shadowOf(setUp).getMessage().toString());
        setUp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> fragment.getVideoContainer().getChildCount() > 0);
        // Accepting starts playback from position 0.
        assertEquals(0, fragment.playbackPosition);
        // The answer is remembered in the session preferences, so the offer is not made again.
        assertTrue(activity.getSharedPreferences("paytvsessionfile", 0).getBoolean("key_parental_pin_never_configured_asked", false));
    }

    @Test
    public void startOverPlaysFromZeroAndCancelPlaysNothing() throws Exception {
        open(12);
        // The neutral button starts over from position 0.
        awaitDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, fragment.playbackPosition);
        await(() -> fragment.getVideoContainer().getChildCount() > 0);

        open(12);
        // The negative button cancels.
        awaitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The sleep and the idle give any late load the chance to attach a view before the check
        // that none did.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(0, fragment.getVideoContainer().getChildCount());
        assertEquals(2, count("dialog_resume_end")); // one an answer
    }

    @Test
    public void theControlsReachTheCastDevice() throws Exception {
        // Device connected and playing from the resume point.
        RemoteMediaClient device = castAndResume();
        VoDPlayerView view = fragment.playerView;
        // The same play button toggles the device between paused and playing.
        view.playButton.performClick();
        await(device::isPaused);
        view.playButton.performClick();
        await(device::isPlaying);
        // Seeking to 3000 s reaches the device in milliseconds (3000 × 1000 = 3000000) and the
        // fragment's position in seconds.
        EventBus.getDefault().post(new OnSeekBarNewPositionEvent(3000));
        await(() -> device.getApproximateStreamPosition() >= 3000000L);
        assertEquals(3000, fragment.playbackPosition);
        // The audio choice sets the cast manager's audio language, and the subtitle choice sets
        // its subtitle selection to track 9.
        EventBus.getDefault().post(new OnClickAudioSubtitlesActionItemEvent(new ActionItem(TrackType.AUDIO, 2, "en", "English")));
        EventBus.getDefault().post(new OnClickAudioSubtitlesActionItemEvent(new ActionItem(TrackType.SUBTITLE, 9, "en", "English")));
        assertEquals("en", CastManager.getInstance().getAudioLanguage());
        assertEquals(9, CastManager.getInstance().subtitleSelection);
        // the volume control only shows the volume panel; the icon follows the device's volume
        view.volumeButton.performClick();
        // The click only shows the panel: the stream volume stays at 1.0.
        assertEquals(1.0, device.getMediaStatus().getStreamVolume(), 0);
        device.setStreamVolume(0);
        // The icon follows the device: volume 0 shows the silent icon, 0.5 the sound-on icon.
        await(() -> shadowOf(view.volumeButton.getDrawable()).getCreatedFromResId() == android.R.drawable.ic_lock_silent_mode);
        device.setStreamVolume(0.5);
        await(() -> shadowOf(view.volumeButton.getDrawable()).getCreatedFromResId() == android.R.drawable.ic_lock_silent_mode_off);
        // close leaves the device playing and, while casting, sends no player event
        ((android.view.View) view.controls.getChildAt(0)).performClick();
        // Closing while casting leaves the device playing and logs no player_stop.
        assertTrue(device.isPlaying());
        assertEquals(0, count("player_stop"));
        ((android.view.View) view.controls.getChildAt(2)).performClick(); // stop
        // Stop ends remote playback: the device is neither playing nor paused.
        await(() -> !device.isPlaying() && !device.isPaused());
        assertEquals(1, count("browse_chromecast_player_stop"));
    }

    @Test
    public void aCastMovieReportsItsProgressAndItsResumePointIsSavedOnClose() throws Exception {
        RemoteMediaClient device = castAndResume();
        // The content id is the item id as text, and the custom data marks the media as vod.
        assertEquals("502", device.getMediaInfo().getContentId());
        assertEquals("vod", device.getMediaInfo().getCustomData().getString("type"));
        // the device's progress reaches the player's position, duration and seek bar
        await(() -> fragment.playbackPosition >= 1202 && fragment.durationSeconds == 3600);
        // The seek bar's max is in seconds, matching the duration.
        assertEquals(3600, fragment.playerView.seekBar.getMax());
        // closing the player saves the point, which the server then gives back
        fragment.playerView.controls.getChildAt(0).performClick();
        // Position at close, compared below with what the server returns.
        int saved = fragment.playbackPosition;
        // Removing the fragment ends it; the wait then polls the server until its point equals the
        // saved one.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        await(() -> serverResumePoint() == saved);
        // the stand-in's point as it was, for the other tests
        GVPClient.executeWithListener(new SaveResumeRequest(GVPClient.getSession(), "502", 1200, -1, "es"), new ResponseCallback<Boolean>() {
            public void onSuccess(Boolean done) { }
            public void onError(ClientException e) { }
        });
        // The callbacks ignore the outcome, so this wait is what confirms the restore.
        await(() -> serverResumePoint() == 1200);
    }

    /** The resume point of the movie that the server holds now. */
    private static int serverResumePoint() throws Exception {
        // A one-element array lets the anonymous callback hand its result out; on error an empty
        // ResumeData still ends the wait.
        final ResumeData[] read = new ResumeData[1];
        ResponseCallback<ResumeData> reader = new ResponseCallback<ResumeData>() {
            public void onSuccess(ResumeData data) { read[0] = data; }
            public void onError(ClientException e) { read[0] = new ResumeData(); }
        };
        // Runs the request through the client; the until call below waits for either callback.
        GVPClient.executeWithListener(new GetResumeRequest(GVPClient.getSession(), 502L), reader);
        SignIn.until(() -> read[0] != null, 30);
        // After an error this is the default time of an empty ResumeData.
        return read[0].time;
    }

    @Test
    public void playerEventsAreSentOnceEach() {
        open(12);
        // Resume from the server's point.
        awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        createSurface();
        await(() -> error() != null);
        fragment.playerView.playButton.performClick(); // play again: a resume, not a pause
        fragment.playerView.controls.getChildAt(0).performClick(); // close
        fragment.playerView.controls.getChildAt(2).performClick(); // stop
        // A second close after the stop.
        fragment.playerView.controls.getChildAt(0).performClick();
        // Each event appears once despite the repeated close; no pause, since the play click
        // resumed; no cast stop, since nothing was cast.
        assertEquals(1, count("get_media_url_start"));
        assertEquals(1, count("dialog_resume_start"));
        assertEquals(1, count("player_stop"));
        assertEquals(1, count("player_resume"));
        assertEquals(0, count("player_pause"));
        assertEquals(0, count("browse_chromecast_player_stop"));
    }

    /** A connected cast device; the movie opened, its resume point taken: the device plays it. */
    private RemoteMediaClient castAndResume() {
        // Connected before opening, so the player sends the movie to the device.
        CastContext.connectDevice();
        open(12);
        awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RemoteMediaClient device = CastContext.getSharedInstance(null).getSessionManager().getCurrentCastSession().getRemoteMediaClient();
        await(device::isPlaying);
        return device;
    }

    /** The error over the player, or null. */
    private CharSequence error() {
        // Null while the error text is hidden, so waits can test error() != null.
        return fragment.playerView.errorText.getVisibility() == android.view.View.VISIBLE ? fragment.playerView.errorText.getText() : null;
    }

    private int count(String name) {
        // Counts recorded events whose first element equals the name.
        int n = 0;
        for (Object[] event : FirebaseAnalytics.getInstance(activity).events) {
            n += name.equals(event[0]) ? 1 : 0;
        }
        return n;
    }

    private org.robolectric.android.controller.ActivityController<HomeActivity> home;

    /** The movie's detail at home, whose Play (its first button) opens the player on the movie. */
    private HomeActivity playOnDetail(long itemId) {
        // Removes the player from the plain activity before the home activity opens another.
        if (fragment != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
        // The permission is granted before HomeActivity is built.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        final HomeActivity screen = home.get();
        // The detail event opens the item's detail in the home activity.
        EventBus.getDefault().post(new DetailEvent(itemId, "track", "ux"));
        RecyclerView buttons = (RecyclerView) screen.findViewById(R.id.buttons_vod_detail);
        // More than two items means the detail's buttons have loaded.
        await(() -> buttons.getAdapter().getItemCount() > 2);
        // RecyclerView creates view holders only on layout; a manual measure and a 1000×1000
        // layout make position 0 available to findViewHolderForAdapterPosition.
        buttons.measure(0, 0);
        buttons.layout(0, 0, 1000, 1000);
        buttons.findViewHolderForAdapterPosition(0).itemView.performClick();
        // the detail's play goes through the activity, which opens the player on the movie
        await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.content_fragment) instanceof VodPlayerFragment);
        fragment = (VodPlayerFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        return screen;
    }

    private void show(VodPlayerFragment player) {
        // Removes the previous player first; commitNow runs each transaction at once, so the new
        // fragment exists before the call returns.
        if (fragment != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
        fragment = player;
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /**
     * Builds movie 502 with the given age rating and two DASH Widevine medias, HD first and then
     * SD, and opens it without the detail page.
     */
    private void open(int age) {
        CatalogEntry movie = new CatalogEntry();
        movie.itemId = 502L;
        movie.title = "Quiet Rooms";
        movie.movieType = MovieType.MOVIE;
        movie.qualities = QualityType.FULLHD.value();
        movie.ageRating = new AgeRating();
        movie.ageRating.age = age;
        movie.subtitles = new ArrayList<>();
        movie.medias = new ArrayList<>();
        movie.medias.add(media(7001, QualityType.HD));
        movie.medias.add(media(7002, QualityType.SD));
        show(VodPlayerFragment.newInstance(movie, MediaType.MOVIE, "track", "ux"));
    }

    private static Media media(long id, QualityType quality) {
        Media media = new Media();
        media.id = id;
        media.type = MediaType.MOVIE.value();
        media.quality = quality.value();
        media.playType = PlayType.DASHAVC.value();
        media.drm = DrmType.DASH_WIDEVINE.value();
        return media;
    }

    /** The device creates the player's surface once it is laid out. */
    private void createSurface() {
        await(() -> fragment.getVideoContainer().getChildCount() > 0);
        SurfaceView surface = (SurfaceView) fragment.getVideoContainer().getChildAt(0);
        // Copies the callbacks so that changes to the holder's list during surfaceCreated cannot
        // disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(surface.getHolder());
        }
    }

    /**
     * The dialog returned last, so the next wait skips it even while it is still the latest.
     */
    private static AlertDialog shown;

    /** The next dialog that comes up. */
    private static AlertDialog awaitDialog() {
        // A dialog counts once it is showing and differs from the one returned before.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != shown
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shown = ShadowAlertDialog.getLatestAlertDialog();
        return shown;
    }

    private static void enterPin(AlertDialog dialog, String pin) {
        // The PIN dialog's view is the EditText itself; setting its text and pressing the positive
        // button submits the PIN.
        EditText input = (EditText) shadowOf(dialog).getView();
        assertNotNull(input);
        input.setText(pin);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Waits with a limit of 30 and wraps checked exceptions, so helpers and lambdas need no throws
     * clause.
     */
    private static void await(Callable<Boolean> done) {
        try {
            SignIn.until(done, 30);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
