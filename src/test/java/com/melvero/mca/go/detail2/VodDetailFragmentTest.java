package com.melvero.mca.go.detail2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.melvero.mca.go.detail.ButtonType;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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
    SessionListener signedIn;

    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    @Before
    public void signIn() throws Exception {
        final boolean[] ready = new boolean[1];
        signedIn = new SessionListener() {
            @Override
            public void onSessionReady(Session session) {
                ready[0] = true;
            }

            @Override
            public void onError(ClientException e) {
                throw new AssertionError(e);
            }
        };
        // the client holds its listeners weakly: the field keeps this one
        GVPClient.signInAsUser(Robolectric.setupActivity(FragmentActivity.class), signedIn, "ana@example.com", "secret-ana");
        await(() -> ready[0]);
        activity = Robolectric.setupActivity(FragmentActivity.class);
    }

    VodDetailFragment open(long id) throws Exception {
        final VodDetailFragment fragment = VodDetailFragment.newInstance(id, "track", "ux");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        await(() -> fragment.buttonsAdapter.items != null && fragment.buttonsAdapter.items.size() > 2);
        return fragment;
    }

    @Test
    public void aRentedMovieShowsItsDataAndRentsAtItsPrice() throws Exception {
        VodDetailFragment fragment = open(501);
        assertEquals("Harbour Lights", ((TextView) fragment.getView().findViewById(R.id.title)).getText().toString());
        assertEquals(Arrays.asList(ButtonType.RENT, ButtonType.ADD_TO_MY_LIST, ButtonType.SHARE), fragment.buttonsAdapter.items);
    }

    @Test
    public void aMovieTheUserHasARightOnPlaysAndSeveralPricesGiveTheSpinner() throws Exception {
        assertEquals(ButtonType.PLAY_VOD, open(502).buttonsAdapter.items.get(0));
        assertEquals(ButtonType.RENT_SPINNER, open(504).buttonsAdapter.items.get(0));
    }

    @Test
    public void aSeriesShowsItsSeasonsAndTheFirstSeasonsEpisodes() throws Exception {
        final VodDetailFragment fragment = open(601);
        await(() -> fragment.episodesAdapter.getItemCount() == 2 && fragment.buttonsAdapter.items.get(0) == ButtonType.PLAY_VOD);
        assertEquals(2, fragment.seasonsAdapter.getCount());
        assertEquals(Arrays.asList(ButtonType.PLAY_VOD, ButtonType.FOLLOW, ButtonType.SHARE), fragment.buttonsAdapter.items);
        assertEquals("Arrival", fragment.currentEpisode.title);
    }

    @Test
    public void addingToAndRemovingFromMyListIsStoredOnTheServerAndTheButtonFollows() throws Exception {
        final VodDetailFragment fragment = open(502);
        fragment.addTag(com.melvero.mca.gvpclient.model.type.TagType.FAVORITE, fragment.currentItem);
        await(() -> fragment.buttonsAdapter.items.contains(ButtonType.REMOVE_FROM_MY_LIST));
        assertEquals(ButtonType.PLAY_VOD, fragment.buttonsAdapter.items.get(0));

        // a new detail of the item reads the tag back from the server; removing it there gives the add button again
        final VodDetailFragment again = open(502);
        assertTrue(again.buttonsAdapter.items.contains(ButtonType.REMOVE_FROM_MY_LIST));
        again.removeTag(com.melvero.mca.gvpclient.model.type.TagType.FAVORITE, again.currentItem);
        await(() -> again.buttonsAdapter.items.contains(ButtonType.ADD_TO_MY_LIST));
    }

    /** Stands for the activity that opens the VOD player. */
    public static final class Player {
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
            fragment.buttonsRecyclerView.measure(0, 0);
            fragment.buttonsRecyclerView.layout(0, 0, 1000, 1000);
            fragment.buttonsRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            com.melvero.mca.go.bus.events.PlayMediaEvent event = subscriber.event;
            assertEquals(502, event.entry.itemId);
            assertEquals(com.melvero.mca.gvpclient.model.type.MediaType.MOVIE, event.type);
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
        }
    }
}
