/*
 * Drives the app shell's navigation in Robolectric for a signed-in user: drawer rows start their
 * screens, events posted on the EventBus open detail and player fragments, and a programme
 * reminder goes through both calendar permissions to a calendar insert. Each opened activity's
 * controller is kept in opened and taken through pause, stop and destroy after the test. The
 * drawer state held by DrawerAdapter and NavigationDrawerFragment is reset before and after each
 * test. A started screen is read back as the shadow's next started intent, and where the test goes
 * one level deeper it opens a real activity with that intent.
 */
package com.melvero.mca.go.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.melvero.mca.SignIn;
import com.melvero.mca.go.bus.events.CalendarPermissionEvent;
import com.melvero.mca.go.bus.events.DetailEvent;
import com.melvero.mca.go.bus.events.LiveDetailEvent;
import com.melvero.mca.go.bus.events.PlayLiveEvent;
import com.melvero.mca.go.bus.events.PlayMediaEvent;
import com.melvero.mca.go.bus.events.SubscriptionEvent;
import com.melvero.mca.go.catchup.activities.CatchupActivity;
import com.melvero.mca.go.channelhome.activities.ChannelHomeActivity;
import com.melvero.mca.go.common.drawer.NavigationDrawerFragment;
import com.melvero.mca.go.common.drawer.NavigationExtras;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.common.models.CatalogEntry;
import com.melvero.mca.go.data.prefs.store.SharedPrefsStore;
import com.melvero.mca.go.detail2.SubscriptionDetailFragment;
import com.melvero.mca.go.detail2.LiveDetailFragment;
import com.melvero.mca.go.detail2.VodDetailFragment;
import com.melvero.mca.go.epg.activities.TVGuideActivity;
import com.melvero.mca.go.events.types.MenuEventType;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.menu.model.target.DrawerTarget;
import com.melvero.mca.go.mycontents.activities.MyTVActivity;
import com.melvero.mca.go.navigation.controllers.NavigationController;
import com.melvero.mca.go.player.fragments.live.LivePlayerFragment;
import com.melvero.mca.go.player.fragments.vod.VodPlayerFragment;
import com.melvero.mca.go.thematic.activities.ThematicActivity;
import com.melvero.mca.go.thematic.models.ThematicExtras;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.type.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import sv.movistar.go.R;

/**
 * The shell's navigation for ana against the server's stand-in: drawer entries to their screens,
 * details and players opened through the bus, and a programme's calendar reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Every controller built by open(), torn down after each test.
     */
    final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @Before
    public void signIn() throws Exception {
        // Both resets run before signing in; NavigationDrawerFragment's reset is called on a new
        // throwaway instance.
        DrawerAdapter.reset();
        new NavigationDrawerFragment().reset();
        SignIn.asAna();
    }

    @After
    public void forget() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        DrawerAdapter.reset();
        new NavigationDrawerFragment().reset();
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // test works on a fully shown screen.
        final ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    HomeActivity home() throws Exception {
        final HomeActivity home = open(HomeActivity.class, null);
        // The drawer fills only after the channels load, so waiting for the CATCHUP row means the
        // menu is complete before any tap.
        SignIn.until(() -> DrawerAdapter.indexOfItem(DrawerTarget.CATCHUP) >= 0, 15);
        return home;
    }

    /** Taps the drawer's row of the target and returns the screen it starts. */
    static Intent tap(Activity activity, DrawerTarget target, Class<?> expected) throws Exception {
        // getNextStartedActivity also consumes the intent, so each call reads the screen that its
        // own tap started.
        ShellTest.tap(activity, target);
        final Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static DrawerTarget navTarget(Intent intent) {
        // The drawer target travels in the intent as a NavigationExtras parcelable under extraNav.
        return ((NavigationExtras) intent.getParcelableExtra("extraNav")).target;
    }

    @Test
    public void drawerRowsOpenTheirScreens() throws Exception {
        final HomeActivity home = home();
        // TV guide, and from it home again
        final Intent guide = tap(home, DrawerTarget.TV_GUIDE, TVGuideActivity.class);
        assertEquals(DrawerTarget.TV_GUIDE, navTarget(guide));
        // Opens the guide with the intent it was started with, then checks that its drawer's HOME
        // row leads back to HomeActivity.
        assertEquals(DrawerTarget.HOME, navTarget(tap(open(TVGuideActivity.class, guide), DrawerTarget.HOME, HomeActivity.class)));
        // a thematic channel (Sports) opens its area
        final ThematicExtras sports = tap(home, DrawerTarget.THEMATIC, ThematicActivity.class).getParcelableExtra("extraTA");
        // The thematic area gets its channel as ThematicExtras under extraTA; here channel 104.
        assertEquals(104L, sports.channelId);
        // a catch-up channel opens its home; the catch-up root lists its channels, a tap opens the channel's area
        assertEquals(301L, tap(home, DrawerTarget.CHANNEL_HOME, ChannelHomeActivity.class).getLongExtra("channelID", -1));
        final CatchupActivity catchup = open(CatchupActivity.class, tap(home, DrawerTarget.CATCHUP, CatchupActivity.class));
        final ListView replays = ShellTest.homeList(catchup);
        // The catch-up list fills asynchronously; both rows must be there before the first one is
        // clicked.
        SignIn.until(() -> replays.getCount() == 2, 15);
        replays.performItemClick(null, 0, 0);
        // Runs the tasks queued on the main looper so the click's navigation has started an
        // activity before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(301L, ((ThematicExtras) shadowOf(catchup).getNextStartedActivity().getParcelableExtra("extraTA")).channelId);
        // a channel whose next level is its categories opens its home; a category opens the channel's area on it
        ShellTest.tap(home, ShellTest.titles().indexOf("Documentaries"));
        final ChannelHomeActivity documentaries = open(ChannelHomeActivity.class, shadowOf(home).getNextStartedActivity());
        final ListView categories = ShellTest.homeList(documentaries);
        SignIn.until(() -> categories.getCount() == 1, 15);
        categories.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        final ThematicExtras nature = shadowOf(documentaries).getNextStartedActivity().getParcelableExtra("extraTA");
        assertEquals(108L, nature.channelId);
        // The area opens on the parent channel 108, with the picked category 1081 as subChannelId.
        assertEquals(1081L, nature.subChannelId);
        // My TV opens its entries; the wishlist opens My TV on that list
        ShellTest.tap(home, DrawerTarget.MY_TV);
        final int wishlist = ShellTest.titles().indexOf("Wish list");
        // Tapping My TV lists its entries below its row, and the wish list is the second of them:
        // if My TV sits at index i, the wish list sits at i + 2.
        assertEquals(DrawerAdapter.indexOfItem(DrawerTarget.MY_TV) + 2, wishlist);
        ShellTest.tap(home, wishlist);
        final Intent myTv = shadowOf(home).getNextStartedActivity();
        assertEquals(MyTVActivity.class.getName(), myTv.getComponent().getClassName());
        assertEquals(DrawerTarget.MY_TV_WISHLIST, navTarget(myTv));
    }

    @Test
    public void myTvAskedForWhileOpenShowsItsFirstEntry() throws Exception {
        final HomeActivity home = home();
        ShellTest.tap(home, DrawerTarget.MY_TV);
        // My TV is already expanded, so its first entry sits one row below the My TV row.
        final int first = DrawerAdapter.indexOfItem(DrawerTarget.MY_TV) + 1;
        final DrawerTarget entry = DrawerAdapter.getItem(first).target;
        // Asking for My TV while it is open keeps it open and selects and opens that first entry.
        NavigationController.navigateTo(MenuEventType.MY_TV);
        // My TV stays open, and its first entry is the one selected and opened
        assertEquals(first, DrawerAdapter.getSelectedPosition());
        assertEquals(entry, DrawerAdapter.getSelectedItem().target);
        // Only the class of the started screen is checked here.
        assertEquals(MyTVActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBusOpensDetailsAndPlayers() throws Exception {
        final HomeActivity home = open(HomeActivity.class, null);
        final android.support.v4.app.FragmentManager fragments = home.getSupportFragmentManager();
        // With networkConnected false a detail event adds no fragment and shows the connection
        // dialog instead.
        BaseActivity.networkConnected = false;
        EventBus.getDefault().post(new DetailEvent(501L, null, null));
        // Fragments are looked up with the DrawerTarget's name as their tag.
        assertNull(fragments.findFragmentByTag(DrawerTarget.VOD_DETAIL.name()));
        SignIn.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5);
        assertEquals(home.getString(R.string.dialog_connection_text),
                ((android.widget.TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
        BaseActivity.networkConnected = true;
        // The same event, once the flag is back to true, adds the VOD detail.
        EventBus.getDefault().post(new DetailEvent(501L, null, null));
        assertTrue(fragments.findFragmentByTag(DrawerTarget.VOD_DETAIL.name()) instanceof VodDetailFragment);
        final LiveSchedule schedule = new LiveSchedule();
        schedule.id = 42L;
        schedule.channelId = 10L;
        EventBus.getDefault().post(new LiveDetailEvent(schedule, null, null, null, 0, null));
        assertTrue(fragments.findFragmentByTag(DrawerTarget.LIVE_DETAIL.name()) instanceof LiveDetailFragment);
        EventBus.getDefault().post(new SubscriptionEvent(3001L));
        assertTrue(fragments.findFragmentByTag(DrawerTarget.SUBSCRIPTION_DETAIL.name()) instanceof SubscriptionDetailFragment);

        // the VOD player asks for its permission first, then starts
        final CatalogEntry movie = new CatalogEntry();
        movie.itemId = 501L;
        movie.title = "Harbour Lights";
        EventBus.getDefault().post(new PlayMediaEvent(movie, MediaType.MOVIE, null, null));
        // Playing a movie first asks for BLUETOOTH_ADMIN, and no VOD player exists until a granted
        // result comes back.
        assertEquals(Manifest.permission.BLUETOOTH_ADMIN, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // which a device grants only when the manifest declares it
        assertTrue(java.util.Arrays.asList(home.getPackageManager().getPackageInfo(home.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains(Manifest.permission.BLUETOOTH_ADMIN));
        assertNull(fragments.findFragmentByTag(DrawerTarget.PLAY_VOD.name()));
        // The permission is granted on the shadow application before the callback, so any check
        // done inside onRequestPermissionsResult finds it granted; request code 9 is passed with
        // the result.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN);
        home.onRequestPermissionsResult(9, new String[] {Manifest.permission.BLUETOOTH_ADMIN}, new int[] {PackageManager.PERMISSION_GRANTED});
        // Runs the transaction that the callback committed, so the player fragment can be found by
        // its tag.
        fragments.executePendingTransactions();
        assertTrue(fragments.findFragmentByTag(DrawerTarget.PLAY_VOD.name()) instanceof VodPlayerFragment);
        // a device whose DRM set-up failed (rooted) gets the message instead of the live player
        SharedPrefsStore.setDrmInProgress(home, true);
        EventBus.getDefault().post(new PlayLiveEvent(10L, null, null, null, 0L));
        fragments.executePendingTransactions();
        assertNull(fragments.findFragmentByTag(DrawerTarget.PLAY_LIVE.name()));
        SharedPrefsStore.setDrmInProgress(home, false);
        EventBus.getDefault().post(new PlayLiveEvent(10L, null, null, null, 0L));
        fragments.executePendingTransactions();
        assertTrue(fragments.findFragmentByTag(DrawerTarget.PLAY_LIVE.name()) instanceof LivePlayerFragment);
    }

    @Test
    public void aProgrammesReminderAsksForTheCalendarAndGoesIn() throws Exception {
        final HomeActivity home = open(HomeActivity.class, null);
        final LiveSchedule schedule = new LiveSchedule();
        schedule.id = 42L;
        schedule.channelId = 10L;
        schedule.name = "Evening Drama";
        // Start and end are 3600 apart: 1800003600 - 1800000000.
        schedule.startTime = 1800000000L;
        schedule.endTime = 1800003600L;
        EventBus.getDefault().post(new CalendarPermissionEvent(schedule));
        // Reading the calendar is asked for first; only its grant, sent back with code 1, leads to
        // the request to write, and the grant of that one, with code 2, leads to the insert.
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        home.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_CALENDAR}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Manifest.permission.WRITE_CALENDAR, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        home.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_CALENDAR}, new int[] {PackageManager.PERMISSION_GRANTED});
        // The shadow content resolver records inserts; the first one recorded has the programme's
        // name as the event title.
        final List<org.robolectric.shadows.ShadowContentResolver.InsertStatement> inserts =
                shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
        assertEquals("Evening Drama", inserts.get(0).getContentValues().getAsString(CalendarContract.Events.TITLE));
    }
}
