/*
 * Drives the My TV screen end to end under Robolectric. Each test resets the shared singletons,
 * signs in, opens the home activity and taps My TV. It then opens MyTVActivity from the intent
 * that home starts when a child drawer entry is tapped. The helpers find a drawer entry's index,
 * wait for a list page to leave its spinner, read row titles by binding view holders directly, and
 * change tags on the server through GVPClient without the app being told. Tests change shared
 * server data, so each one registers an undo step, which closeAll runs after destroying every
 * activity it opened.
 */
package com.melvero.mca.go.mycontents.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melvero.mca.SignIn;
import com.melvero.mca.go.common.activities.ShellTest;
import com.melvero.mca.TestApplication;
import com.melvero.mca.go.channels.ChannelManager;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.drawer.NavigationDrawerFragment;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.core.content.tags.TagAddRequestCallback;
import com.melvero.mca.go.detail.ButtonType;
import com.melvero.mca.go.detail2.VodDetailFragment;
import com.melvero.mca.go.detail2.VodDetailFragmentTest;
import com.melvero.mca.go.core.content.tags.TagStatusManager;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.menu.model.target.DrawerTarget;
import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.go.mycontents.model.ContentState;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.pvr.PVRManager;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.request.user.tags.TagAddRequest;
import com.melvero.mca.gvpclient.request.user.tags.TagRemoveRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sv.movistar.go.R;

/**
 * My TV as the drawer opens it, signed in as ana (a recording service, TVOD enabled in the key
 * values): a page per list, the drawer following the tabs, the lists from the server's stand-in and
 * their refresh, the empty and error states, and the scheduled recordings.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTVActivityTest {

    /**
     * The order matches the pager's page indexes: the first test asserts that entry i opens page
     * i, and later tests rely on page 2 being the follow list and page 5 the transactional one.
     */
    static final DrawerTarget[] ENTRIES = {DrawerTarget.MY_TV_WATCHED, DrawerTarget.MY_TV_WISHLIST, DrawerTarget.MY_TV_FOLLOW,
            DrawerTarget.MY_TV_FUTURE_RECORDINGS, DrawerTarget.MY_TV_FINISHED_RECORDINGS, DrawerTarget.MY_TV_TRANSACTIONAL};

    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every controller built during a test is kept here so that closeAll can pause, stop and
     * destroy each one.
     */
    final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
    /**
     * Steps that restore server data and tags changed by a test; they run after the activities are
     * destroyed, in the order they were added.
     */
    final List<Runnable> undo = new ArrayList<Runnable>();
    Session session;
    HomeActivity home;

    @Before
    public void openHomeWithMyTV() throws Exception {
        // the drawer, channels, user and lists are process-wide: each test starts without them
        DrawerAdapter.reset();
        new NavigationDrawerFragment().reset();
        // The PVR manager is a singleton, so recordings left by an earlier test would otherwise
        // show up in the recording pages.
        PVRManager.getInstance(context).clearRecordings(PVRRecordingStateType.ALL);
        // answers kept by the client (the key values of an earlier sign-in) are not used
        GVPClient.clearCache();
        session = SignIn.asAna();
        // as the login screen does with the key values of the sign-in
        AppConfig.getInstance().configure(context, false);
        // setup() takes the activity through create, start and resume, so closeAll can later pause
        // it.
        final ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        opened.add(controller);
        home = controller.get();
        // the channel manager took the session's services (a recording one) and the key values' TVOD
        SignIn.until(() -> ChannelManager.getInstance(context).isPvr && ChannelManager.getInstance(context).isConfigEnabled, 15);
        // Every test starts from here, so open() can tap the My TV child entries from the home
        // screen.
        tap(home, DrawerTarget.MY_TV);
    }

    @After
    public void closeAll() {
        // Each controller was built with setup(), so it is resumed and the pause, stop, destroy
        // order is valid.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        for (Runnable step : undo) {
            step.run();
        }
        // Reset again so the selection made by this test does not reach the next one.
        DrawerAdapter.reset();
    }

    static void tap(Activity activity, DrawerTarget target) throws Exception {
        // an entry or (indexOfItem finds only entries) a child entry
        int found = -1;
        // The loop walks from the last item to the first and overwrites found on each match, so it
        // ends on the lowest matching index. For example, matches at 3 and 7 give 3. It stays -1
        // when there is no match.
        for (int i = DrawerAdapter.getItems().size() - 1; i >= 0; i--) {
            found = DrawerAdapter.getItem(i).target == target ? i : found;
        }
        assertTrue(target + " in the drawer", found >= 0);
        ShellTest.tap(activity, found);
    }

    /** Taps the drawer's entry on the home screen and opens the screen it starts. */
    MyTVActivity open(DrawerTarget entry) throws Exception {
        tap(home, entry);
        // getNextStartedActivity removes the intent from the shadow's queue, so the next open()
        // sees only the activity started by its own tap.
        final Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyTVActivity.class.getName(), next.getComponent().getClassName());
        // Building with that intent gives MyTVActivity the extras the drawer chose, which select
        // its first page.
        final ActivityController<MyTVActivity> controller = Robolectric.buildActivity(MyTVActivity.class, next).setup();
        opened.add(controller);
        return controller.get();
    }

    static ViewPager pager(MyTVActivity activity) {
        return (ViewPager) activity.findViewById(R.id.viewpager);
    }

    /** The page of the list, once it shows something other than its spinner. */
    static View page(MyTVActivity activity, ContentState list) throws Exception {
        // A one-element array lets the lambda below store the page it finds, since the lambda can
        // only capture effectively final locals.
        final View[] view = new View[1];
        SignIn.until(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                final View page = fragment.getView();
                // A page matches when its my_tv_type argument equals the list id (-9 when the
                // argument is absent), its view exists, its spinner is hidden, and it shows rows,
                // the error layout or the empty layout.
                if (fragment.getArguments() != null && fragment.getArguments().getInt("my_tv_type", -9) == list.id && page != null
                        && page.findViewById(R.id.loading_mytv).getVisibility() != View.VISIBLE
                        && (((RecyclerView) page.findViewById(R.id.recyclerview_mytv)).getAdapter().getItemCount() > 0
                        || page.findViewById(R.id.linearlayout_error_page).getVisibility() == View.VISIBLE
                        || page.findViewById(R.id.mytv_nocontents_linearlayout).getVisibility() == View.VISIBLE)) {
                    view[0] = page;
                }
            }
            // If several fragments match, the last one found in the loop is returned.
            return view[0] != null;
        }, 15);
        return view[0];
    }

    /** The titles of the page's rows (none when it shows its empty state). */
    static List<String> titles(View page, int titleId) {
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerview_mytv);
        final List<String> titles = new ArrayList<String>();
        // Checking visibility in the loop condition makes a hidden list, such as in the empty
        // state, give no titles at all.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getAdapter().getItemCount(); i++) {
            // Each row is a new holder of view type 0 bound to position i, so titles are read
            // without measuring or laying out the list.
            final RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, i);
            titles.add(((TextView) row.itemView.findViewById(titleId)).getText().toString());
        }
        return titles;
    }

    /** Tags or untags an item on the server as another device of ana's would (the app is not told). */
    void tag(boolean add, ProductType type, long item, TagType tag) throws Exception {
        // Only onSuccess sets the flag, so the wait below ends only after the server has applied
        // the change.
        final boolean[] done = new boolean[1];
        GVPClient.executeWithListener(add ? new TagAddRequest(session, type, item, tag, null) : new TagRemoveRequest(session, type, item, tag),
                new ResponseCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        done[0] = true;
                    }
                });
        SignIn.until(() -> done[0], 15);
    }

    @Test
    public void eachDrawerEntryOpensMyTVOnItsPageAndTabsMoveTheDrawerSelection() throws Exception {
        MyTVActivity myTV = null;
        for (int i = 0; i < ENTRIES.length; i++) {
            // Each entry is tapped on the home screen, so each iteration opens a separate
            // MyTVActivity.
            myTV = open(ENTRIES[i]);
            assertEquals(ENTRIES[i] + "", i, pager(myTV).getCurrentItem());
            assertEquals(ENTRIES[i], DrawerAdapter.getSelectedItem().target);
        }
        // The second loop works only on the activity opened last and moves its pager directly,
        // checking that the drawer selection follows each page.
        for (int i = 0; i < ENTRIES.length; i++) {
            pager(myTV).setCurrentItem(i);
            assertEquals(ENTRIES[i], DrawerAdapter.getSelectedItem().target);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theListsComeFromTheServerAndReloadAfterAChangeOrAfterFiveMinutesForAnotherUser() throws Exception {
        // Tags are set on the server before the app loads any list, so the first load already
        // contains them.
        tag(true, ProductType.MOVIE, 502, TagType.WATCHED);
        tag(true, ProductType.SERIE, 601, TagType.FOLLOW);
        // The undo also drops the 504 watched tag that the app adds later. The 601 follow tag is
        // not undone here because the test removes it itself further down.
        undo.add(() -> { try { tag(false, ProductType.MOVIE, 502, TagType.WATCHED); tag(false, ProductType.MOVIE, 504, TagType.WATCHED); } catch (Exception e) { throw new AssertionError(e); } });
        // a rental of a TVOD movie
        final List<Object> rights = (List<Object>) ((Map<String, Object>) TestApplication.server().data().get("userRights")).get("1001");
        final Map<String, Object> rental = new java.util.HashMap<String, Object>();
        rental.put("CatalogItemId", 501);
        rights.add(rental);
        undo.add(() -> rights.remove(rental));
        // the lists that the home screen's sign-in may have loaded before these changes
        TestApplication.forgetTagLists();

        MyTVActivity myTV = open(DrawerTarget.MY_TV_WATCHED);
        assertEquals("[Quiet Rooms]", titles(page(myTV, ContentState.WATCHED), R.id.text_title_mytv_item).toString());
        // Page 2 is the follow list and page 5 the transactional one, following the order of
        // ENTRIES.
        pager(myTV).setCurrentItem(2);
        assertEquals("[Coastline]", titles(page(myTV, ContentState.FOLLOW), R.id.text_title_mytv_item).toString());
        pager(myTV).setCurrentItem(5);
        assertEquals("[Harbour Lights]", titles(page(myTV, ContentState.TRANSACTIONAL), R.id.text_title_mytv_item).toString());

        // watched in the app (the tag's answer drops the cache): the page shown again has it
        GVPClient.signInTrustedDevice(context, new TagAddRequestCallback(TagStatusManager.getInstance(), 504, TagType.WATCHED, ProductType.MOVIE, null));
        // A lastSyncTime of -1 marks the cache as dropped; waiting for it ensures the next page
        // load fetches again.
        SignIn.until(() -> ReflectionHelpers.<Long>getStaticField(UserTagCache.class, "lastSyncTime") == -1L, 15);
        myTV = open(DrawerTarget.MY_TV_WATCHED);
        // Both watched items are listed now, 502 first and then 504.
        assertEquals("[Quiet Rooms, Rocket Summer]", titles(page(myTV, ContentState.WATCHED), R.id.text_title_mytv_item).toString());
        myTV = open(DrawerTarget.MY_TV_FOLLOW);
        assertEquals("[Coastline]", titles(page(myTV, ContentState.FOLLOW), R.id.text_title_mytv_item).toString());
        // unfollowed elsewhere: the lists stay as they are for 300 s
        tag(false, ProductType.SERIE, 601, TagType.FOLLOW);
        myTV = open(DrawerTarget.MY_TV_FOLLOW);
        // The page still lists the series because the cached lists are less than 300 s old and are
        // not fetched again.
        assertEquals("[Coastline]", titles(page(myTV, ContentState.FOLLOW), R.id.text_title_mytv_item).toString());
        // after 300 s the lists are checked against the session's user: eva's own are loaded
        SignIn.as("eva@example.com", "secret-eva");
        // lastSyncTime is in seconds, so the value is set to now minus exactly 300. For example,
        // with now at 1,000,000 it becomes 999,700, which is old enough for the next load to check
        // the user.
        ReflectionHelpers.setStaticField(UserTagCache.class, "lastSyncTime", System.currentTimeMillis() / 1000 - 300);
        myTV = open(DrawerTarget.MY_TV_FOLLOW);
        assertEquals(context.getString(R.string.mytv_no_content_follow_title),
                ((TextView) page(myTV, ContentState.FOLLOW).findViewById(R.id.text_title_mytv_nocontent)).getText().toString());
    }

    @Test
    public void anItemRemovedOnTheDetailOpenedFromTheListLeavesTheListAfterBack() throws Exception {
        // A FAVORITE tag on item 501 is what puts it on the wishlist page.
        tag(true, ProductType.MOVIE, 501, TagType.FAVORITE);
        undo.add(() -> { try { tag(false, ProductType.MOVIE, 501, TagType.FAVORITE); } catch (Exception e) { throw new AssertionError(e); } });
        TestApplication.forgetTagLists();
        final MyTVActivity myTV = open(DrawerTarget.MY_TV_WISHLIST);
        final View page = page(myTV, ContentState.WISHLIST);
        assertEquals("[Harbour Lights]", titles(page, R.id.text_title_mytv_item).toString());
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerview_mytv);
        // The row is bound by hand so its click listener is set; the click opens the detail as a
        // fragment tagged VOD_DETAIL.
        final RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        final VodDetailFragment detail = (VodDetailFragment) myTV.getSupportFragmentManager().findFragmentByTag(DrawerTarget.VOD_DETAIL.name());
        // The Callable reads the detail's button list through reflection, and the list can be null
        // until the detail has loaded.
        final java.util.concurrent.Callable<List<?>> buttons = () -> ReflectionHelpers.getField(ReflectionHelpers.getField(detail, "buttonsAdapter"), "items");
        SignIn.until(() -> buttons.call() != null && buttons.call().contains(ButtonType.REMOVE_FROM_MY_LIST), 15);
        VodDetailFragmentTest.tap(detail, ButtonType.REMOVE_FROM_MY_LIST);
        // The detail's button switching to ADD_TO_MY_LIST shows that the server accepted the
        // removal.
        SignIn.until(() -> buttons.call().contains(ButtonType.ADD_TO_MY_LIST), 15);
        // Back pops the detail, and the wishlist page reloads until it has no rows.
        myTV.onBackPressed();
        SignIn.until(() -> titles(page(myTV, ContentState.WISHLIST), R.id.text_title_mytv_item).isEmpty(), 15);
    }

    @Test
    public void aFailedListOffersARetryAndAnEmptyOneTheWayHome() throws Exception {
        // With "userRights" removed, the transactional list request fails and the page shows its
        // error layout.
        final Object rights = TestApplication.server().data().remove("userRights");
        // The undo puts the rights back even if the test fails before the re-put below.
        undo.add(() -> TestApplication.server().data().put("userRights", rights));
        final MyTVActivity myTV = open(DrawerTarget.MY_TV_TRANSACTIONAL);
        View page = page(myTV, ContentState.TRANSACTIONAL);
        assertEquals(View.VISIBLE, page.findViewById(R.id.linearlayout_error_page).getVisibility());
        assertEquals(context.getString(R.string.mytv_error_text), ((TextView) page.findViewById(R.id.text_error_page)).getText().toString());

        // the server answers again: the retry loads the list, which is empty (ana rented nothing)
        TestApplication.server().data().put("userRights", rights);
        page.findViewById(R.id.link_error_page).performClick();
        page = page(myTV, ContentState.TRANSACTIONAL);
        assertEquals(View.VISIBLE, page.findViewById(R.id.mytv_nocontents_linearlayout).getVisibility());
        assertEquals(context.getString(R.string.mytv_no_content_transactional_title),
                ((TextView) page.findViewById(R.id.text_title_mytv_nocontent)).getText().toString());
        // The empty state's button starts the home activity from the My TV screen.
        page.findViewById(R.id.button_mytv_nocontent).performClick();
        // Peeking leaves the intent queued, so getNextStartedActivity below can still read it.
        SignIn.until(() -> shadowOf(myTV).peekNextStartedActivity() != null, 5);
        assertEquals(HomeActivity.class.getName(), shadowOf(myTV).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void scheduledRecordingsAreListedAndOneIsCancelled() throws Exception {
        final List<Map<String, Object>> recordings = (List<Map<String, Object>>) ((Map<String, Object>) TestApplication.server().data().get("recordings")).get("1001");
        // The copy is taken before the screen opens, so the undo restores exactly the recordings
        // the test started with.
        final List<Map<String, Object>> before = new ArrayList<Map<String, Object>>(recordings);
        undo.add(() -> { recordings.clear(); recordings.addAll(before); });
        final MyTVActivity myTV = open(DrawerTarget.MY_TV_FUTURE_RECORDINGS);
        View page = page(myTV, ContentState.FUTURE_RECORDINGS);
        // Recording rows keep their title in a different view from tag rows, hence the separate
        // id.
        assertEquals("[Late Show]", titles(page, R.id.text_title_mytv_recording).toString());

        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerview_mytv);
        final RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        // The action button on the single scheduled recording cancels it; afterwards the page
        // shows its empty state.
        row.itemView.findViewById(R.id.button_action_mytv_recording).performClick();
        page = page(myTV, ContentState.FUTURE_RECORDINGS);
        assertEquals(context.getString(R.string.mytv_no_content_future_recordings_title),
                ((TextView) page.findViewById(R.id.text_title_mytv_nocontent)).getText().toString());
        // The cancel removed exactly one recording from the server's list for account 1001.
        assertEquals(before.size() - 1, recordings.size());
    }
}
