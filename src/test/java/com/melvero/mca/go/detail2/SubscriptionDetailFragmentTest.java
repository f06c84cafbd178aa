/*
 * Opens SubscriptionDetailFragment for a product id in a plain FragmentActivity after signing in,
 * and checks the price rows and the rights rows it builds. open waits until the price layout has
 * at least one row and returns that layout, so tests can read and tap rows directly.
 */
package com.melvero.mca.go.detail2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.mca.SignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import sv.movistar.go.R;

/**
 * The product (subscription) detail against the server's stand-in, signed in as ana, who holds
 * subscription 3001 and rights on 502 and 601.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionDetailFragmentTest {

    FragmentActivity activity;

    @Before
    public void signIn() throws Exception {
        // The sign-in happens before the activity is created, for every test.
        SignIn.asAna();
        activity = Robolectric.setupActivity(FragmentActivity.class);
    }

    LinearLayout open(long id) throws Exception {
        SubscriptionDetailFragment fragment = SubscriptionDetailFragment.newInstance(id);
        // commitNow attaches the fragment at once, so its view can be searched right away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final LinearLayout prices = (LinearLayout) fragment.getView().findViewById(R.id.linearlayout_subscriptions_detail);
        // Price rows arrive asynchronously, so the test waits for the first one.
        SignIn.until(() -> prices.getChildCount() > 0, 10);
        return prices;
    }

    @Test
    public void aProductShowsItsPricesAndBillingRefusesAnUnpaidPurchase() throws Exception {
        LinearLayout prices = open(3002);
        assertEquals("Subscribe for 14.99 USD per 720 h", ((TextView) prices.getChildAt(0)).getText().toString());
        // ana's rights, by their contents' titles
        LinearLayout rights = (LinearLayout) ((android.view.View) prices.getParent()).findViewById(R.id.channels_included_subscription_detail);
        // The wait is on the second row's title, and the first row is asserted only after that
        // wait.
        SignIn.until(() -> "Coastline".equals(((TextView) rights.getChildAt(1)).getText().toString()), 10);
        assertEquals("Quiet Rooms", ((TextView) rights.getChildAt(0)).getText().toString());

        // Tapping the first price starts a purchase, which the billing answer refuses with the
        // dialog checked below.
        prices.getChildAt(0).performClick();
        SignIn.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10);
        assertEquals(activity.getString(R.string.purchase_not_paid_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aProductTheUserHoldsHasNoPrice() throws Exception {
        LinearLayout prices = open(3001);
        // For a product the user already holds, the owned text takes the place of a price row.
        assertEquals(activity.getString(R.string.subscription_owned), ((TextView) prices.getChildAt(0)).getText().toString());
    }
}
