package com.melvero.mca.go.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.melvero.mca.SignIn;
import com.melvero.mca.go.channels.ChannelManager;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.common.drawer.model.DrawerItem;
import com.melvero.mca.go.data.prefs.store.SharedPrefsStore;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.login.LoginActivityTest;
import com.melvero.mca.go.login.activities.LoginActivity;
import com.melvero.mca.go.menu.model.target.DrawerTarget;
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity;
import com.melvero.mca.go.thematic.ThematicActivityTest;
import com.melvero.mca.gvpclient.GVPClient;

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
import java.util.concurrent.Callable;

import sv.movistar.go.R;

/**
 * The app's shell against the server's stand-in: the home screen with the drawer's channel tree
 * after sign-in, drawer navigation, and logout back to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    final Context context = RuntimeEnvironment.getApplication();

    public static void until(Callable<Boolean> done) throws Exception {
        SignIn.until(done, 15);
    }

    @Before
    public void signIn() throws Exception {
        DrawerAdapter.reset();
        SignIn.as("luis@example.com", "secret-luis");
    }

    /** The drawer and the user stay for the process: the next tests start without them. */
    /** The screens a test opened; they are closed after it, as Android would. */
    final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @After
    public void forget() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        DrawerAdapter.reset();
    }

    HomeActivity home() throws Exception {
        final ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        opened.add(controller);
        final HomeActivity home = controller.get();
        // the channel tree loaded into the drawer: its catalogue channels follow the fixed entries
        until(() -> titles().contains("Sports"));
        return home;
    }

    /** The home screen's list of channels (the last view of its content). */
    static ListView homeList(Activity home) {
        final android.view.ViewGroup content = (android.view.ViewGroup) home.findViewById(R.id.content_fragment);
        return (ListView) content.getChildAt(content.getChildCount() - 1);
    }

    public static List<String> titles() {
        final List<String> titles = new ArrayList<String>();
        for (DrawerItem item : DrawerAdapter.getItems()) {
            titles.add(item.title);
        }
        return titles;
    }

    /** A tap on the drawer's row of the target. */
    static void tap(Activity activity, DrawerTarget target) throws Exception {
        final int position = DrawerAdapter.indexOfItem(target);
        assertTrue(target + " in " + titles(), position >= 0);
        tap(activity, position);
    }

    /** A tap on the drawer's row at a position. */
    public static void tap(Activity activity, final int position) throws Exception {
        final RecyclerView rows = (RecyclerView) activity.findViewById(R.id.navigation_drawer);
        rows.scrollToPosition(position);
        until(() -> rows.findViewHolderForAdapterPosition(position) != null || layout(rows));
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    static boolean layout(RecyclerView rows) {
        rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(3000, android.view.View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 800, 3000);
        return false;
    }

    /** The texts that the toolbar shows after a layout pass (those of its text views that have a width). */
    static String shownTitle(Activity activity) {
        ShadowLooper.idleMainLooper();
        final android.view.ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        String shown = "";
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            final android.view.View child = toolbar.getChildAt(i);
            if (child instanceof android.widget.TextView && child.getWidth() > 0) {
                shown += ((android.widget.TextView) child).getText();
            }
        }
        return shown;
    }

    @Test
    public void homeShowsTheHomeMenuAndTheDrawerTheChannelTree() throws Exception {
        final HomeActivity home = home();
        final List<String> titles = titles();
        // the drawer menu of the phone (CHA202, its unknown channel dropped), after the fixed entries
        assertTrue(titles.toString(), titles.indexOf("Sports") < titles.indexOf("Movies"));
        assertTrue(titles.toString(), titles.indexOf(context.getString(R.string.logout)) > titles.indexOf("Movies"));
        // the home menu's channels in its order
        final ListView list = homeList(home);
        until(() -> list.getCount() == 3);
        assertEquals("Series", list.getItemAtPosition(0));
        assertEquals("Movies", list.getItemAtPosition(1));
        assertEquals("Kids", list.getItemAtPosition(2));
        // after a layout pass the toolbar's title shows beside its buttons
        assertEquals(home.getTitle().toString(), shownTitle(home));
    }

    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        final HomeActivity home = home();
        tap(home, DrawerTarget.PREFERENCES);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PayTVPreferenceActivity.class.getName(), next.getComponent().getClassName());
        // the settings screen opens on the main settings
        final ActivityController<PayTVPreferenceActivity> controller = Robolectric.buildActivity(PayTVPreferenceActivity.class, next).setup();
        opened.add(controller);
        final Activity settings = controller.get();
        ShadowLooper.idleMainLooper();
        assertTrue(settings.getFragmentManager().findFragmentByTag(DrawerTarget.PREFERENCES.name()) != null);
    }

    @Test
    public void logoutGoesBackToTheLoginScreen() throws Exception {
        final HomeActivity home = home();
        tap(home, DrawerTarget.LOGOUT);
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        final Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("logout", false));
        assertTrue(GVPClient.getSession() == null || GVPClient.getSession().accessToken == null);

        // the form that follows still has the instance's settings: registration offers the phone, recovery is sent
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        final LoginActivity login = LoginActivityTest.show(Robolectric.buildActivity(LoginActivity.class, next).setup());
        login.findViewById(R.id.text_activity_login_register).performClick();
        assertTrue(LoginActivityTest.message(ShadowAlertDialog.getLatestAlertDialog()).contains("2200-0000"));
        assertEquals(context.getString(R.string.login_recover_pass_success_dialog_title),
                LoginActivityTest.title(LoginActivityTest.recover(login, "luis@example.com")));
    }

    @Test
    public void afterALogoutTheDrawerOfTheNextAccountIsItsOwn() throws Exception {
        // (the data's sub-channels make the channel tree count as loaded, and kept)
        // ana (user type 1, a recording service): My account, and My TV with her recordings
        SignIn.asAna();
        // as the login screen does with the key values of the sign-in
        AppConfig.getInstance().configure(context, false);
        final HomeActivity ana = home();
        until(() -> DrawerAdapter.indexOfItem(DrawerTarget.MY_ACCOUNT) >= 0 && ChannelManager.getInstance(context).isPvr);
        tap(ana, DrawerTarget.MY_TV);
        final String recordings = context.getString(R.string.menu_mytv_future_recordings);
        until(() -> titles().contains(recordings));
        tap(ana, DrawerTarget.LOGOUT);
        until(() -> shadowOf(ana).peekNextStartedActivity() != null);
        // the login screen starts a new task: ana's home goes
        opened.remove(0).pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        final LoginActivity login = LoginActivityTest.show(Robolectric.buildActivity(LoginActivity.class, shadowOf(ana).getNextStartedActivity()).setup());
        LoginActivityTest.submit(login, "luis@example.com", "secret-luis");
        until(login::isFinishing);

        // luis (user type 2, no services): Preferences, and My TV without recordings
        final ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        opened.add(controller);
        until(() -> titles().contains("Sports") && SharedPrefsStore.getUserType(context) == 2);
        assertTrue(titles().toString(), DrawerAdapter.indexOfItem(DrawerTarget.PREFERENCES) >= 0 && DrawerAdapter.indexOfItem(DrawerTarget.MY_ACCOUNT) < 0);
        tap(controller.get(), DrawerTarget.MY_TV);
        until(() -> titles().contains("Wish list"));
        assertFalse(titles().toString(), titles().contains(recordings));
    }

    @Test
    public void searchShowsTheCataloguesContentsWithTheTerm() throws Exception {
        final Intent search = new Intent(context, com.melvero.mca.go.search.activities.SearchActivity.class)
                .setAction(Intent.ACTION_SEARCH).putExtra(android.app.SearchManager.QUERY, "harbour");
        final ActivityController<com.melvero.mca.go.search.activities.SearchActivity> controller =
                Robolectric.buildActivity(com.melvero.mca.go.search.activities.SearchActivity.class, search).setup();
        opened.add(controller);
        final ListView list = homeList(controller.get());
        until(() -> list.getCount() > 0);
        assertEquals(1, list.getCount());
        assertEquals("Harbour Lights", list.getItemAtPosition(0));
    }
}
