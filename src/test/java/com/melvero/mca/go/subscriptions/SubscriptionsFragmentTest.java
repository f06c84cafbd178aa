/*
 * Hosts a SubscriptionsFragment in a bare FragmentActivity after the shared sign-in, and reads its
 * two lists, the user's subscriptions and the available ones, once the loading indicator is gone.
 * The tests check the held subscription's name and the single offer's name, price and recurrence
 * text. They also check that both error widgets appear when the user's subscriptions are missing
 * from the test server's data and that the retry button then loads them. A catalogue failure
 * delivered after the fragment is removed must leave the fragment without a view.
 */
package com.melvero.mca.go.subscriptions;

import static com.melvero.mca.go.detail2.VodDetailFragmentTest.await;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melvero.mca.TestApplication;
import com.melvero.mca.go.subscriptions.callbacks.SubscriptionsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sv.movistar.go.R;

/**
 * The subscriptions screen's lists against the server's stand-in, signed in as ana, who holds 3001
 * of the catalogue's 3001 and 3002 (14.99 USD a month).
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsFragmentTest {

    FragmentActivity activity;
    SubscriptionsFragment fragment;

    @Before
    public void open() throws Exception {
        SubscriptionsActivityTest.signIn();
        // A plain FragmentActivity puts only the fragment under test on screen.
        activity = Robolectric.setupActivity(FragmentActivity.class);
    }

    void show() throws Exception {
        fragment = new SubscriptionsFragment();
        // commitNow attaches the fragment synchronously, so getView exists before await starts
        // polling.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The loading indicator is gone once loading has ended, whether it succeeded or, as in the
        // failure test, did not.
        await(() -> view(R.id.loading_subscriptions).getVisibility() == View.GONE);
    }

    View view(int id) {
        return fragment.getView().findViewById(id);
    }

    View row(int listId) {
        RecyclerView list = (RecyclerView) view(listId);
        // UNSPECIFIED measure, then a 1080 by 4000 pixel layout, so the first row exists;
        // getChildAt(0) is null if the list is empty.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(0);
    }

    @Test
    public void theUsersSubscriptionsAreListed() throws Exception {
        show();
        assertEquals(1, ((RecyclerView) view(R.id.subscriptions_user_recyclerView)).getAdapter().getItemCount());
        assertEquals("Series and cinema", ((TextView) row(R.id.subscriptions_user_recyclerView).findViewById(R.id.text_item_subscription_user_name)).getText().toString());
        assertEquals(View.GONE, view(R.id.text_subscriptions_user_empty).getVisibility());
    }

    @Test
    public void theAvailableSubscriptionsAreListedWithoutTheHeldOnes() throws Exception {
        show();
        assertEquals(1, ((RecyclerView) view(R.id.subscriptions_available_recyclerView)).getAdapter().getItemCount());
        View offer = row(R.id.subscriptions_available_recyclerView);
        assertEquals("Sports", ((TextView) offer.findViewById(R.id.text_item_subscription_available_name)).getText().toString());
        assertEquals("14.99 USD", ((TextView) offer.findViewById(R.id.text_item_subscription_available_price)).getText().toString());
        assertEquals(" per month (taxes included)", ((TextView) offer.findViewById(R.id.text_item_subscription_available_recurrence_taxes)).getText().toString());
        assertEquals(View.GONE, view(R.id.widget_subscriptions_available_error).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorsAndItsRetryLoadsAgain() throws Exception {
        // Taking the userSubscriptions entry out of the server data makes that request fail; the
        // removed value is kept so it can be put back.
        Object held = TestApplication.server().data().remove("userSubscriptions");
        try {
            show();
        } finally {
            // It is restored right after the first load and before the retry, so the retry below
            // finds the data and succeeds.
            TestApplication.server().data().put("userSubscriptions", held);
        }
        // Both error widgets are expected, although only the user's subscriptions entry was taken
        // out.
        assertEquals(View.VISIBLE, view(R.id.widget_subscriptions_user_error).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.widget_subscriptions_available_error).getVisibility());

        view(R.id.button_subscriptions_user_error).performClick();
        await(() -> view(R.id.loading_subscriptions).getVisibility() == View.GONE);
        assertEquals(View.GONE, view(R.id.widget_subscriptions_user_error).getVisibility());
        assertEquals(1, ((RecyclerView) view(R.id.subscriptions_user_recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void theCataloguesFailureAfterTheScreenClosedTouchesNoView() throws Exception {
        show();
        // Removing with commitNow detaches the fragment and drops its view at once, before the
        // late callback is delivered.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // the user's subscriptions came: the catalogue, with no screen to load for, fails
        SubscriptionsFragment.Companion.getAllSubscriptions(fragment, java.util.Collections.emptyList());
        // A null view shows that the late call did not recreate one; the test also fails if the
        // call throws.
        assertEquals(null, fragment.getView());
    }
}
