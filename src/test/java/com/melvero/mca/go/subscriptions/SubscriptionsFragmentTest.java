package com.melvero.mca.go.subscriptions;

import static com.melvero.mca.go.detail2.VodDetailFragmentTest.await;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.mca.go.bus.events.SubscriptionEvent;
import com.melvero.mca.go.detail2.MovieDetailFragment;
import com.melvero.mca.go.subscriptions.callbacks.SubscriptionsFragment;
import com.melvero.mca.go.user.ContentNotifier;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import sv.movistar.go.R;

/**
 * The subscriptions screen against the server's stand-in, signed in as ana, who holds 3001 of the
 * catalogue's 3001 and 3002 (14.99 USD a month).
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsFragmentTest {

    SessionListener signedIn;
    FragmentActivity activity;
    SubscriptionsFragment fragment;
    SubscriptionEvent opened;

    @Before
    public void open() throws Exception {
        ContentNotifier.reset();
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
        GVPClient.signInAsUser(Robolectric.setupActivity(FragmentActivity.class), signedIn, "ana@example.com", "secret-ana");
        await(() -> ready[0]);
        activity = Robolectric.setupActivity(FragmentActivity.class);
        fragment = new SubscriptionsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        await(() -> view(R.id.loading_subscriptions).getVisibility() == View.GONE);
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(SubscriptionEvent event) {
        opened = event;
    }

    View view(int id) {
        return fragment.getView().findViewById(id);
    }

    View row(int listId) {
        RecyclerView list = (RecyclerView) view(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(0);
    }

    @Test
    public void theUsersSubscriptionsAreListed() {
        assertEquals(1, ((RecyclerView) view(R.id.subscriptions_user_recyclerView)).getAdapter().getItemCount());
        assertEquals("Series and cinema", ((TextView) row(R.id.subscriptions_user_recyclerView).findViewById(R.id.text_item_subscription_user_name)).getText().toString());
        assertEquals(View.GONE, view(R.id.text_subscriptions_user_empty).getVisibility());
    }

    @Test
    public void theAvailableSubscriptionsAreListedWithoutTheHeldOnes() {
        assertEquals(1, ((RecyclerView) view(R.id.subscriptions_available_recyclerView)).getAdapter().getItemCount());
        View offer = row(R.id.subscriptions_available_recyclerView);
        assertEquals("Sports", ((TextView) offer.findViewById(R.id.text_item_subscription_available_name)).getText().toString());
        assertEquals("14.99 USD", ((TextView) offer.findViewById(R.id.text_item_subscription_available_price)).getText().toString());
        assertEquals(" per month (taxes included)", ((TextView) offer.findViewById(R.id.text_item_subscription_available_recurrence_taxes)).getText().toString());
        assertEquals(View.GONE, view(R.id.widget_subscriptions_available_error).getVisibility());
    }

    @Test
    public void subscribingIsRefusedUnpaidWithTheAppsMessage() throws Exception {
        row(R.id.subscriptions_available_recyclerView).findViewById(R.id.button_item_subscription_purchase).performClick();
        assertEquals(3002, opened.id);

        // the product detail, as the activity opens it for the event
        MovieDetailFragment detail = MovieDetailFragment.newInstance(opened.id);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, detail).commitNow();
        final LinearLayout prices = (LinearLayout) detail.getView().findViewById(R.id.linearlayout_subscriptions_detail);
        await(() -> prices.getChildCount() > 0);
        prices.getChildAt(0).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.purchase_not_paid), ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
