package com.melvero.mca.go.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.login.activities.LoginActivity;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.UUID;
import java.util.concurrent.Callable;

import sv.movistar.go.R;

/**
 * The login screen at the app's start, against the server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    final Context context = RuntimeEnvironment.getApplication();
    final Session[] signedIn = new Session[1];
    /** Held here: the client holds its listeners weakly. */
    final SessionListener listener = new SessionListener() {
        @Override
        public void onSessionReady(Session s) {
            signedIn[0] = s;
        }

        @Override
        public void onError(ClientException e) {
        }
    };

    @Before
    public void newDevice() {
        // a device that no account has signed in on yet; the phone-state permission is granted
        GVPClient.getConfig().deviceId = "device-" + UUID.randomUUID();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            // the main thread's clock moves on with the waiting (delayed posts run)
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue("not done in time", done.call());
    }

    /** The login screen once its start-up ended: the form shown, or the next screen started. */
    LoginActivity start() throws Exception {
        return start(new Intent(context, LoginActivity.class));
    }

    LoginActivity start(Intent intent) throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        await(() -> activity.findViewById(R.id.button_activity_login_submit).isEnabled() || activity.isFinishing());
        return activity;
    }

    static void submit(LoginActivity activity, String user, String password) {
        ((TextInputLayout) activity.findViewById(R.id.text_input_layout_activity_login_username)).getEditText().setText(user);
        ((TextInputLayout) activity.findViewById(R.id.text_input_activity_login_password)).getEditText().setText(password);
        activity.findViewById(R.id.button_activity_login_submit).performClick();
    }

    @Test
    public void signInFromTheFormRefusesAWrongPasswordThenOpensHome() throws Exception {
        final LoginActivity activity = start();
        assertEquals(1f, activity.findViewById(R.id.layout_activity_login).getAlpha(), 0f);

        final TextInputLayout username = activity.findViewById(R.id.text_input_layout_activity_login_username);
        submit(activity, "ana@example.com", "wrong");
        await(() -> username.getError() != null && username.getError().length() > 0);
        assertEquals("Wrong user name or password", username.getError().toString());

        submit(activity, "ana@example.com", "secret-ana");
        await(activity::isFinishing);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("login", false));
    }

    @Test
    public void aTrustedDeviceSignsInByItselfAtStart() throws Exception {
        GVPClient.signInAsUser(context, listener, "luis@example.com", "secret-luis");
        await(() -> signedIn[0] != null);
        // a new process: nothing in memory, the device trusted
        GVPClient.setSession(null);

        LoginActivity activity = start();
        assertTrue(activity.isFinishing());
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterALogoutPasswordRecoverySendsTheRequestAndSaysSo() throws Exception {
        GVPClient.signInAsUser(context, listener, "ana@example.com", "secret-ana");
        await(() -> signedIn[0] != null);
        // the session's end brings the form back (the instance settings stay known)
        LoginActivity activity = start(new Intent(context, LoginActivity.class).putExtra("logout", true));
        assertEquals(null, GVPClient.getSession());

        activity.findViewById(R.id.text_activity_login_forgot_password).performClick();
        final AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ask);
        EditText email = (EditText) Shadows.shadowOf(ask).getView();
        email.setText("ana@example.com");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != ask);
        assertEquals(context.getString(R.string.login_recover_pass_success_dialog_title),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
