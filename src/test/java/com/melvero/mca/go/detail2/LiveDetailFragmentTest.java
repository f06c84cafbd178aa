/*
 * Opens LiveDetailFragment in a plain FragmentActivity for the programme that onNow fills in, then
 * checks its button bar, its related contents and what its buttons do. Buttons are reached by
 * their label: buttons measures and lays out the bar so that a view holder exists for each
 * position, labels reads the text of each button, and tap clicks the button whose text matches a
 * string resource. Playback is seen through Bus, which is registered on the default EventBus
 * before each test and unregistered after it, and keeps the last PlayLiveEvent. Recording is
 * checked directly on the test server's data map. restart exposes the restart tap to tests of
 * other screens.
 */
package com.melvero.mca.go.detail2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.mca.SignIn;
import com.melvero.mca.TestApplication;
import com.melvero.mca.go.bus.events.PlayLiveEvent;
import com.melvero.mca.go.player.fragments.live.presenter.LivePlayerPresenterTest;
import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sv.movistar.go.R;

/**
 * The live programme detail (opened by a LiveDetailEvent) against the server's stand-in: ana may
 * record (cloud recordings), eva may restart (advanced TV).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailFragmentTest {

    /** Stands for the activity that opens the live player. */
    public static final class Bus {
        /**
         * Stays null until a PlayLiveEvent is posted, and then holds only the latest one.
         */
        PlayLiveEvent played;

        @Subscribe
        public void onEvent(PlayLiveEvent event) {
            played = event;
        }
    }

    final Bus bus = new Bus();
    /**
     * JUnit creates a new instance for each test, so every test starts from a fresh schedule that
     * onNow fills in.
     */
    final LiveSchedule schedule = new LiveSchedule();

    @Before
    public void onNow() {
        schedule.id = 42;
        schedule.channelId = 10;
        schedule.name = "Evening Drama";
        schedule.epgProgramGenre = "Drama";
        // The programme spans ClientConfig.now(), beginning 600 before it and ending 600 after it
        // in the same units, so the detail treats it as on now.
        schedule.startTime = ClientConfig.now() - 600;
        schedule.endTime = ClientConfig.now() + 600;
        // Registered in @Before so that a tap in any test reaches bus. forget unregisters it,
        // because otherwise the default bus would keep this instance's subscriber into later
        // tests.
        EventBus.getDefault().register(bus);
    }

    @After
    public void forget() {
        EventBus.getDefault().unregister(bus);
    }

    LiveDetailFragment open() throws Exception {
        final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // AppConfig is initialised on the activity before the fragment is added.
        com.melvero.mca.go.common.config.AppConfig.getInstance().init(activity); // as the app's screens do
        final LiveDetailFragment fragment = LiveDetailFragment.newInstance(schedule, "track", "ux", null, 0, null);
        // commitNow attaches the fragment synchronously, so getView is available as soon as this
        // line returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits until the adapter holds more than one button, so that label checks do not see a
        // bar that is still being filled.
        SignIn.until(() -> fragment.buttonsAdapter.getItemCount() > 1, 10);
        return fragment;
    }

    /** The button bar's views, laid out. */
    static List<View> buttons(LiveDetailFragment fragment) {
        final RecyclerView bar = (RecyclerView) fragment.getView().findViewById(R.id.buttons_live_detail);
        // The bar is measured at an exact width of 2000 with an unspecified height (a spec of 0),
        // then laid out. This makes the RecyclerView bind a holder for every position; without it,
        // findViewHolderForAdapterPosition would return null.
        bar.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), 0);
        bar.layout(0, 0, 2000, 200);
        final List<View> views = new ArrayList<View>();
        for (int i = 0; i < fragment.buttonsAdapter.getItemCount(); i++) {
            views.add(bar.findViewHolderForAdapterPosition(i).itemView);
        }
        return views;
    }

    static List<String> labels(LiveDetailFragment fragment) {
        final List<String> labels = new ArrayList<String>();
        for (View button : buttons(fragment)) {
            // Child 1 of each button's layout is its label text view.
            labels.add(((TextView) ((ViewGroup) button).getChildAt(1)).getText().toString());
        }
        return labels;
    }

    static void tap(LiveDetailFragment fragment, int label) {
        // If the label is not shown, indexOf returns -1 and get throws, so a missing button fails
        // at this point.
        buttons(fragment).get(labels(fragment).indexOf(fragment.getString(label))).performClick();
    }

    /** Taps restart on the live detail that the activity shows. */
    public static void restart(FragmentActivity activity) throws Exception {
        // Waits for any LiveDetailFragment among the activity's fragments to have more than one
        // button, then taps restart on the first such fragment.
        SignIn.until(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LiveDetailFragment
                && ((LiveDetailFragment) f).buttonsAdapter.getItemCount() > 1), 10);
        tap((LiveDetailFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveDetailFragment).findFirst().get(), R.string.restart);
    }

    /**
     * Resolves resource ids to their strings in the given order, for comparison with
     * labels(fragment).
     */
    List<String> labels(int... ids) {
        final List<String> labels = new ArrayList<String>();
        for (int id : ids) {
            labels.add(RuntimeEnvironment.getApplication().getString(id));
        }
        return labels;
    }

    @Test
    public void playLiveStartsTheProgrammesChannel() throws Exception {
        SignIn.asAna();
        final LiveDetailFragment fragment = open();
        assertEquals(labels(R.string.play_live, R.string.detail_button_rec, R.string.share), labels(fragment));
        tap(fragment, R.string.play_live);
        // The channel id is the one onNow set. An offset of 0 means the channel plays from the
        // live point.
        assertEquals(10, bus.played.getChannelId());
        assertEquals(0, bus.played.offset);
        // the newest contents of its genre are listed under it
        final ViewGroup related = (ViewGroup) fragment.getView().findViewById(R.id.related_contents);
        // Related contents load after the detail, so the test waits for the first row before
        // reading it.
        SignIn.until(() -> related.getChildCount() > 0, 10);
        assertEquals("Night Ward", ((TextView) related.getChildAt(0)).getText().toString());
    }

    @Test
    public void restartOnAGuideChannelPlaysFromTheProgrammesStart() throws Exception {
        SignIn.as("eva@example.com", "secret-eva");
        // the guide's start-over channel 10 and its programme on now
        final LiveSchedule onNow = LivePlayerPresenterTest.loadGuide().getLiveSchedule(10);
        // The id and times are copied from the guide's programme on now for channel 10, so the
        // restart offset has a known starting point.
        schedule.id = onNow.id;
        schedule.startTime = onNow.startTime;
        schedule.endTime = onNow.endTime;
        final LiveDetailFragment fragment = open();
        assertEquals(labels(R.string.play_live, R.string.restart, R.string.share), labels(fragment));
        tap(fragment, R.string.restart);
        // The expected offset is the time elapsed since the programme began: for a start 600
        // before now it is 600. A tolerance of 60 absorbs the time that passes between the tap and
        // this check.
        assertTrue(String.valueOf(bus.played.offset), Math.abs(bus.played.offset - (ClientConfig.now() - onNow.startTime)) < 60);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void recordSchedulesTheRecordingOnTheServerAndCancelRemovesIt() throws Exception {
        SignIn.asAna();
        final LiveDetailFragment fragment = open();
        // This is the server's live list under key "1001", so a recording the server adds or
        // removes shows up here without reading the data again.
        final List<Map<String, Object>> recordings = (List<Map<String, Object>>)
                ((Map<String, Object>) TestApplication.server().data().get("recordings")).get("1001");
        // The new recording is expected at index before, the end of the list as it was before the
        // tap.
        final int before = recordings.size();
        tap(fragment, R.string.detail_button_rec);
        // recordingId becomes positive once the server has answered, and the button then shows the
        // cancel label that is tapped next.
        SignIn.until(() -> fragment.recordingId > 0, 10);
        assertEquals("Evening Drama", recordings.get(before).get("Title"));
        tap(fragment, R.string.detail_button_cancel);
        // Cancelling sets recordingId back to 0, and the server list returns to its earlier size.
        SignIn.until(() -> fragment.recordingId == 0, 10);
        assertEquals(before, recordings.size());
    }
}
