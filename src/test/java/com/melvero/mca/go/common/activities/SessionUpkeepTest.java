/*
 * Tests the upkeep BaseActivity does around the session and the shell: a refused token renewed on
 * resume, an expired one sent back to login, a pending l7d offer asked until accepted, the
 * rooted-device DRM dialog shown once, the Cast button's first-use overlay, and dialogs raised
 * from bus events. BaseActivity keeps static state across activities, so forget runs before and
 * after each test, and home() sets runningActivities to zero before it builds a fresh
 * HomeActivity. A dialog is awaited by polling the latest AlertDialog until it is showing with the
 * expected message.
 */
package com.melvero.mca.go.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.cast.framework.CastContext;
import com.melvero.mca.SignIn;
import com.melvero.mca.go.bus.events.ErrorMessageEvent;
import com.melvero.mca.go.bus.events.InfoEvent;
import com.melvero.mca.go.bus.events.SessionExpiredEvent;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.common.helper.DialogHelper;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.login.activities.LoginActivity;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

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
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import sv.movistar.go.R;

/**
 * BaseActivity's upkeep against the server's stand-in: the session renewed on resume (a refused
 * token, an expired one, a pending L7D offer), DRM set-up once per process, the Chromecast set-up
 * with its introductory overlay, and the dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionUpkeepTest {

    final Context context = RuntimeEnvironment.getApplication();
    final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    /** The channel tree and the user stay for the process: each test starts without them. */
    @Before
    @After
    public void forget() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        DrawerAdapter.reset();
        // Left true so the DRM set-up counts as done; only the DRM test clears it, so that the
        // set-up runs.
        BaseActivity.gvpInitialized = true;
    }

    /** The home screen, opened as the first screen after 2 s with none. */
    HomeActivity home() {
        BaseActivity.runningActivities = 0;
        final ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        opened.add(controller);
        return controller.get();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The latest dialog, once one with this message shows. */
    static AlertDialog dialog(final String message) throws Exception {
        // A dialog that is showing with another message keeps the wait going, so a dialog left
        // from an earlier step is not taken for this one.
        SignIn.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.equals(message(ShadowAlertDialog.getLatestAlertDialog())), 15);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aTokenTheServiceRefusesIsRenewedOnResume() throws Exception {
        // Sign-in returns the Session, and its token text is swapped for one the service refuses
        // on the next call.
        SignIn.as("luis@example.com", "secret-luis").accessToken.token = "ended";
        home();
        // Waits for a token other than the refused one, then checks that the new one is not
        // expired.
        SignIn.until(() -> GVPClient.getSession().accessToken != null && !"ended".equals(GVPClient.getSession().accessToken.token), 30);
        assertFalse(GVPClient.getSession().accessToken.isExpired());
    }

    @Test
    public void anExpiredTokenGoesBackToLogin() throws Exception {
        // An expiration date of 1 lies long in the past, so the token counts as expired when the
        // home screen resumes.
        SignIn.asAna().accessToken.expirationDate = 1L;
        final HomeActivity home = home();
        SignIn.until(() -> shadowOf(home).peekNextStartedActivity() != null, 5);
        final Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The default is true, so false shows the extra was put and set to false.
        assertFalse(next.getBooleanExtra("logout", true));
    }

    @Test
    public void aPendingL7dOfferIsAskedUntilAccepted() throws Exception {
        final Session session = SignIn.as("olga@example.com", "secret-olga");
        assertFalse(session.l7dAccepted);
        final HomeActivity home = home();
        SignIn.until(() -> home.getFragmentManager().findFragmentByTag("l7dDialog") != null, 15);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) home.getFragmentManager().findFragmentByTag("l7dDialog")).getDialog();
        assertEquals(context.getString(R.string.l7d_acceptance_message), message(dialog));
        // cancelled: still pending, and asked again when the session asks for it
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(home.getFragmentManager().findFragmentByTag("l7dDialog"));
        assertFalse(GVPClient.getSession().l7dAccepted);
        EventBus.getDefault().post(new SessionExpiredEvent());
        SignIn.until(() -> home.getFragmentManager().findFragmentByTag("l7dDialog") != null, 15);
        dialog = (AlertDialog) ((DialogFragment) home.getFragmentManager().findFragmentByTag("l7dDialog")).getDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(GVPClient.getSession().l7dAccepted);
        // Accepting the offer also sets l7dOfferId to -1.
        assertEquals(-1L, GVPClient.getSession().l7dOfferId);
    }

    @Test
    public void drmSetUpRunsOnceAndARootedDeviceGetsTheDialog() throws Exception {
        BaseActivity.gvpInitialized = false;
        // test-keys in the build tags is what marks the device as rooted for this test.
        ShadowBuild.setTags("test-keys");
        SignIn.asAna();
        home();
        final String rooted = context.getString(R.string.player_incompatible_drm_rooted);
        // Dismissed before the second home opens, so the count below sees only new showings.
        dialog(rooted).dismiss();
        home();
        ShadowLooper.idleMainLooper();
        // Counts every dialog shown with the rooted message; a count of 1 means the second home
        // did not show it again.
        int shown = 0;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            shown += d instanceof AlertDialog && rooted.equals(message((AlertDialog) d)) ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void castButtonAndItsOverlayShownOnceWhenADeviceIsFound() throws Exception {
        CastManager.release();
        // The Cast manager is released and the CastContext singleton cleared, here and at the end,
        // so each run builds a fresh context.
        ReflectionHelpers.setStaticField(CastContext.class, "instance", null);
        SignIn.asAna();
        final BaseActivity home = home();
        SignIn.until(() -> home.mediaRouteMenuItem != null, 15);
        assertNull(home.introOverlay);
        // Adding a device is what makes the overlay appear; until then introOverlay stays null.
        CastContext.addDevice();
        SignIn.until(() -> home.introOverlay != null, 5);
        final ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        // The overlay is the last child added to the window's decor view.
        final View overlay = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals(context.getString(R.string.cast_ftu), ((TextView) overlay).getText().toString());
        overlay.performClick();
        // A click on the overlay closes it and clears the field.
        assertNull(home.introOverlay);
        // connecting later does not show it again
        final int views = decor.getChildCount();
        CastContext.connectDevice();
        ShadowLooper.idleMainLooper();
        // An unchanged child count means connecting added no second overlay.
        assertEquals(views, decor.getChildCount());
        CastManager.release();
        ReflectionHelpers.setStaticField(CastContext.class, "instance", null);
    }

    @Test
    public void dialogsOfTheShell() throws Exception {
        SignIn.asAna();
        final HomeActivity home = home();
        EventBus.getDefault().post(new InfoEvent(R.string.pref_privacy_policy_title, R.string.pref_privacy_policy_text));
        dialog(context.getString(R.string.pref_privacy_policy_text)).dismiss();
        EventBus.getDefault().post(new ErrorMessageEvent(new ClientException("Catalogue unavailable")));
        dialog("Catalogue unavailable").dismiss();
        // a sign-in error, then a connection error (its code, then offline)
        EventBus.getDefault().post(new ErrorHolder(new ClientException("refused", ClientException.SESSION_ERROR)));
        dialog(context.getString(R.string.generic_error_message)).dismiss();
        // With this code the same holder shows the connection dialog instead.
        EventBus.getDefault().post(new ErrorHolder(new ClientException("timeout", -100001)));
        dialog(context.getString(R.string.dialog_connection_text)).dismiss();
        // Clearing the active network and broadcasting the change makes the activity see itself
        // offline; a renew event then shows the connection dialog, and the session keeps its
        // token.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().post(new com.melvero.mca.go.bus.events.SessionRenewEvent());
        dialog(context.getString(R.string.dialog_connection_text)).dismiss();
        assertNotNull(GVPClient.getSession().accessToken);
        // retry runs the action again
        final int[] runs = {0};
        // The retry action counts its runs in a one-element array, since a lambda can capture only
        // effectively final locals.
        DialogHelper.showRetryDialog(home, "Error", "Try again?", (d, which) -> runs[0]++, null, null);
        dialog("Try again?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, runs[0]);
    }
}
