package com.melvero.mca.go.player.fragments.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.google.android.gms.cast.framework.CastContext;
import com.melvero.mca.go.common.models.CatalogEntry;
import com.melvero.mca.go.user.ContentNotifier;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.PlayType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubs.drm.LicenceServer;
import sv.movistar.go.R;

/**
 * The VoD player opened for a movie of the server's stand-in (content 5001, where ana stopped at
 * 1200 s), signed in as ana (parental PIN 1234, age rating 18), on Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class VodPlayerFragmentTest {

    private LicenceServer licenceServer;
    private FragmentActivity activity;
    private VodPlayerFragment fragment;
    /** Held here: the client holds its listeners weakly. */
    private SessionListener signInListener;

    @Before
    public void signIn() throws Exception {
        licenceServer = new LicenceServer();
        System.setProperty("gvp.licenceUrl", licenceServer.licenceUrl());
        GVPClient.clearCache(); // key values of an earlier licence server
        ContentNotifier.reset();
        ContinuationStore.clear();
        CastContext.getSharedInstance(null).getSessionManager().endCurrentSession(true);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        final boolean[] done = new boolean[1];
        GVPClient.signInAsUser(RuntimeEnvironment.getApplication(), signInListener = new SessionListener() {
            public void onSessionReady(Session session) {
                done[0] = true;
            }

            public void onError(ClientException e) {
                throw new AssertionError(e);
            }
        }, "ana@example.com", "secret-ana");
        await(() -> done[0]);
    }

    @After
    public void stopServer() {
        licenceServer.stop();
        System.clearProperty("gvp.licenceUrl");
    }

    @Test
    public void moviePlaysUpToTheLicenceRefusal() {
        open(12);
        // the resume point read from the server is offered; resuming loads the medias' URLs into the player
        AlertDialog resume = awaitDialog();
        resume.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(1200, fragment.playbackPosition);
        createSurface();
        await(() -> fragment.getErrorMessage() != null);
        assertEquals(activity.getString(R.string.player_incompatible_drm_ui), fragment.getErrorMessage().toString());
        assertEquals(1, licenceServer.requests().size());
        assertEquals("token-7001", licenceServer.requests().get(0).headers.get("x-authentication"));
        // the medias run from SD to HD; the HD one is played
        assertEquals(1, fragment.playbackController.selectedQualityIndex);
        assertTrue(fragment.getMedias().get(1).getUrl().endsWith("/media/5001/7001/manifest.mpd"));
    }

    @Test
    public void continuationIsRestoredAndResumesWithoutAsking() {
        ContinuationStore.save(5001L, null, false, 300, "en", -1);
        open(12);
        assertTrue(fragment.continuation);
        assertEquals("en", fragment.audioLanguage);
        // the server's resume point is taken at once, with no dialog, and the movie loads
        await(() -> fragment.playbackController != null && fragment.getVideoContainer().getChildCount() > 0);
        assertEquals(1200, fragment.playbackPosition);
        assertEquals("es", fragment.audioLanguage);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void ratedMovieAsksForTheParentalPin() {
        open(18);
        enterPin(awaitDialog(), "0000");
        await(() -> fragment.pinAttempts == 1);
        assertFalse(fragment.parentalPinChecked);
        enterPin(awaitDialog(), "1234");
        // the right PIN lets the play go on: the media URLs, then the resume point
        AlertDialog resume = awaitDialog();
        assertEquals(activity.getString(R.string.player_resume_question, "20:00"),
                shadowOf(resume).getMessage().toString());
        assertTrue(fragment.parentalPinChecked);
    }

    private void open(int age) {
        CatalogEntry movie = new CatalogEntry();
        movie.itemId = 5001L;
        movie.title = "Harbour Lights";
        movie.qualities = QualityType.FULLHD.value();
        movie.ageRating = new AgeRating();
        movie.ageRating.age = age;
        movie.subtitles = new ArrayList<>();
        movie.medias = new ArrayList<>();
        movie.medias.add(media(7001, QualityType.HD));
        movie.medias.add(media(7002, QualityType.SD));
        fragment = VodPlayerFragment.newInstance(movie, MediaType.MOVIE, "track", "ux");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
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
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(surface.getHolder());
        }
    }

    private static AlertDialog shown;

    /** The next dialog that comes up. */
    private static AlertDialog awaitDialog() {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != shown
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shown = ShadowAlertDialog.getLatestAlertDialog();
        return shown;
    }

    private static void enterPin(AlertDialog dialog, String pin) {
        EditText input = (EditText) shadowOf(dialog).getView();
        assertNotNull(input);
        input.setText(pin);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void await(Callable<Boolean> done) {
        try {
            for (long end = System.currentTimeMillis() + 30000; !done.call(); Thread.sleep(20)) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
