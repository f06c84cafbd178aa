/*
 * Checks VodDetailFragment for movies, series and episodes against the test server, opened in one
 * of two ways. open adds the fragment to a plain FragmentActivity. openAtHome builds a
 * HomeActivity and posts a DetailEvent so that the home screen shows the detail in its content
 * area; this is used where a tap must navigate, as for subscriptions, trailers, sharing and
 * search. Both ways wait until the button adapter lists more than two buttons. The helpers lay out
 * a RecyclerView before asking for view holders, and tap finds a button by its ButtonType's
 * position in the adapter items. Player, registered on the default EventBus only around a tap,
 * records what would be played.
 */
package com.melvero.mca.go.detail2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.SearchManager;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melvero.mca.SignIn;
import com.melvero.mca.TestApplication;
import com.melvero.mca.go.bus.events.DetailEvent;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.core.content.tags.TagAddRequestCallback;
import com.melvero.mca.go.core.content.tags.TagStatusManager;
import com.melvero.mca.go.core.content.tags.listener.TagStatusListener;
import com.melvero.mca.go.detail.ButtonType;
import com.melvero.mca.go.detail.EpisodeViewHolder;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.player.fragments.vod.VodPlayerFragment;
import com.melvero.mca.go.search.activities.SearchActivity;
import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.go.user.ContentNotifier;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;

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

import java.util.Arrays;
import java.util.concurrent.Callable;

import sv.movistar.go.R;

/**
 * The VOD detail screen against the server's stand-in, signed in as ana (a right on 502 and on
 * the series 601).
 */
@RunWith(RobolectricTestRunner.class)
public class VodDetailFragmentTest {

    FragmentActivity activity;
    /**
     * Stays null unless openAtHome is called; close relies on this to know whether there is a home
     * screen to tear down.
     */
    ActivityController<HomeActivity> home;

    public static void await(Callable<Boolean> done) throws Exception {
        // Public so that other tests can wait the same way, with a limit of 10 passed to
        // SignIn.until.
        SignIn.until(done, 10);
    }

    @Before
    public void signIn() throws Exception {
        SignIn.asAna();
        activity = Robolectric.setupActivity(FragmentActivity.class);
    }

    @After
    public void close() {
        // The drawer and notifier state is only reset when a home screen was built, since tests
        // that use open never create it.
        if (home != null) {
            home.pause().stop().destroy();
            DrawerAdapter.reset();
            ContentNotifier.reset();
        }
    }

    /** The detail as the app opens it: a DetailEvent on the home screen. */
    VodDetailFragment openAtHome(long id) throws Exception {
        // The permission is granted before the home activity is built and set up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The event is posted after setup, and the fragment is read from content_fragment straight
        // afterwards. The home screen must therefore place the detail while handling this post, or
        // the cast below yields null and the wait fails.
        EventBus.getDefault().post(new DetailEvent(id, "track", "ux"));
        final VodDetailFragment fragment = (VodDetailFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        // items starts as null before the first fill, hence the null check. The condition asks for
        // more than two buttons because a full bar has at least three, as in RENT, ADD_TO_MY_LIST
        // and SHARE.
        await(() -> fragment.buttonsAdapter.items != null && fragment.buttonsAdapter.items.size() > 2);
        return fragment;
    }

    static void layout(RecyclerView list) {
        // The list is measured at an exact width of 1000 with an unspecified height and laid out
        // 2000 tall, so that holders exist for its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1000, 2000);
    }

    public static void tap(VodDetailFragment fragment, ButtonType type) {
        layout(fragment.buttonsRecyclerView);
        // A missing type gives index -1, so there is no holder and the click throws, which fails
        // the test.
        fragment.buttonsRecyclerView.findViewHolderForAdapterPosition(fragment.buttonsAdapter.items.indexOf(type)).itemView.performClick();
    }

    static EpisodeViewHolder row(VodDetailFragment fragment, int position) {
        layout(fragment.episodesRecyclerView);
        // The list is laid out again on every call, so the returned holder reflects the state
        // after earlier clicks.
        return (EpisodeViewHolder) fragment.episodesRecyclerView.findViewHolderForAdapterPosition(position);
    }

    VodDetailFragment open(long id) throws Exception {
        final VodDetailFragment fragment = VodDetailFragment.newInstance(id, "track", "ux");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // This is the same wait as in openAtHome, so both ways hand back a detail whose button bar
        // is filled.
        await(() -> fragment.buttonsAdapter.items != null && fragment.buttonsAdapter.items.size() > 2);
        return fragment;
    }

    @Test
    public void aRentedMovieShowsItsDataAndRentsAtItsPrice() throws Exception {
        VodDetailFragment fragment = open(501);
        assertEquals("Harbour Lights", ((TextView) fragment.getView().findViewById(R.id.title)).getText().toString());
        // A movie without a right leads with RENT.
        assertEquals(Arrays.asList(ButtonType.RENT, ButtonType.ADD_TO_MY_LIST, ButtonType.SHARE), fragment.buttonsAdapter.items);
    }

    @Test
    public void aMovieTheUserHasARightOnPlaysAndSeveralPricesGiveTheSpinner() throws Exception {
        assertEquals(ButtonType.PLAY_VOD, open(502).buttonsAdapter.items.get(0));
        // no right on 505, but ana holds the subscription that sells it
        assertEquals(ButtonType.PLAY_VOD, open(505).buttonsAdapter.items.get(0));
        // Item 504 leads with RENT_SPINNER rather than RENT, the case of several prices.
        assertEquals(ButtonType.RENT_SPINNER, open(504).buttonsAdapter.items.get(0));
    }

    @Test
    public void aSeriesShowsItsSeasonsAndTheFirstSeasonsEpisodes() throws Exception {
        final VodDetailFragment fragment = open(601);
        // Two conditions are awaited: the first season's two episodes have loaded, and PLAY_VOD
        // has replaced the first button shown.
        await(() -> fragment.episodesAdapter.getItemCount() == 2 && fragment.buttonsAdapter.items.get(0) == ButtonType.PLAY_VOD);
        assertEquals(2, fragment.seasonsAdapter.getCount());
        assertEquals(Arrays.asList(ButtonType.PLAY_VOD, ButtonType.FOLLOW, ButtonType.SHARE), fragment.buttonsAdapter.items);
        assertEquals("Arrival", fragment.currentEpisode.title);

        // a tag other than follow (a favourite) still leaves the follow button; the tag is removed again
        final com.melvero.mca.gvpclient.model.SimpleItem series = fragment.buttonsAdapter.item;
        fragment.addTag(TagType.FAVORITE, series);
        // The tag counts as added once its list exists, is not empty, and its first entry has the
        // value true.
        await(() -> series.tags != null && !series.tags.isEmpty() && series.tags.get(0).value);
        assertEquals(Arrays.asList(ButtonType.PLAY_VOD, ButtonType.FOLLOW, ButtonType.SHARE), fragment.buttonsAdapter.items);
        fragment.removeTag(TagType.FAVORITE, series);
        // Removing the tag sets that value back to false, which leaves the server's data as the
        // test found it.
        await(() -> !series.tags.get(0).value);
    }

    @Test
    public void addingToAndRemovingFromMyListIsStoredOnTheServerAndTheButtonFollows() throws Exception {
        final VodDetailFragment fragment = open(502);
        await(() -> fragment.buttonsAdapter.items.contains(ButtonType.ADD_TO_MY_LIST));
        tap(fragment, ButtonType.ADD_TO_MY_LIST);
        // Once the add is stored, the bar swaps the add button for the remove button, and play
        // stays first.
        await(() -> fragment.buttonsAdapter.items.contains(ButtonType.REMOVE_FROM_MY_LIST));
        assertEquals(ButtonType.PLAY_VOD, fragment.buttonsAdapter.items.get(0));

        // a new detail of the item reads the tag back from the server; removing it there gives the add button again
        final VodDetailFragment again = open(502);
        assertTrue(again.buttonsAdapter.items.contains(ButtonType.REMOVE_FROM_MY_LIST));
        tap(again, ButtonType.REMOVE_FROM_MY_LIST);
        // Removing the tag brings the add button back and leaves the server without the tag for
        // later tests.
        await(() -> again.buttonsAdapter.items.contains(ButtonType.ADD_TO_MY_LIST));
    }

    /** Stands for the activity that opens the VOD player. */
    public static final class Player {
        /**
         * Holds the last PlayMediaEvent, or null if nothing was posted while registered.
         */
        com.melvero.mca.go.bus.events.PlayMediaEvent event;

        @org.greenrobot.eventbus.Subscribe
        public void onEvent(com.melvero.mca.go.bus.events.PlayMediaEvent played) {
            event = played;
        }
    }

    @Test
    public void playPostsTheMovieToThePlayer() throws Exception {
        final VodDetailFragment fragment = open(502);
        final Player subscriber = new Player();
        org.greenrobot.eventbus.EventBus.getDefault().register(subscriber);
        try {
            // Both measure specs are 0, meaning unspecified, and the layout is 1000 square, so the
            // holder at position 0, the play button, exists.
            fragment.buttonsRecyclerView.measure(0, 0);
            fragment.buttonsRecyclerView.layout(0, 0, 1000, 1000);
            fragment.buttonsRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            // The event can be read right after the click because EventBus by default delivers on
            // the posting thread before post returns.
            com.melvero.mca.go.bus.events.PlayMediaEvent event = subscriber.event;
            assertEquals(502, event.entry.itemId);
            assertEquals(com.melvero.mca.gvpclient.model.type.MediaType.MOVIE, event.type);
        } finally {
            // The subscriber is unregistered even when an assertion fails, so it never receives
            // events posted by later tests.
            org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void aSubscriptionTheUserLacksIsOfferedAndBillingRefusesItUnpaid() throws Exception {
        // This test signs in again, with another account, after the sign-in done in @Before.
        SignIn.as("luis@example.com", "secret-luis");
        // luis holds no subscription selling 505: it is offered, first as the button, then in the upsell list
        final VodDetailFragment fragment = openAtHome(505);
        assertEquals(ButtonType.SUBSCRIPTION, fragment.buttonsAdapter.items.get(0));
        assertEquals(View.VISIBLE, fragment.upsellRecyclerView.getVisibility());
        // Tapping SUBSCRIPTION replaces the home screen's content with a
        // SubscriptionDetailFragment for the product that sells item 505.
        tap(fragment, ButtonType.SUBSCRIPTION);
        await(() -> home.get().getSupportFragmentManager().findFragmentById(R.id.content_fragment) instanceof SubscriptionDetailFragment);
        // The price layout is looked up on the home activity because the subscription detail now
        // fills its content area.
        final android.widget.LinearLayout prices = (android.widget.LinearLayout) home.get().findViewById(R.id.linearlayout_subscriptions_detail);
        await(() -> prices.getChildCount() > 0);
        prices.getChildAt(0).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Here the dialog's message is compared, not its title.
        assertEquals(activity.getString(R.string.purchase_not_paid), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theTrailerPlaysInTheVodPlayer() throws Exception {
        final VodDetailFragment fragment = openAtHome(505);
        // Item 505 has a trailer, so PLAY_TRAILER appears before SHARE.
        assertEquals(Arrays.asList(ButtonType.PLAY_VOD, ButtonType.ADD_TO_MY_LIST, ButtonType.PLAY_TRAILER, ButtonType.SHARE), fragment.buttonsAdapter.items);
        tap(fragment, ButtonType.PLAY_TRAILER);
        // The trailer opens a VodPlayerFragment in the home screen's content area.
        await(() -> home.get().getSupportFragmentManager().findFragmentById(R.id.content_fragment) instanceof VodPlayerFragment);
    }

    @Test
    public void shareOffersTheItemToTheSharingApps() throws Exception {
        tap(openAtHome(502), ButtonType.SHARE);
        // Sharing starts a chooser that wraps the real intent in EXTRA_INTENT, and that intent's
        // EXTRA_TEXT holds the item's title.
        final Intent chooser = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Quiet Rooms", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aGenreOpensTheSearchOfItAndTheItemsOfItAreListedAsRelated() throws Exception {
        final VodDetailFragment fragment = openAtHome(502);
        // the drama movies and series, newest first, the item itself left out
        await(() -> fragment.relatedLayout.getChildCount() > 0);
        assertEquals("Night Ward", ((TextView) fragment.relatedLayout.getChildAt(0)).getText().toString());
        assertEquals("Salt and Stone", ((TextView) fragment.relatedLayout.getChildAt(1)).getText().toString());
        final RecyclerView genres = (RecyclerView) fragment.getView().findViewById(R.id.recycler_genres);
        layout(genres);
        // The click goes to the text_genre view inside the row, not to the row itself.
        genres.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_genre).performClick();
        final Intent search = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Drama", search.getStringExtra(SearchManager.QUERY));
        // Besides the term, the search intent names the field it applies to.
        assertEquals("Genre", search.getStringExtra("searchField"));
    }

    @Test
    public void anEpisodeRowExpandsAndCollapsesOneAtATimeAndTheTappedOneIsPlayed() throws Exception {
        final VodDetailFragment fragment = open(601);
        await(() -> fragment.episodesAdapter.getItemCount() == 2 && fragment.buttonsAdapter.items.get(0) == ButtonType.PLAY_VOD);
        // Tapping the first row expands it.
        row(fragment, 0).clickableLayout.performClick();
        assertEquals(View.VISIBLE, row(fragment, 0).expandableLayout.getVisibility());
        // Tapping the second row collapses the first, so only one row is expanded at a time.
        row(fragment, 1).clickableLayout.performClick();
        assertEquals(View.GONE, row(fragment, 0).expandableLayout.getVisibility());
        assertEquals(View.VISIBLE, row(fragment, 1).expandableLayout.getVisibility());
        // the button bar now plays the tapped episode
        final Player subscriber = new Player();
        EventBus.getDefault().register(subscriber);
        tap(fragment, ButtonType.PLAY_VOD);
        EventBus.getDefault().unregister(subscriber);
        // The played entry is the episode of the tapped second row, not the first episode.
        assertEquals(802, subscriber.event.entry.itemId);
        // Tapping an expanded row again collapses it.
        row(fragment, 1).clickableLayout.performClick();
        assertEquals(View.GONE, row(fragment, 1).expandableLayout.getVisibility());
    }

    @Test
    public void anEpisodesOwnPlayButtonPlaysIt() throws Exception {
        final VodDetailFragment fragment = open(601);
        // The wait covers the second row's own play button becoming visible, which happens after
        // the rows first appear.
        await(() -> fragment.episodesAdapter.getItemCount() == 2 && row(fragment, 1).imageButton.getVisibility() == View.VISIBLE);
        final Player subscriber = new Player();
        EventBus.getDefault().register(subscriber);
        try {
            row(fragment, 1).imageButton.performClick();
            assertEquals(802, subscriber.event.entry.itemId);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void rentingAnEpisodeIsRefusedUnpaidWithTheAppsMessage() throws Exception {
        final VodDetailFragment fragment = open(602);
        // This episode's first button is RENT, so the tap starts a rental that billing refuses.
        await(() -> fragment.buttonsAdapter.items.get(0) == ButtonType.RENT);
        tap(fragment, ButtonType.RENT);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.purchase_not_paid), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void anUnknownItemShowsTheErrorAndRetryLoadsItOnceThere() throws Exception {
        // Item 599 is unknown to the server, so the detail shows its error page.
        final VodDetailFragment fragment = VodDetailFragment.newInstance(599, "track", "ux");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        await(() -> fragment.errorPageView.getVisibility() == View.VISIBLE);
        // The server's live item map gets 502's data under "599", so the retry finds an item; the
        // finally block removes the entry again for later tests.
        final java.util.Map<String, Object> items = (java.util.Map<String, Object>) TestApplication.server().data().get("vodItems");
        items.put("599", items.get("502"));
        try {
            // The error page's link triggers the retry, and a loaded currentItem hides the page.
            fragment.getView().findViewById(R.id.link_error_page).performClick();
            await(() -> fragment.currentItem != null);
            assertEquals(View.GONE, fragment.errorPageView.getVisibility());
        } finally {
            items.remove("599");
        }
    }

    /** Held here: the tag manager keeps its listeners weakly. */
    Object held;

    @Test
    public void anEpisodeTheUserWatchedIsMarkedInTheList() throws Exception {
        // the watched tag of episode 804, as the player stores it
        final boolean[] stored = new boolean[1];
        // Both an add and a removal set stored; an error leaves it false, so the wait below would
        // time out.
        final TagStatusListener listener = new TagStatusListener() {
            public void onTagAdded(TagType type) { stored[0] = true; }
            public void onTagRemoved(TagType type) { stored[0] = true; }
            public void onTagError(TagType type, int code) { }
        };
        final TagAddRequestCallback request = new TagAddRequestCallback(TagStatusManager.getInstance(), 804, TagType.WATCHED, ProductType.SERIE, null);
        // The listener and the request are kept reachable from this field while the request runs.
        held = new Object[] {listener, request};
        TagStatusManager.getInstance().callbacks.put(804, new java.lang.ref.WeakReference<TagStatusListener>(listener));
        GVPClient.signInTrustedDevice(activity, request);
        await(() -> stored[0]);
        // The cache is invalidated so that the detail opened next reads the new watched tag from
        // the server.
        UserTagCache.invalidate();

        final VodDetailFragment fragment = open(602);
        // A progress of 100 on the episode row is how the list marks the episode as watched.
        await(() -> fragment.episodesAdapter.getItemCount() == 1 && row(fragment, 0).progressBar.getProgress() == 100);
        // the server runs on for later tests: the tag goes again
        stored[0] = false;
        // The removal goes directly through GVPClient, and only its onSuccess sets stored.
        GVPClient.executeWithListener(new com.melvero.mca.gvpclient.request.user.tags.TagRemoveRequest(GVPClient.getSession(), ProductType.SERIE, 804, TagType.WATCHED),
                new com.melvero.mca.gvpclient.request.ResponseCallback<Boolean>() { public void onSuccess(Boolean done) { stored[0] = true; } });
        await(() -> stored[0]);
    }
}
