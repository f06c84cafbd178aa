/*
 * Opens the thematic, home, catch-up and channel home activities through Robolectric against the
 * test server. Each test starts with the client cache and the static drawer state cleared and a
 * fresh sign-in, and every controller is recorded in opened so tearDown can destroy it. Tests
 * follow the intent each screen starts, read the ThematicExtras parcel stored under "extraTA",
 * then open ThematicActivity with that intent and poll until its current list shows the expected
 * titles. Helpers lay out RecyclerViews by hand to find rows, pick filter entries by their text,
 * and run the main looper's tasks, delayed ones included, so that form animations finish.
 */
package com.melvero.mca.go.thematic;

import static com.melvero.mca.go.common.activities.ShellTest.titles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melvero.mca.SignIn;
import com.melvero.mca.go.common.activities.ShellTest;
import com.melvero.mca.go.catchup.activities.CatchupActivity;
import com.melvero.mca.go.channelhome.activities.ChannelHomeActivity;
import com.melvero.mca.go.channels.ChannelManager;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.thematic.activities.ThematicActivity;
import com.melvero.mca.go.thematic.models.ThematicExtras;
import com.melvero.mca.gvpclient.GVPClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import sv.movistar.go.R;

/**
 * The thematic area screen as the app opens it, against the server's stand-in: Sports with two
 * sub-channels (Football, Tennis), a catch-up channel (Yesterday, with its sub-channel Last night) and two
 * sort orders in the key values.
 */
@RunWith(RobolectricTestRunner.class)
public class ThematicActivityTest {

    /**
     * Every controller opened through open() goes here so tearDown can take it through pause, stop
     * and destroy; otherwise activities would stay alive and could still get callbacks during
     * later tests.
     */
    final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() throws Exception {
        // Responses cached by an earlier test would otherwise answer this test's requests.
        GVPClient.clearCache();
        // the drawer of this data is built anew
        DrawerAdapter.reset();
        // The sign-in comes after the resets, so it loads into a cleared cache and a cleared
        // drawer.
        SignIn.as("luis@example.com", "secret-luis");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        GVPClient.clearCache();
        DrawerAdapter.reset();
    }

    @Test
    public void opensFromTheDrawerAndTheHomeAndGetsTheChannelWhenTheTreeArrives() throws Exception {
        final HomeActivity home = open(HomeActivity.class, null);
        // The drawer titles come from the channel tree, which loads asynchronously, so the test
        // polls for up to 20 seconds.
        SignIn.until(() -> titles().contains("Sports"), 20);
        // the drawer's Sports entry
        tapDrawer(home, "Sports");
        // area() first checks that the intent targets ThematicActivity, then reads its extras; the
        // Sports entry carries channel 104.
        assertEquals(104L, area(shadowOf(home).getNextStartedActivity()).channelId);
        // the home screen's Movies (no sub-channels: its thematic area)
        final ListView list = listOf(home);
        // Position 1 of the three home rows is Movies; performItemClick gets a null view, position
        // 1 and id 1.
        SignIn.until(() -> list.getCount() == 3, 10);
        list.performItemClick(null, 1, 1);
        final Intent movies = shadowOf(home).getNextStartedActivity();
        assertEquals(101L, area(movies).channelId);
        // -1 is the same sub-channel value that areaIntent passes when none is chosen.
        assertEquals(-1L, area(movies).subChannelId);

        // a screen opened before the channel tree is there builds itself when it arrives
        ReflectionHelpers.setStaticField(ChannelManager.class, "instance", null);
        // With the singleton cleared, getInstance builds a new manager without the tree, so
        // channel 104 is unknown; the screen opened next must wait for the tree before building
        // its pager.
        assertNull(ChannelManager.getInstance(home).getChannel(104));
        final ThematicActivity sports = open(ThematicActivity.class, areaIntent(104));
        SignIn.until(() -> sports.findViewById(R.id.viewpager) != null, 20);
        // its first sub-channel, newest first
        assertPage(sports, "[Golden Goal, Final Whistle]");
    }

    @Test
    public void filterFormAppliesOrderAndSubChannelTogetherAndBackGoesToTheDrawersOrigin() throws Exception {
        final ThematicActivity sports = open(ThematicActivity.class, areaIntent(104));
        SignIn.until(() -> sports.findViewById(R.id.viewpager) != null, 20);
        final View form = sports.findViewById(R.id.filter_form);
        // opened from the footbar, a sort order and a sub-channel chosen, applied
        sports.findViewById(R.id.footbar).performClick();
        // settle runs delayed UI tasks on each poll, so the form's opening animation completes.
        settle(() -> form.getVisibility() == View.VISIBLE);
        choose(form, R.id.filter_sorttype, "Title A to Z");
        choose(form, R.id.filter_subchannels, "Tennis");
        // Submitting applies the sort order and the sub-channel in one step, so the page below is
        // Tennis sorted by title.
        form.findViewById(R.id.filter_button_submit).performClick();
        settle(() -> form.getVisibility() != View.VISIBLE);
        assertPage(sports, "[Baseline, Match Point]");

        // opened from the button: a choice cancelled, or left by a tap on the overlay, changes nothing
        sports.findViewById(R.id.button_filter).performClick();
        settle(() -> form.getVisibility() == View.VISIBLE);
        choose(form, R.id.filter_subchannels, "Football");
        // Cancel has to drop the Football choice; the check after reopening shows that Tennis is
        // still the selection.
        form.findViewById(R.id.filter_button_cancel).performClick();
        settle(() -> form.getVisibility() != View.VISIBLE);
        sports.findViewById(R.id.footbar).performClick();
        settle(() -> form.getVisibility() == View.VISIBLE);
        assertTrue(checked(form, R.id.filter_subchannels).equals("Tennis"));
        // A tap on the overlay also closes the form without applying anything, so the page keeps
        // the Tennis titles.
        sports.findViewById(R.id.filter_overlay).performClick();
        settle(() -> form.getVisibility() != View.VISIBLE);
        assertPage(sports, "[Baseline, Match Point]");

        // opened from the home entry of the drawer, back goes to the home screen
        sports.onBackPressed();
        // The back handling posts its work, so the looper is idled before the started intent is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(HomeActivity.class.getName(), shadowOf(sports).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void catchUpChannelOpensFromTheCatchUpScreen() throws Exception {
        final CatchupActivity catchup = open(CatchupActivity.class, null);
        final ListView list = listOf(catchup);
        // Two catch-up channels are listed; the first one, clicked here, carries channel 301.
        SignIn.until(() -> list.getCount() == 2, 20);
        list.performItemClick(null, 0, 0);
        final Intent next = shadowOf(catchup).getNextStartedActivity();
        assertEquals(301L, area(next).channelId);
        final ThematicActivity area = open(ThematicActivity.class, next);
        SignIn.until(() -> area.findViewById(R.id.viewpager) != null, 20);
        assertPage(area, "[Late Show]");
        boolean tracked = false;
        for (Object[] event : FirebaseAnalytics.getInstance(area).events) {
            // Each recorded event's first element is compared with the name, and |= keeps the flag
            // true once any event matches.
            tracked |= "browse_catchupchannel_access".equals(event[0]);
        }
        assertTrue(tracked);
    }

    @Test
    public void aDrawerChannelUnderACatchUpChannelOpensItsOwnContents() throws Exception {
        // Monday, under the catch-up channel This week, both in the phone drawer
        final HomeActivity home = open(HomeActivity.class, null);
        SignIn.until(() -> titles().contains("Monday"), 20);
        tapDrawer(home, "Monday");
        final Intent next = shadowOf(home).getNextStartedActivity();
        // The drawer's Monday entry opens its own channel, 3021, not the catch-up channel above
        // it.
        assertEquals(3021L, area(next).channelId);
        final ThematicActivity monday = open(ThematicActivity.class, next);
        assertPage(monday, "[Night Owls]");
        // a catch-up channel's child has no sub-channels to choose
        assertEquals(View.GONE, monday.findViewById(R.id.filter_subchannels_title).getVisibility());
    }

    @Test
    public void aCatchUpChannelInTheDrawerListsItsSubChannelsWhichOpenTheirContents() throws Exception {
        // Yesterday, in the phone drawer, opens its channel home: its sub-channel Last night, which
        // holds Yesterday's Late Show
        final HomeActivity home = open(HomeActivity.class, null);
        SignIn.until(() -> titles().contains("Yesterday"), 20);
        tapDrawer(home, "Yesterday");
        final ChannelHomeActivity yesterday = open(ChannelHomeActivity.class, shadowOf(home).getNextStartedActivity());
        final ListView list = listOf(yesterday);
        // The channel home lists one sub-channel; the looper is idled after the click so the
        // intent has been started before it is read.
        SignIn.until(() -> list.getCount() == 1, 20);
        list.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        final Intent next = shadowOf(yesterday).getNextStartedActivity();
        // The intent names the sub-channel 3011 to open, and the page shows its content.
        assertEquals(3011L, area(next).subChannelId);
        assertPage(open(ThematicActivity.class, next), "[Late Show]");
    }

    @Test
    public void theSubscribedOnlySwitchLeavesOnlyTheItemsOfTheUsersOffer() throws Exception {
        // ana (offer FULL) in Movies, whose The Long Field is in the BASIC offer
        SignIn.asAna();
        final ThematicActivity movies = open(ThematicActivity.class, areaIntent(101));
        assertPage(movies, "[Rocket Summer, Quiet Rooms, Harbour Lights, The Long Field]");
        // The subscribed-only switch is used only once its layout is visible, which happens after
        // the user is loaded.
        SignIn.until(() -> movies.findViewById(R.id.widget_filter_layout).getVisibility() == View.VISIBLE, 20);
        movies.findViewById(R.id.switch_widget_filter_layout).performClick();
        assertPage(movies, "[Rocket Summer, Quiet Rooms, Harbour Lights]");
    }

    // ------------------------------------------------------------------ helpers

    <T extends Activity> T open(Class<T> type, Intent intent) {
        final ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** A channel list screen's list (the last view of its content). */
    static ListView listOf(Activity screen) {
        final ViewGroup content = (ViewGroup) screen.findViewById(R.id.content_fragment);
        // The list is taken to be the last child of content_fragment; any other view there throws
        // a ClassCastException.
        return (ListView) content.getChildAt(content.getChildCount() - 1);
    }

    static Intent areaIntent(long channelId) {
        // The "extraTA" key must match the one that area() reads and ThematicActivity expects.
        return new Intent().putExtra("extraTA", ThematicExtras.create(channelId, -1L));
    }

    static ThematicExtras area(Intent intent) {
        // The component is checked first, so an intent to the wrong screen fails with a clear
        // message before its extra is read.
        assertEquals(ThematicActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra("extraTA");
    }

    static void tapDrawer(Activity activity, String title) throws Exception {
        // An absent title gives index -1, so the tap fails instead of hitting another entry.
        ShellTest.tap(activity, titles().indexOf(title));
    }

    /** Waits for the current page's list to show these titles (a page shown before holds others). */
    static void assertPage(Activity activity, String titles) throws Exception {
        // The page can briefly show an earlier list or none at all, so the null check and the
        // comparison of the title list's string form are repeated until they match or 20 seconds
        // pass.
        SignIn.until(() -> list(activity) != null && titles.equals(ThematicPagesTest.titles(list(activity)).toString()), 20);
    }

    static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerview_thematic);
    }

    /** Runs the form's animations to their end. */
    static void settle(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Every poll first runs all UI tasks, delayed ones included, so animations advance between
        // checks.
        SignIn.until(() -> {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            return done.call();
        }, 10);
    }

    static RecyclerView rows(View form, int id) {
        final RecyclerView rows = (RecyclerView) form.findViewById(id);
        rows.measure(0, 0);
        // Only rows that fit into 480 by 1000 pixels exist as children, so an entry further down
        // cannot be found by choose or checked.
        rows.layout(0, 0, 480, 1000);
        return rows;
    }

    static void choose(View form, int id, String title) {
        final RecyclerView rows = rows(form, id);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        // The title was not among the laid-out rows.
        throw new AssertionError(title + " not in the form");
    }

    static String checked(View form, int id) {
        final RecyclerView rows = rows(form, id);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The filter rows are taken to be CheckedTextViews; any other row type throws a
            // ClassCastException.
            final android.widget.CheckedTextView text = (android.widget.CheckedTextView) rows.getChildAt(i);
            if (text.isChecked()) {
                return text.getText().toString();
            }
        }
        // Null when no row is checked, which would make the equals call in the filter test throw.
        return null;
    }
}
