/*
 * Drives the subscriptions activity through Robolectric after the shared sign-in. It checks three
 * things: recreating the activity in landscape lays the available offers out again with a single
 * subscriptions fragment; the drawer's MY ACCOUNT entry expands and its first child starts the
 * subscriptions activity; and buying the one available offer leads to a price row whose click ends
 * in an alert with the app's not-paid message. Each step that depends on a server answer polls
 * with await. Lists are measured and laid out by hand before rows are read or clicked, so that the
 * RecyclerView has child views to find.
 */
package com.melvero.mca.go.subscriptions;

import static com.melvero.mca.go.detail2.VodDetailFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.mca.SignIn;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.menu.model.target.DrawerTarget;
import com.melvero.mca.go.subscriptions.activities.SubscriptionsActivity;
import com.melvero.mca.go.subscriptions.callbacks.SubscriptionsFragment;
import com.melvero.mca.go.user.ContentNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import sv.movistar.go.R;

/**
 * The subscriptions activity (the drawer's MY ACCOUNT entry starts it), signed in as ana: subscribing to the offer
 * opens its product detail, whose price the billing stand-in refuses unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsActivityTest {

    /** Signs in as ana with a fresh content notifier (the subscriptions' tests share it). */
    static void signIn() throws Exception {
        ContentNotifier.reset();
        SignIn.asAna();
    }

    @Test
    public void rotationLaysTheListsOutAgain() throws Exception {
        signIn();
        // setup() takes the activity through create, start and resume, so its loads start at once.
        ActivityController<SubscriptionsActivity> controller = Robolectric.buildActivity(SubscriptionsActivity.class).setup();
        // One available row means the offers list has been filled from the catalogue.
        await(() -> offers(controller.get()).getAdapter().getItemCount() == 1);
        // The "+land" qualifier adds landscape to the configuration, and recreate() destroys and
        // rebuilds the activity with it, as a rotation does.
        RuntimeEnvironment.setQualifiers("+land");
        controller.recreate();
        // Right after recreation the new list may have no adapter yet, so the null check has to
        // come before getItemCount to avoid a NullPointerException.
        await(() -> offers(controller.get()).getAdapter() != null && offers(controller.get()).getAdapter().getItemCount() == 1);
        int screens = 0;
        // Android restores fragments from saved state on recreation, so an activity that added its
        // fragment again would be counted twice here.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            screens += (fragment instanceof SubscriptionsFragment) ? 1 : 0;
        }
        assertEquals(1, screens);
    }

    @Test
    public void theDrawersMyAccountOpensTheSubscriptions() throws Exception {
        signIn();
        // The drawer's items live in static state, so it is cleared to make the indexes below come
        // from this activity's drawer and not an earlier one.
        DrawerAdapter.reset();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // ana's user type has the subscriptions area: MY ACCOUNT stands for the settings entry
        await(() -> DrawerAdapter.indexOfItem(DrawerTarget.MY_ACCOUNT) >= 0);
        // The index is read once and kept final so the lambda below can use it.
        final int myAccount = DrawerAdapter.indexOfItem(DrawerTarget.MY_ACCOUNT);
        tap(controller.get(), myAccount);
        // its entries open below it, subscriptions first
        await(() -> DrawerAdapter.getItem(myAccount + 1) != null && DrawerAdapter.getItem(myAccount + 1).target == DrawerTarget.MY_ACCOUNT_SUBSCRIPTIONS);
        tap(controller.get(), myAccount + 1);
        // Robolectric records started intents instead of launching them, so the next started
        // intent shows where the tap led.
        assertEquals(SubscriptionsActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // The home activity is closed and the drawer state is cleared again, so neither reaches
        // later tests.
        controller.pause().stop().destroy();
        DrawerAdapter.reset();
    }

    static void tap(Activity activity, int position) throws Exception {
        final RecyclerView rows = (RecyclerView) activity.findViewById(R.id.navigation_drawer);
        // Exact 800 by 3000 pixel specs give the drawer room to bind its rows; a position laid out
        // beyond that height has no view holder, and the click would throw.
        rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 800, 3000);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Work that the click posts to the main looper runs here, before the caller checks the
        // result.
        ShadowLooper.idleMainLooper();
    }

    static RecyclerView offers(SubscriptionsActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.subscriptions_available_recyclerView);
    }

    @Test
    public void subscribingIsRefusedUnpaidWithTheAppsMessage() throws Exception {
        signIn();
        SubscriptionsActivity activity = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get();
        final RecyclerView offers = (RecyclerView) activity.findViewById(R.id.subscriptions_available_recyclerView);
        await(() -> offers.getAdapter().getItemCount() == 1);
        // A measure spec of 0 is UNSPECIFIED with size 0; the layout to 1080 by 4000 pixels then
        // creates the rows, and child 0 is the single offer.
        offers.measure(0, 0);
        offers.layout(0, 0, 1080, 4000);
        offers.getChildAt(0).findViewById(R.id.button_item_subscription_purchase).performClick();

        // The detail container may not exist until the product detail is shown, so the null check
        // guards the child count.
        await(() -> activity.findViewById(R.id.linearlayout_subscriptions_detail) != null
                && ((LinearLayout) activity.findViewById(R.id.linearlayout_subscriptions_detail)).getChildCount() > 0);
        LinearLayout prices = (LinearLayout) activity.findViewById(R.id.linearlayout_subscriptions_detail);
        assertEquals("Subscribe for 14.99 USD per 720 h", ((TextView) prices.getChildAt(0)).getText().toString());
        prices.getChildAt(0).performClick();
        // The refusal arrives asynchronously, so the test waits for an alert dialog before reading
        // its message view.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.purchase_not_paid), ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
