/*
 * Plays a live channel through a connected Cast device and checks that controls and status travel
 * both ways. Setup fakes a Wi-Fi connection, signs in, connects the Cast device and loads the
 * guide database through LivePlayerPresenterTest. A LivePlayerFragment for channel 10 is then
 * added, and the test waits for the remote client to report playing. It checks the MediaInfo sent
 * and clicks play/pause, then looks for the pause event among the recorded analytics events.
 * Finally it drives the seek bar and compares the device's position; @After ends the cast session
 * so other tests start with no device connected.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import static com.melvero.mca.go.player.fragments.live.presenter.LivePlayerPresenterTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melvero.mca.SignIn;
import com.melvero.mca.go.player.fragments.live.LivePlayerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A live channel opened while a cast device is connected plays on the device (the Cast stand-in),
 * and its remote controls and status reach the device and the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChromecastLivePresenterTest {

    @Test
    public void liveChannelIsCastToTheConnectedDevice() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A connected Wi-Fi network is made active before the fragment is opened.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SignIn.as("eva@example.com", "secret-eva");
        // The device is connected before the fragment is added, so the channel is sent to the
        // remote client.
        CastContext.connectDevice();
        // Fills the guide database, which supplies the title "News 24" and subtitle "Morning News"
        // checked below.
        LivePlayerPresenterTest.loadGuide();

        LivePlayerFragment fragment = LivePlayerFragment.newInstance(10L, "track", "ux", 0L);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RemoteMediaClient device = CastContext.getSharedInstance(activity).getSessionManager().getCurrentCastSession()
                .getRemoteMediaClient();
        // The method reference serves as the Callable<Boolean>; the wait ends once the device
        // reports playing.
        await(device::isPlaying);

        MediaInfo media = device.getMediaInfo();
        // The content id is the channel id 10 as text.
        assertEquals("10", media.getContentId());
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, media.getStreamType());
        assertEquals("live", media.getCustomData().getString("type"));
        assertEquals("News 24", media.getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertEquals("Morning News", media.getMetadata().getString(MediaMetadata.KEY_SUBTITLE));

        // the play/pause control pauses the device, whose status shows the paused state
        fragment.getView().findViewById(sv.movistar.go.R.id.player_controls_center_button).performClick();
        await(device::isPaused);
        assertFalse(device.isPlaying());
        boolean logged = false;
        // Each recorded event is an array whose first element is the event name; |= keeps the flag
        // true once any name matches.
        for (Object[] event : FirebaseAnalytics.getInstance(activity).events) {
            logged |= "browse_chromecast_player_pause".equals(event[0]);
        }
        assertTrue(logged);

        // the time bar, 10 minutes back, moves the device's position back by as much
        device.seek(900000);
        android.widget.SeekBar bar = (android.widget.SeekBar) fragment.getView().findViewById(sv.movistar.go.R.id.live_stream_seek_bar);
        bar.setMax(1800);
        bar.setProgress(1200);
        // Calls the listener directly, as the end of a drag would, because setProgress alone does
        // not report a finished touch.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Worked example: from 900000 ms, a bar at 1200 of 1800 is 600 s short of its end, so the
        // device moves back 600000 ms to 300000 ms; the 1000 ms of slack allows for the
        // approximate position.
        assertTrue(Math.abs(device.getApproximateStreamPosition() - 300000) <= 1000);
    }

    @After
    public void disconnect() {
        // Ends any cast session and stops casting (true), so no device stays connected for later
        // tests.
        CastContext.getSharedInstance(null).getSessionManager().endCurrentSession(true);
    }

}
