/*
 * Checks the playability probe that PlaybackManager runs over a list of medias once a session is
 * ready. A local LicenceServer is named through the gvp.licenceUrl system property. The shared
 * player is first created for an activity that is then destroyed, and a second activity with a
 * content_fragment container hosts the hidden player. The test fires surfaceCreated by hand. It
 * then waits until the licence server has seen one request per media, each carrying that media's
 * own token, and until the player's container has been removed.
 */
package com.melvero.mca.go.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melvero.mca.SignIn;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.track.model.ContentInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.drm.LicenceServer;
import sv.movistar.go.R;

/**
 * The playability check: media URLs from the server's stand-in, then one hidden licence request per
 * media, which the licence stand-in refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackManagerTest {

    /**
     * Started when the test instance is built; its URL is published as a system property inside
     * the test, and the server is stopped after each test.
     */
    private final LicenceServer licence = newLicenceServer();

    @After
    public void stop() {
        // Stops the server and clears the property so later tests cannot reach a stopped server
        // through a stale URL.
        licence.stop();
        System.clearProperty("gvp.licenceUrl");
    }

    @Test
    public void eachMediaIsCheckedWithItsOwnTokenAndRefused() throws Exception {
        // the server's media and key values carry the licence stand-in
        System.setProperty("gvp.licenceUrl", licence.licenceUrl());
        GVPClient.clearCache(); // key values of an earlier licence server
        // the shared player was made for an earlier activity, recreated since (e.g. rotation)
        ActivityController<Activity> earlier = Robolectric.buildActivity(Activity.class).setup();
        // Creating the singleton for one activity and then destroying it makes the later
        // getInstance call take the new activity; the assertSame on the surface's context below
        // confirms the player was rebound.
        PlaybackManager.getInstance(earlier.get());
        earlier.pause().stop().destroy();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout content = new FrameLayout(activity);
        // The hidden player attaches under the view with this id, so the content view must carry
        // it.
        content.setId(R.id.content_fragment);
        activity.setContentView(content);
        PlaybackManager manager = PlaybackManager.getInstance(activity);

        Session session = SignIn.asAna();
        List<Media> medias = Arrays.asList(media(7001, DrmType.DASH_WIDEVINE), media(7002, DrmType.PLAYREADY));
        // The same list is passed for both list arguments, so URLs written into the medias are
        // visible through the local list checked below.
        new MediaRequestCallback(manager, 502L, ContentInfo.MOVIE, medias, medias).onSessionReady(session);

        // the hidden player's surface comes up as on a device
        await(() -> content.getChildCount() == 1 && ((ViewGroup) content.getChildAt(0)).getChildCount() == 1);
        SurfaceView surface = (SurfaceView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertSame(activity, surface.getContext());
        // Copies the callbacks before calling them, so a callback that changes the holder's
        // callback list during surfaceCreated cannot disturb the iteration.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(surface.getHolder());
        }
        // both medias asked for, both refused; the queue then releases the player and its container
        await(() -> licence.requests().size() == 2 && content.getChildCount() == 0);
        // Requests are checked in arrival order: first the token of media 7001, then that of media
        // 7002, so the medias are probed one after the other, each with its own token.
        assertEquals("token-7001", licence.requests().get(0).headers.get("x-authentication"));
        assertEquals("token-7002", licence.requests().get(1).headers.get("x-authentication"));
        assertNotNull(medias.get(1).getUrl());
        // The static shared player is left not playing after both refusals.
        assertFalse(PlaybackManager.player.isPlaying());
    }

    private static Media media(long id, DrmType drm) {
        Media media = new Media();
        media.id = id;
        media.type = MediaType.MOVIE.value();
        media.drm = drm.value();
        return media;
    }

    /**
     * Wraps the checked IOException so the server can be started in a field initialiser.
     */
    private static LicenceServer newLicenceServer() {
        try {
            return new LicenceServer();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits until the condition holds, with a limit of 30; exceptions from SignIn.until reach the
     * test unchanged.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        SignIn.until(done, 30);
    }
}
