/*
 * Starts the login screen under Robolectric against the test server and checks where each path
 * leads: form validation and sign-in, panic mode, an unreachable server, external sign-in,
 * registration, password recovery, a trusted device's own sign-in and notification taps. Each test
 * gets a new device id first and its settings reset afterwards. settings() hands per-test key
 * values and instance settings to the server through a system property and clears the client's
 * cache so they are fetched again. show() is the shared wait: it returns once the form is usable
 * or the screen finishes, answering the landing carousel as cancelled if it starts. Several
 * helpers are public for other screen tests.
 */
package com.melvero.mca.go.login;

import static com.melvero.mca.SignIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.melvero.mca.SignIn;
import com.melvero.mca.TestApplication;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.landing.activities.LandingActivity;
import com.melvero.mca.go.login.activities.LoginActivity;
import com.melvero.mca.go.login.activities.LoginInAppWebActivity;
import com.melvero.mca.go.notifications.FirebaseAppHelper;
import com.melvero.mca.go.panicmode.activities.PanicModeActivity;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSpiceService;
import com.melvero.mca.gvpclient.storage.TokenStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.UUID;

import stubs.gvp.GvpServer;
import sv.movistar.go.R;

/**
 * The login screen at the app's start, against the server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Also called directly by other tests. A random device id makes the server see a device it has
     * never met, so nothing it keeps per device from an earlier test applies.
     */
    @Before
    public void newDevice() {
        // a device that no account has signed in on yet; the phone-state permission is granted
        GVPClient.getConfig().deviceId = "device-" + UUID.randomUUID();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** The stand-in's settings of its data again, none kept by the client. */
    @After
    public void defaultSettings() {
        // Clearing the property returns the server to its data's own settings; clearing the cache
        // and the applied key values stops the client reusing what the last test's settings gave
        // it.
        System.clearProperty("gvp.settings");
        GVPSpiceService.clearCache();
        GVPClient.getConfig().applyKeyValues(null);
    }

    /** The stand-in's own settings for this test: key values and instance settings over its data's ('' for ""). */
    public static void settings(String json) {
        // Single quotes become double quotes so tests can write JSON in Java strings without
        // escapes; a value can therefore never hold an apostrophe.
        System.setProperty("gvp.settings", json.replace('\'', '"'));
        // Without this the client could answer from settings it fetched before the property
        // changed.
        GVPSpiceService.clearCache();
    }

    /** The form after a logout, with the settings given (the session before brought its instance settings). */
    LoginActivity afterLogout(String json) throws Exception {
        // Settings go first so the sign-in that follows loads them; the logout extra then makes
        // the screen end that session and show the form.
        settings(json);
        SignIn.asAna();
        return start(new Intent(context, LoginActivity.class).putExtra("logout", true));
    }

    /** The login screen once its start-up ended. */
    LoginActivity start() throws Exception {
        return start(new Intent(context, LoginActivity.class));
    }

    LoginActivity start(Intent intent) throws Exception {
        // setup() creates, starts and resumes the screen; show() then waits for its start-up to
        // end.
        return show(Robolectric.buildActivity(LoginActivity.class, intent).setup());
    }

    /** The login screen once its start-up ended: the form shown (after the landing carousel, closed as a user does), or the next screen started. */
    public static LoginActivity show(ActivityController<LoginActivity> controller) throws Exception {
        final LoginActivity activity = controller.get();
        final ShadowActivity shadow = Shadows.shadowOf(activity);
        final View submit = activity.findViewById(R.id.button_activity_login_submit);
        // Start-up ends one of three ways: the form enabled, the screen finishing because it moved
        // on, or the carousel queued; 10 is the limit handed to SignIn.until.
        until(() -> submit.isEnabled() || activity.isFinishing() || landing(shadow.peekNextStartedActivity()), 10);
        // The carousel is answered as a user closing it would: paused, given a cancelled result,
        // resumed, so the screen goes on to its form.
        if (landing(shadow.peekNextStartedActivity())) {
            final Intent landing = shadow.getNextStartedActivity();
            controller.pause();
            shadow.receiveResult(landing, Activity.RESULT_CANCELED, null);
            controller.resume();
            // The layout's alpha reaching 1 is also awaited, since tests assert it right after
            // start().
            until(() -> submit.isEnabled() && activity.findViewById(R.id.layout_activity_login).getAlpha() == 1f, 10);
        }
        return activity;
    }

    static boolean landing(Intent started) {
        // Compared by class name, read from the started intent's explicit component.
        return started != null && LandingActivity.class.getName().equals(started.getComponent().getClassName());
    }

    /**
     * Fills both fields and taps Sign in; validation or a request follows from the click, so
     * callers wait on the outcome themselves.
     */
    public static void submit(LoginActivity activity, String user, String password) {
        ((TextInputLayout) activity.findViewById(R.id.text_input_layout_activity_login_username)).getEditText().setText(user);
        ((TextInputLayout) activity.findViewById(R.id.text_input_activity_login_password)).getEditText().setText(password);
        activity.findViewById(R.id.button_activity_login_submit).performClick();
    }

    /** A tap on the form's view, then the screen that it started. */
    static Intent tap(LoginActivity activity, int view) throws Exception {
        activity.findViewById(view).performClick();
        return started(activity);
    }

    static Intent started(LoginActivity activity) throws Exception {
        // Peeks until a start is queued, then removes it, so each call consumes one intent and a
        // second call waits for the next.
        until(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null, 10);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    public static String message(AlertDialog dialog) {
        return Shadows.shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void signInFromTheFormRefusesAWrongPasswordThenOpensHome() throws Exception {
        final LoginActivity activity = start();
        // A delta of 0 demands the exact value.
        assertEquals(1f, activity.findViewById(R.id.layout_activity_login).getAlpha(), 0f);

        final TextInputLayout username = activity.findViewById(R.id.text_input_layout_activity_login_username);
        // the password typed last: its field has the focus when Sign in is tapped
        ((TextInputLayout) activity.findViewById(R.id.text_input_activity_login_password)).getEditText().requestFocus();
        submit(activity, "ana@example.com", "wrong");
        // The server's refusal arrives later as an error on the user-name field, so the test waits
        // for a non-empty error instead of asserting at once.
        until(() -> username.getError() != null && username.getError().length() > 0, 10);
        assertEquals("Wrong user name or password", username.getError().toString());

        submit(activity, "ana@example.com", "secret-ana");
        // Finishing marks that the next screen was started; the intent is then taken from the
        // shadow's queue.
        until(activity::isFinishing, 10);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("login", false));

        // the push token that Firebase makes for the app reaches the session through the app's messaging service, and is kept
        until(() -> TokenStore.getToken(context) != null, 10);
        final String token = TokenStore.getToken(context);
        assertEquals(FirebaseAppHelper.getFirebaseInstanceId(context, "CustomApp").getInstanceId().getResult().getToken(), token);
        assertEquals(token, GVPClient.getSession().pushToken);
        // The server keeps tokens keyed by device id; polling this map shows the token was sent,
        // not only stored on the device.
        final java.util.Map<?, ?> pushTokens = (java.util.Map<?, ?>) TestApplication.server().data().get("pushTokens");
        until(() -> token.equals(pushTokens.get(GVPClient.getConfig().deviceId)), 10);
    }

    @Test
    public void anEmptyOrMalformedUserNameOrAnEmptyPasswordIsRefusedBeforeAnyRequestWhateverFieldHadFocus() throws Exception {
        final LoginActivity activity = start();
        final TextInputLayout username = activity.findViewById(R.id.text_input_layout_activity_login_username);
        final TextInputLayout password = activity.findViewById(R.id.text_input_activity_login_password);
        // Each refusal is asserted straight after the click with no wait, which shows it came
        // before any server answer.
        password.getEditText().requestFocus();
        submit(activity, "", "secret-ana");
        assertEquals(context.getString(R.string.login_empty_username_dialog_message), username.getError().toString());
        submit(activity, "ana@example.com", "");
        assertEquals(context.getString(R.string.login_empty_pass_dialog_message), password.getError().toString());
        password.getEditText().requestFocus();
        // A user name with a space and no at sign is the malformed case.
        submit(activity, "ana smith", "secret-ana");
        assertEquals(context.getString(R.string.login_wrong_username_dialog_message), username.getError().toString());
        // Refusals leave Sign in enabled, so the form can be sent again.
        assertTrue(activity.findViewById(R.id.button_activity_login_submit).isEnabled());
    }

    @Test
    public void withThePanicButtonOnASignInGoesToPanicMode() throws Exception {
        // The flag is set under both SPHANDROID and TABANDROID so it holds whichever of the two
        // the client reads.
        settings("{'keyValues': {'SPHANDROID': {'DEFAULTSETTINGS': {'PANIC_BUTTON_ACTIVATION': true}},"
                + " 'TABANDROID': {'DEFAULTSETTINGS': {'PANIC_BUTTON_ACTIVATION': true}}}}");
        final LoginActivity activity = start();
        submit(activity, "ana@example.com", "secret-ana");
        until(activity::isFinishing, 10);
        assertEquals(PanicModeActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnreachableServerShowsTheConnectionDialog() throws Exception {
        // Nothing listens on port 1 of the loopback address, so connections fail; the wait limit
        // is 30 here instead of 10.
        GVPClient.getConfig().serviceBaseUrl = "http://127.0.0.1:1";
        Robolectric.buildActivity(LoginActivity.class).setup();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 30);
        assertEquals(context.getString(R.string.dialog_connection_text), message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void anExternallyAuthenticatedAccountIsSentToItsProvider() throws Exception {
        settings("{'keyValues': {'GLOBAL': {'SSO': {'EXTERNAL_AUTH_REGISTER_URL': 'https://sso.example.com/register'}}}}");
        final LoginActivity activity = start();
        submit(activity, "sso@example.com", "secret-sso");
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10);
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(String.format(context.getString(R.string.login_external_auth_dialog_message), "sso@example.com"), message(dialog));
        // The dialog holds the sign-in: the screen stays open until the positive button opens the
        // provider's registration URL in a view intent.
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent browser = started(activity);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://sso.example.com/register", browser.getDataString());
    }

    @Test
    public void registrationOffersThePhoneWithoutAUrlElseOpensTheBrowser() throws Exception {
        // With empty settings no registration URL is known, so the tap shows a dialog with a phone
        // number and starts nothing.
        afterLogout("{}").findViewById(R.id.text_activity_login_register).performClick();
        assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).contains("2200-0000"));

        // Appending only a closing brace completes the JSON object.
        Intent browser = tap(afterLogout(REGISTRATION_URL + "}"), R.id.text_activity_login_register);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/register", browser.getDataString());
    }

    /**
     * Left without its closing brace so tests can append key values before closing it.
     */
    static final String REGISTRATION_URL = "{'instanceSettings': {'UserRegistrationUrl': 'https://example.com/register'}";

    @Test
    public void registrationInTheAppOpensItsPageDirectlyOrWithAnAnonymousSession() throws Exception {
        // With WEBVIEW_REGISTRATION the page opens inside the app, told by the operation extra to
        // register.
        Intent web = tap(afterLogout(REGISTRATION_URL + ", 'keyValues': {'GLOBAL': {'SSO': {'WEBVIEW_REGISTRATION': true}}}}"),
                R.id.text_activity_login_register);
        assertEquals(LoginInAppWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("REGISTER", web.getStringExtra("operation"));

        // With AUTOLOGIN_REGISTRATION the URL travels as an extra; the page is then built to check
        // that its web view, the first child of the content view, loads it.
        web = tap(afterLogout(REGISTRATION_URL + ", 'keyValues': {'GLOBAL': {'SSO': {'AUTOLOGIN_REGISTRATION': true}}}}"),
                R.id.text_activity_login_register);
        assertEquals("https://example.com/register", web.getStringExtra("registration_autologin_url"));
        LoginInAppWebActivity page = Robolectric.buildActivity(LoginInAppWebActivity.class, web).setup().get();
        WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/register", Shadows.shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void passwordRecoveryOpensTheExternalProviderOrTheRecoveryPage() throws Exception {
        // With external authentication on, recovery opens the provider's recovery URL instead of
        // the in-app dialog.
        LoginActivity activity = afterLogout("{'keyValues': {'GLOBAL': {'SSO': {'EXTERNAL_AUTH_ENABLED': true,"
                + " 'EXTERNAL_AUTH_PASSWORD_RECOVERY_URL': 'https://sso.example.com/recover'}}}}");
        assertEquals("https://sso.example.com/recover", tap(activity, R.id.text_activity_login_forgot_password).getDataString());

        // a delegated authentication: the settings' recovery page
        activity = afterLogout("{'instanceSettings': {'GalNonDelegateAuthenticationFlag': false},"
                + " 'keyValues': {'GLOBAL': {'SSO': {'REMEMBER_PASSWORD_URL': 'https://example.com/remember'}}}}");
        assertEquals("https://example.com/remember", tap(activity, R.id.text_activity_login_forgot_password).getDataString());
    }

    @Test
    public void aTrustedDeviceSignsInByItselfAtStartUntilALogout() throws Exception {
        // Signing in makes the device trusted; clearing the session afterwards stands for a new
        // process with nothing in memory.
        SignIn.as("luis@example.com", "secret-luis");
        // a new process: nothing in memory, the device trusted
        GVPClient.setSession(null);

        // The trusted device signs in on its own, so the screen finishes towards home without
        // showing the form.
        LoginActivity activity = start();
        assertTrue(activity.isFinishing());
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the drawer's logout ends the session on the server, and the device's trust with it: the next start shows the form
        final String token = GVPClient.getSession().accessToken.token;
        // The token is kept before this logout because the session it comes from is ended by it.
        start(new Intent(context, LoginActivity.class).putExtra("logout", true));
        // The logout is sent without being awaited by the screen, so the server is polled until it
        // refuses the old token.
        until(() -> ended(token), 10);
        // Cleared again as another new process; the device is no longer trusted, so the form
        // stays.
        GVPClient.setSession(null);
        assertFalse(start().isFinishing());
    }

    /** Whether the server refuses the token (its logout was answered). */
    static boolean ended(String token) throws Exception {
        // A plain HTTP request to the session status, carrying the token in X-Token; true only
        // when the reply names the invalid-token code.
        final java.net.HttpURLConnection status = (java.net.HttpURLConnection)
                new java.net.URL(TestApplication.server().baseUrl() + "/service/session/status").openConnection();
        status.setRequestProperty("X-Token", token);
        try (java.io.InputStream in = status.getInputStream()) {
            // The match is on the exact text, so the reply must have no space after the colon.
            return new String(in.readAllBytes(), "UTF-8").contains("\"ResultCode\":" + GvpServer.CODE_INVALID_TOKEN);
        }
    }

    @Test
    public void aNotificationTapIsRecordedWhenTheLoginScreenShows() throws Exception {
        // The extra is read at start-up and stored in the default preferences, where the assertion
        // finds it.
        start(new Intent(context, LoginActivity.class).putExtra("notification_clicked", true));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notification_clicked", false));
    }

    @Test
    public void afterALogoutPasswordRecoverySendsTheRequestAndSaysSo() throws Exception {
        SignIn.asAna();
        // the session's end brings the form back (the instance settings stay known)
        LoginActivity activity = start(new Intent(context, LoginActivity.class).putExtra("logout", true));
        // The session is already gone when start returns, so the recovery below runs without one.
        assertEquals(null, GVPClient.getSession());
        assertEquals(context.getString(R.string.login_recover_pass_success_dialog_title), title(recover(activity, "ana@example.com")));
    }

    @Test
    public void onAFirstStartRecoveryAndRegistrationFollowTheInstanceSettings() throws Exception {
        // On a first start the data's instance settings hold no registration URL, so the
        // phone-number dialog shows.
        final LoginActivity activity = start();
        activity.findViewById(R.id.text_activity_login_register).performClick();
        assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).contains("2200-0000"));
        assertEquals(context.getString(R.string.login_recover_pass_success_dialog_title), title(recover(activity, "ana@example.com")));
        // An account the server doesn't know yields the generic error instead of the success
        // dialog.
        assertEquals(context.getString(R.string.generic_error_message), message(recover(activity, "nobody@example.com")));
    }

    /** A tap on "Forgot your password?", the account typed into its dialog and OK: the dialog that answers. */
    public static AlertDialog recover(LoginActivity activity, String account) throws Exception {
        activity.findViewById(R.id.text_activity_login_forgot_password).performClick();
        final AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog must be the recovery request before its view is used as an EditText.
        assertEquals(activity.getString(R.string.login_recover_pass_dialog_title), title(ask));
        ((EditText) Shadows.shadowOf(ask).getView()).setText(account);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until a different dialog is the latest; that one is the server's answer.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != ask, 10);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String title(AlertDialog dialog) {
        // Fails with a null pointer if the dialog has no title.
        return Shadows.shadowOf(dialog).getTitle().toString();
    }
}
