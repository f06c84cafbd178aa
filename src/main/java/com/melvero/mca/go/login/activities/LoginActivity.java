/*
 * Drives a sign-in screen that first tries a trusted-device sign-in, then falls back to a
 * username/password form with registration and password-recovery paths. When the launch intent is
 * not a logout, onCreate starts an Rx chain that initialises the app modules on the IO scheduler
 * and delivers the result on the UI scheduler. It then wires the views and either asks for
 * READ_PHONE_STATE or calls startSession directly; the permission callback calls startSession as
 * well. Sign-in and recovery calls pass this activity as their SessionListener, so results come
 * back to onSessionReady or onError, which branch on loginMode, the field recording which path was
 * last started. Success leads to navigateTo, which clears the task and opens the home or
 * panic-mode screen. Failures show dialogs and call revealContent, which fades the form in or
 * opens the landing page once.
 */
package com.melvero.mca.go.login.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvero.mca.go.analytics.events.EventName;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.analytics.tracking.ApplicationTracker;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.helper.DialogHelper;
import com.melvero.mca.go.common.util.DeviceUtils;
import com.melvero.mca.go.common.widgets.edittexts.PayTVEditText;
import com.melvero.mca.go.common.widgets.images.LoadingView;
import com.melvero.mca.go.data.prefs.store.SharedPrefsStore;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.home.dialogs.DialogRetryListener;
import com.melvero.mca.go.landing.activities.LandingActivity;
import com.melvero.mca.go.modules.AppModules;
import com.melvero.mca.go.modules.ModuleDeviceFunction;
import com.melvero.mca.go.modules.ModuleInitObserver;
import com.melvero.mca.go.modules.ModuleInitSource;
import com.melvero.mca.go.modules.ModuleSessionFunction;
import com.melvero.mca.go.context.wrappers.AppContextWrapper;
import com.melvero.mca.go.panicmode.activities.PanicModeActivity;
import com.melvero.mca.go.player.util.PlayerDialogs;
import com.melvero.mca.go.utils.StringFormatter;
import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.request.service.auth.AnonymousSignInRequest;
import com.melvero.mca.gvpclient.request.service.user.SessionValidateRequest;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.lang.ref.WeakReference;
import java.util.Objects;

import io.reactivex.Single;

import sv.movistar.go.R;

/**
 * Login Activity
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, DialogRetryListener, SessionListener {

    private static final String LOG_TAG = "LoginActivity";

    /**
     * Container of the whole form. Its alpha is 0 while loading and is animated back to 1 by
     * revealContent, so the form is hidden rather than removed.
     */
    private ConstraintLayout rootLayout;
    /**
     * Started and made visible by showLoading; revealContent stops its animation and hides it
     * again.
     */
    private LoadingView loadingView;

    /**
     * Package-private rather than private, so other classes in this package can read these
     * layouts. onClick and onError set inline errors on them.
     */
    TextInputLayout usernameLayout;
    TextInputLayout passwordLayout;

    private Button submitButton;
    TextView registerTextView;
    private TextView forgotPasswordTextView;

    private View countrySelectorBackground;
    private TextView selectedCountryTextView;
    private Group countrySelectorGroup;
    private Group registerGroup;
    /**
     * Launch extras captured in onCreate. startSession reads their logout flag, and the field is
     * null when the activity was started with no extras.
     */
    private Bundle intentExtras;
    /**
     * Last username typed on submit. It is kept so the external-authentication dialog can format
     * it into its message, and it stays null until the first submit.
     */
    private String username;

    /**
     * -1 until a path starts; 0 is user/password, 1 is trusted device, 2 is password recovery.
     * onError and onSessionReady branch on it, and navigateTo forwards a deep link only when it is
     * 1.
     */
    private int loginMode = -1;
    /**
     * Once true, revealContent shows the form directly instead of opening the external landing
     * page. It is set from stored preferences in onCreate or when the landing page returns a
     * result.
     */
    private boolean landingShown = false;

    // Used by the listeners of this activity
    static void startWebLogin(LoginActivity activity, InAppWebOperation operation, String url) {
        // Forwards to the private launcher so that code outside this class can open the in-app web
        // screen with a specific URL.
        activity.launchWebLogin(operation, url);
    }

    // Used by the listeners of this activity
    static void displayRequestError(LoginActivity activity, ClientException exception) {
        // Delegates to showRequestError, which ignores a null exception and shows nothing once the
        // activity is finishing.
        activity.showRequestError(exception);
    }

    // Used by the listeners of this activity
    static void displayGenericErrorDialog(LoginActivity activity) {
        // Goes through showMessageDialog, so nothing is shown once the activity is finishing.
        activity.showErrorDialog(R.string.login_error_dialog_title, R.string.generic_error_message);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the application context rather than newBase itself, so this activity's base
        // context is the app-wide wrapper.
        super.attachBaseContext(new AppContextWrapper(newBase.getApplicationContext()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // CHECK PARAMS
        if (!getIntent().getBooleanExtra("logout", false)) {
            // INIT MODULES
            AppConfig appConfig = AppConfig.getInstance();
            // The module-initialisation chain below runs only when the launch intent has no true
            // logout extra.
            Context applicationContext = getApplicationContext();
            String deviceId;
            // The device id is loaded once and cached on the AppConfig singleton. Later creations
            // of this activity reuse the cached value instead of loading it again.
            if (appConfig.deviceId == null) {
                deviceId = AppConfig.loadDeviceId(applicationContext, null);
                appConfig.deviceId = deviceId;
            } else {
                deviceId = appConfig.deviceId;
            }
            AppModules modules = AppModules.getInstance();
            // The weak reference lets the observer reach this activity without the reference
            // itself keeping a destroyed activity alive until the chain completes.
            WeakReference<LoginActivity> reference = new WeakReference<>(this);
            ModuleInitObserver observer = new ModuleInitObserver(modules, reference);
            ModuleInitSource source = new ModuleInitSource(modules, this);
            // The chain runs the source, then the device step, then the session step, each fed the
            // same deviceId. It is subscribed on the IO scheduler and observed on the UI
            // scheduler, so the observer's callback runs on the main thread.
            Single.create(source).flatMap(new ModuleDeviceFunction(modules, deviceId))
                    .flatMap(new ModuleSessionFunction(modules, deviceId, this)).subscribeOn(modules.schedulers.io())
                    .observeOn(modules.schedulers.ui()).subscribe(observer);
        }

        // Only on O_MR1 and newer, the decor view and all of its descendants are excluded from
        // autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }

        // The support action bar is null-checked because the current theme may not provide one.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Retrieve intent data
        intentExtras = getIntent().getExtras();
        // The default preferences record whether the landing page was shown before. ORing with the
        // field keeps a true value that this instance already holds.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean storedLandingShown = prefs.getBoolean("key_login_landing", false);
        // landingShown is never reset to false in this class.
        landingShown = landingShown || storedLandingShown;

        // Layout inflate
        setContentView(R.layout.activity_login);

        // Views inflate
        rootLayout = findViewById(R.id.layout_activity_login);

        loadingView = findViewById(R.id.loading_view);
        usernameLayout = findViewById(R.id.text_input_layout_activity_login_username);
        passwordLayout = findViewById(R.id.text_input_activity_login_password);
        // requireNonNull makes a layout without an EditText fail here, during creation, instead of
        // later on focus or submit.
        Objects.requireNonNull(usernameLayout.getEditText()).setOnFocusChangeListener(new UsernameFocusChangeListener(this));
        Objects.requireNonNull(passwordLayout.getEditText()).setOnFocusChangeListener(new PasswordFocusChangeListener(this));

        //Show only the password hidden field
        final EditText pass = findViewById(R.id.edittext_password_login);
        // Forces masked plain-text password input on the field, whatever input type the layout
        // declares.
        pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        submitButton = findViewById(R.id.button_activity_login_submit);
        registerTextView = findViewById(R.id.text_activity_login_register);
        // ORing keeps the existing paint flags and adds only the underline; the same is done for
        // the forgot-password link.
        registerTextView.setPaintFlags(registerTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        forgotPasswordTextView = findViewById(R.id.text_activity_login_forgot_password);
        forgotPasswordTextView.setPaintFlags(forgotPasswordTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        registerGroup = findViewById(R.id.group_activity_login_register);
        countrySelectorBackground = findViewById(R.id.view_activity_login_selector_country_background);
        selectedCountryTextView = findViewById(R.id.text_activity_login_selected_country);
        countrySelectorGroup = findViewById(R.id.group_activity_login_country_selector);


        // Reset disabled UI elements
        showLoading(false);
        // The form starts invisible, with the spinner running and every control disabled. Only
        // revealContent turns them back on.
        setButtonsEnabled(false);

        // Listeners
        submitButton.setOnClickListener(this);
        // One click handler serves all three controls; onClick tells them apart by view id.
        registerTextView.setOnClickListener(this);
        forgotPasswordTextView.setOnClickListener(this);

        // Autologin
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 2 is matched in onRequestPermissionsResult, which then starts the
            // session whatever the user chose.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 2);
        } else {
            // The permission is already held, so the session starts at once without a prompt.
            startSession();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Shows loading.
     */
    private void showLoading(boolean animated) {
        // When animated, the form fades to transparent over 1000 ms; otherwise its alpha drops to
        // 0 immediately. In both cases the spinner starts and becomes visible.
        if (animated) {
            rootLayout.animate().setDuration(1000).alpha(0);
        } else {
            rootLayout.setAlpha(0);
        }
        loadingView.start();
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Enables or disables the login style buttons.
     * @param enabled - true to enable the buttons, false to disable it.
     */
    private void setButtonsEnabled(boolean enabled) {
        // Register, forgot-password and submit are always toggled together, so the form is either
        // fully usable or fully locked.
        registerTextView.setEnabled(enabled);
        forgotPasswordTextView.setEnabled(enabled);
        submitButton.setEnabled(enabled);
    }

    /**
     * Starts the client session procedure.
     */
    private void startSession() {
        checkDebuggable();

        AppConfig.getInstance().init(getApplicationContext());


        // Check Params
        if (intentExtras != null && intentExtras.getBoolean("logout", false)) {
            // A logout launch does not sign in. Instead, LogoutRunnable is posted to a Handler on
            // the current thread's looper and runs 300 ms later.
            new Handler().postDelayed(new LogoutRunnable(this), 300);
        } else {
            // Trusted device login
            loginMode = 1;
            // Mode 1 is set before the call, so whichever callback arrives takes the
            // trusted-device handling. The activity itself is passed as the SessionListener.
            GVPClient.signInTrustedDevice(getApplicationContext(), LoginActivity.this);
            // Controls stay disabled until a callback leads to revealContent.
            setButtonsEnabled(false);
        }
    }

    /**
     *  Checks if the application has debugging active, and enables the debug tools.
     */
    private void checkDebuggable() {
        // FLAG_DEBUGGABLE is a single bit of ApplicationInfo.flags, so a nonzero AND means the app
        // was built debuggable.
        boolean isDebugable = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        if (isDebugable) {
            enableDebugTools();
        }
    }

    /**
     *  Transitions to the main content of the login, or opens the landing page first if it is enabled and was not shown yet.
     */
    final void revealContent() {
       // The form is shown if the landing page was already shown or the external landing page is
       // disabled. Otherwise LandingRunnable is queued on the root view's message queue rather
       // than run inline.
       if (landingShown == true || !AppConfig.getInstance().isExternalLandingPageEnabled()) {
            // Fades the form back in over 1000 ms, reversing showLoading.
            rootLayout.animate().setDuration(1000).alpha(1);

            // The spinner animation is stopped and cleared only when one exists, so repeated calls
            // do not fail on a null animation.
            if (loadingView.animation != null) {
                loadingView.animation.stop();
                loadingView.animation = null;
            }

            loadingView.setVisibility(View.GONE);

            // Re-enables the controls that onCreate and startSession disabled.
            setButtonsEnabled(true);

        } else  {
            // Because landingShown is still false here, onActivityResult and onResume later set it
            // and call this method again, which then shows the form.
            rootLayout.post(new LandingRunnable(this));
        }
    }

    /**
     * Enables the debug tools.
     */
    private void enableDebugTools() {
        // Runs only from checkDebuggable, so builds that are not debuggable never initialise or
        // restore this store.
        SharedPrefsStore.init(getApplicationContext());
        SharedPrefsStore.restore(getApplicationContext());
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onActivityResult(int, int,
     * android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // CHECK PARAMS (returning from the landing page)
        if (requestCode == 1238) {
            // 1238 is the request code used by startLandingActivity, so any result from the
            // landing page marks it as shown, whatever the resultCode. onResume, which follows,
            // then reveals the form.
            landingShown = true;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {

        // CLOSE ACTIVITY
        finish();
    }


    @Override
    public void onPause() {
        // ANALYTICS
        AnalyticsTracker.trackPause(getApplicationContext());

        // The pause is tracked before the superclass call, while the activity is still fully
        // active.
        super.onPause();
    }

    @Override
    public void onNewIntent(Intent intent) {

        // The new intent is not stored with setIntent, so getIntent in onResume and navigateTo
        // still returns the original launch intent.
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Covers the return from the landing page: onActivityResult has just set landingShown, so
        // the form is revealed on this resume.
        if (landingShown == true) {
        	revealContent();
        }

        // A launch from a notification is copied into the default preferences. commit writes it
        // synchronously, so it is persisted before onResume returns.
        if (getIntent().getBooleanExtra("notification_clicked", false)) {
            final SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            if (mPrefs != null) {
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putBoolean("notification_clicked", true);
                editor.commit();
            }
        }
    }

    /**
     * Callback for the result of requesting permissions.
     * @param requestCode - The request code passed in.
     * @param permissions - The requested permissions.
     * @param grantResults - The grant results for the corresponding permissions which is either PERMISSION_GRANTED or PERMISSION_DENIED. Never null.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Request code 2 starts the session whatever the outcome; grantResults is not inspected.
        if (requestCode == 2) {
            startSession();
        }
    }

    /**
     * Launches the in-app web activity for the given operation.
     * @param xOperation The operation (e.g. REMEMBER_PASSWORD, REGISTER) to launch.
     * @param xRegistrationAutologinUrl The registration autologin url passed to the web activity.
     */
    private void launchWebLogin(InAppWebOperation xOperation, String xRegistrationAutologinUrl) {
        // The operation travels as its enum name string together with the URL. The callers in this
        // class pass an empty URL, and startWebLogin passes the one it is given.
        Intent inAppWebIntent = new Intent(getApplicationContext(), LoginInAppWebActivity.class);
        Bundle inAppWebParams = new Bundle();
        inAppWebParams.putString("operation", xOperation.name());
        inAppWebParams.putString("registration_autologin_url", xRegistrationAutologinUrl);
        inAppWebIntent.putExtras(inAppWebParams);
        inAppWebIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(inAppWebIntent);
    }

    /**
     * Displays a dialog (a client exception occured).
     * @param xClientException The exception to be processed.
     */
    private void showRequestError(final ClientException xClientException) {
        // A null exception shows nothing. Otherwise getMessage receives the generic error text as
        // its argument, and its result becomes the dialog body, with RequestErrorDialogListener
        // handling the button.
        if (xClientException != null) {
            // Launch the actions if we are not finishing the activity
            if (!isFinishing()) {
                DialogHelper.showMessage(this, R.string.login_error_dialog_title, xClientException.getMessage(getString(R.string.generic_error_message) ), R.string.dialog_button_ok, new RequestErrorDialogListener(this), false);
            }
        }
    }

    /**
     * Displays a dialog (a generic error ocurred).
     */
    private void showGenericError() {
        // Launch the actions if we are not finishing the activity
        if (!isFinishing()) {
            // Unlike showMessageDialog, this uses GenericErrorDialogListener, so closing this
            // dialog is handled by a different listener.
            GenericErrorDialogListener listener = new GenericErrorDialogListener(this);
            DialogHelper.showMessage(this, R.string.login_error_dialog_title, getApplicationContext().getString(R.string.generic_error_message), R.string.dialog_button_ok, listener, false);
        }
    }

    /**
     * Resolves the message resource to text and reuses showMessageDialog, which has the
     * isFinishing guard and MessageDialogListener.
     */
    private void showErrorDialog(int titleResId, int msgErrResId) {
        showMessageDialog(titleResId, getString(msgErrResId));
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * SessionListener#onError(ClientException)
     */
    @Override
    public final void onError(final ClientException xClientException) {
        // The configuration is refreshed from the device profile before any branch, just as
        // onSessionReady does, so AppConfig is configured on both outcomes.
        AppConfig.getInstance().configure(getApplicationContext(), DeviceUtils.getDeviceProfile(this));

        // Codes are sorted into no network, connection errors (LOGIN_ERROR or SESSION_ERROR) and
        // generic errors; any other code falls through to the handling for the current mode.
        boolean xIsNoNetwork = xClientException.getCode() == ClientException.NO_NETWORK;
        boolean xIsConnectionError = (xClientException.getCode() == ClientException.LOGIN_ERROR) ||
               (xClientException.getCode() == ClientException.SESSION_ERROR);
        boolean xIsGenericError = xClientException.getCode() == ClientException.GENERIC_ERROR;

        if (xIsNoNetwork) {
            // This branch is only reached with NO_NETWORK, so only that case is taken.
            switch (xClientException.getCode()) {
                case ClientException.LOGIN_ERROR:
                case ClientException.NO_NETWORK:
                    showMessageDialog(R.string.login_error_dialog_title, getString(R.string.dialog_connection_text));
                    break;
                default:
                    showRequestError(xClientException);
                    break;
            }
        } else {
            // Outside the no-network case, the response depends on which path loginMode says was
            // running. Every branch of this switch ends with revealContent, so the form becomes
            // usable again after the error.
            switch (loginMode) {
                // Trusted device login (and any other mode)
                default:
                    // For mode 1 and for -1, a code that is not a connection, generic or
                    // external-authentication error shows no dialog; the form is only revealed.
                    if (xIsConnectionError) {
                        showMessageDialog(R.string.login_error_dialog_title, (getString(R.string.dialog_connection_text)));
                    } else if (xIsGenericError) {
                        showGenericError();
                    } else if(xClientException.getCode() == ClientException.EXTERNAL_AUTHENTICATION){
                        showExternalAuthDialog(getResources().getString(R.string.login_external_auth_dialog_message), username);
                    }
                    revealContent();
                    break;
                // Login with user and password
                case 0:
                    if (xIsConnectionError) {
                        showMessageDialog(R.string.login_error_dialog_title, (getString(R.string.dialog_connection_text)));
                    } else if (xIsGenericError) {
                        showGenericError();
                    } else if(xClientException.getCode() == ClientException.EXTERNAL_AUTHENTICATION) {
                        showExternalAuthDialog(getResources().getString(R.string.login_external_auth_dialog_message), username);
                    } else {
                        // For user/password sign-in, the remaining errors appear inline on the
                        // username field and take focus, instead of opening a dialog.
                        usernameLayout.setError(xClientException.getMessage(getString(R.string.generic_error_message)));
                        usernameLayout.requestFocus();
                    }
                    revealContent();
                    break;
                // Remember password
                case 2:
                    if (xIsConnectionError) {
                        showMessageDialog(R.string.login_error_dialog_title, (getString(R.string.dialog_connection_text)));
                    } else if (xIsGenericError) {
                        showGenericError();
                    } else {
                        // Recovery errors that are neither connection nor generic errors go to the
                        // showRequestError dialog with its own listener.
                        showRequestError(xClientException);
                    }
                    revealContent();
                    break;
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see SessionListener
     */
    @Override
    public final void onSessionReady(Session xSession) {
        // Configures AppConfig from the device profile before branching, the same as in onError.
        AppConfig.getInstance().configure(LoginActivity.this.getApplicationContext(), DeviceUtils.getDeviceProfile(LoginActivity.this));

        // With no session, mode 2 is treated as a finished password recovery and gets a success
        // dialog; any other mode just reveals the form.
        if (xSession == null) {

            if (loginMode == 2) {
                // PASSWORD RECOVERY FINISHED (NOTIFY)
                boolean displayLinkRecoveryMessage = false;
                AppConfig.getInstance();
                // disableContactUs selects the link-based success text. Missing instance settings
                // leave the flag false, so the plain recovery text is shown.
                InstanceSettings instanceSett = ClientConfig.getInstanceSettings();
                if (instanceSett != null) {
                    displayLinkRecoveryMessage = instanceSett
                            .disableContactUs;
                }
                if (displayLinkRecoveryMessage) {
                    showAlertDialog(R.string
                                .login_recover_link_pass_success_dialog_title,
                            R.string.login_recover_link_pass_success_dialog_message);
                } else {
                    showAlertDialog(
                            R.string.login_recover_pass_success_dialog_title,
                            R.string.login_recover_pass_success_dialog_message);
                }
            } else {
                // Show the login form again
                revealContent();
            }
        } else {
            // The analytics session is reset and restarted before the new login is tracked, so the
            // login event belongs to the new session.
            AnalyticsTracker.resetSession();
            AnalyticsTracker.startSession(getApplicationContext());

            ClientConfig xConfig = xSession.config;
            // Logins are tracked only when the session carries a config and only for modes 0 and
            // 1. The device label is built from the OS release, for example Android 9.
            if(xConfig != null) {
                // TRACKING NEW LOGIN/TRUSTED
                String xDeviceLabel = "Android " + android.os.Build.VERSION.RELEASE;
                String xAppReleaseLabel = "Sample Player 6.3.1.2522.0";
                if (loginMode == 0) {
                    AnalyticsTracker.trackLogin(getApplicationContext(), xConfig.userId,
                            xConfig.accountId, xDeviceLabel, xAppReleaseLabel);
                } else if (loginMode == 1) {
                    AnalyticsTracker.trackTrustedLogin(getApplicationContext(), xConfig.userId, xConfig.accountId, xDeviceLabel, xAppReleaseLabel);

                }
            }

            // Application-level tracking starts only after a session exists, never on the error
            // path.
            ApplicationTracker.start(getApplication());

            // PostLoginRunnable runs on a new background thread. Navigation continues at once on
            // this thread without waiting for it.
            new Thread(new PostLoginRunnable(this)).start();

            //If panic button is active, does not allow access to the application
            if (!AppConfig.getInstance().isPanicButtonActive(this)) {
                // START HOME ACTIVITY
                navigateTo(HomeActivity.class);
            } else {
                // An active panic button sends the user to the panic-mode screen instead of home,
                // with the same flags and extras.
                navigateTo(PanicModeActivity.class);
            }
        }

    }

    /**
     * The positive button has no listener, so tapping OK only closes the dialog and nothing else
     * happens in this activity.
     */
    private void showAlertDialog(int title, int msgResId) {
        // Launch the actions if not finishing the activity
        if (!isFinishing()) {
            // Sets up the builder with the dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
            builder.setTitle(title);
            builder.setMessage(msgResId);
            builder.setPositiveButton(R.string.dialog_button_ok, null);
            // Shows the dialog
            builder.show();
        }
    }

    private void navigateTo(Class<? extends Activity> targetActivityCls) {

        // Whichever branch runs, the target receives login=true.
        Intent intent = new Intent(getApplicationContext(), targetActivityCls);

        // Mark the launch as coming from the login
        if (intent.getExtras() == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("login", true);
            intent.putExtras(bundle);
        } else {
            intent.putExtra("login", true);
        }

        //Pass the deeplink URI (if present) to the target activity
        if (loginMode == 1
            && getIntent() != null
            && getIntent().getData() != null
            && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            // Only trusted-device sign-in forwards the launch URI. It is forwarded when the
            // activity was opened by ACTION_VIEW with data, and it goes as a string under
            // deep_linking_uri.
            intent.putExtra("deep_linking_uri", String.valueOf(getIntent().getData()));
        }

        // NEW_TASK with CLEAR_TASK starts the target in a fresh task with every earlier activity
        // removed, so back from the target does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // finish and the zero transition run only if startActivity did not throw. On failure the
        // activity stays open, and for a VIEW launch with data the raw data string is shown as the
        // message.
        try {
            // START TARGET ACTIVITY
            startActivity(intent);
            // FINISH ACTIVITY
            LoginActivity.this.finish();
            // NO ANIMATION
            LoginActivity.this.overridePendingTransition(0, 0);
        } catch (final Exception e) {
            if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && getIntent().getData() != null) {
                showMessageDialog(R.string.login_error_dialog_title, getIntent().getDataString());
            }
        }
    }

    /**
     * Nothing is shown once the activity is finishing. Otherwise the dialog closes through
     * MessageDialogListener.
     */
    private void showMessageDialog(int dialogTitle, String messageText) {
        if (!isFinishing()) {
            DialogHelper.showMessage(this, dialogTitle, messageText, R.string.dialog_button_ok, new MessageDialogListener(this), false);
        }
    }


    /**
     * Shows the dialog that requests an external authentication.
     * @param xMessageText The message to display, formatted with the username.
     *                     @see com.melvero.mca.go.common.helper.DialogHelper
     */
    private void showExternalAuthDialog(String xMessageText, String username) {
        // The message is used as a format string with the username filled in, so "%s" in the text
        // becomes the typed name. The register URL goes to the listener that handles the button.
        if (!isFinishing()) {
            final String registerUrl = AppConfig.getExternalAuthRegisterUrl();
            DialogHelper.showMessage(this, R.string.login_external_auth_dialog_title, String.format(xMessageText, username), R.string.login_external_auth_dialog_button_ok, new ExternalAuthDialogListener(this, registerUrl), false);
        }
    }

    @Override
    public final void onRetry() {
        // A retry reruns the whole startSession path: the debug check, AppConfig.init, the logout
        // check and the trusted-device sign-in.
        startSession();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // LOGIN SUBMIT
            case R.id.button_activity_login_submit:
                // Close keyboard
                if (getCurrentFocus() != null) {
                    // The keyboard is closed against the focused view's window token; this is
                    // skipped when no view holds focus.
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                }

                //Getting the typed text, and updating the variables with them.
                username = Objects.requireNonNull(usernameLayout.getEditText()).getText().toString();
                String password = Objects.requireNonNull(passwordLayout.getEditText()).getText().toString();

                // Earlier errors are cleared before validation, so only the current problem is
                // shown.
                usernameLayout.setError("");
                passwordLayout.setError("");

                // Check fields
                if (TextUtils.isEmpty(username)) {

                    usernameLayout.setError(getString(R.string.login_empty_username_dialog_message));
                    usernameLayout.requestFocus();

                    return;
                }

                // CHECK PASSWORD
                if (TextUtils.isEmpty(password)) {

                    passwordLayout.setError(getString(R.string.login_empty_pass_dialog_message));
                    passwordLayout.requestFocus();

                    return;
                }

                // Check username for invalid characters
                if (!username.matches("^([a-zA-Z0-9_\\-\\.\\@]+)$")) {
                    // The pattern accepts one or more letters, digits, underscores, hyphens, dots
                    // or @ signs. For example, a_b-c.d@e passes, while "a b" fails on the space.
                    usernameLayout.setError(getString(R.string.login_wrong_username_dialog_message));
                    usernameLayout.requestFocus();

                    return;
                }

                // The form fades out only after all three checks pass; a failed check returns with
                // the form still visible.
                showLoading(true);

                // LOGIN WITH AN USER ACCOUNT
                loginMode = 0;
                // Mode 0 is set before calling signInAsUser, so its callback takes the
                // user/password branches.
                GVPClient.signInAsUser(getApplicationContext(), this, username, password);
                break;
            case R.id.text_activity_login_register:
                // ANALYTICS TRACKING
                AnalyticsTracker.trackEvent(getApplicationContext(), EventName.BROWSE_REGISTER);
                // There are three outcomes. Anonymous sign-in through
                // AutologinRegistrationListener, the web view or browser for a valid registration
                // URL, or a phone or error dialog when the URL is invalid.
                if (AppConfig.isAutologinRegistration()) {

                    ClientConfig xConfig = GVPClient.getConfig();
                    final AnonymousSignInRequest xRequest = new AnonymousSignInRequest(xConfig);

                    // Register is disabled before the anonymous sign-in request is sent.
                    registerTextView.setEnabled(false);

                    GVPClient.executeWithListener(xRequest, new AutologinRegistrationListener(this, xConfig));

                }
                else {
                    String xRegistrationUrl = AppConfig.getUrlRegistration();
                    // REGISTER URL
                    if (DeviceUtils.isValidUrl(xRegistrationUrl)) {
                        if (AppConfig.isWebviewRegistration()) {
                            launchWebLogin(InAppWebOperation.REGISTER, "");
                        } else {
                            DeviceUtils.openBrowser(xRegistrationUrl, this);
                        }
                    }
                    // NO REGISTER URL
                    else {

                        // ANALYTICS TRACKING
                        AnalyticsTracker.trackError(getApplicationContext(), 0, CatalogItemType.UNKNOWN, xRegistrationUrl, "Registration URL is not valid");
                        // INVALID REGISTER URL (CHECK FOR AVAILABLE PHONE)
                        String xPhone = AppConfig.getRegistrationPhone();
                        // A null or empty phone falls back to the generic registration error
                        // dialog.
                        if (xPhone != null && !xPhone.isEmpty()) {
                            // FORMAT PHONE FOR MESSAGE
                            String xMessage = StringFormatter.format(getString(R.string.login_registration_phone_message), xPhone);
                            // DISPLAY DIALOG
                            if (!isFinishing()) {
                                DialogHelper.showMessage(this, R.string.login_error_dialog_title, xMessage, R.string.dialog_button_ok, null, false);
                            }
                        } // NO PHONE (JUST ALERT DIALOG)
                        else {
                            // DISPLAY GENERIC ERROR DIALOG
                            showErrorDialog(R.string.login_error_dialog_title, R.string.login_registration_error_message);
                        }
                    }
                }
                break;
            // REMEMBER PASS
            case R.id.text_activity_login_forgot_password:
                // Mode 2 is set first, so a later recovery callback is handled as password
                // recovery, even when this path only opens a browser.
                loginMode = 2;
                // ANALYTICS TRACKING
                AnalyticsTracker.trackEvent(getApplicationContext(), EventName.BROWSE_REMEMBER);

                // Hide the keyboard
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // With external authentication enabled, only the external recovery URL is used,
                // and the early return skips the instance-settings logic below.
                if (AppConfig.isExternalAuthEnabled()) {
                    String rememberPassUrl = AppConfig.getExternalAuthPasswordRecoveryUrl();
                    if (DeviceUtils.isValidUrl(rememberPassUrl)) {
                        DeviceUtils.openBrowser(rememberPassUrl, this);
                    } else {
                        // ANALYTICS TRACKING
                        AnalyticsTracker.trackError(getApplicationContext(), 0, CatalogItemType.UNKNOWN, rememberPassUrl, "Login: Remember URL is not valid");
                        showErrorDialog(R.string.login_error_dialog_title, R.string.login_recover_pass_dialog_error_message);
                    }
                    return;
                }

                // Only shown when the instance settings exist and GAL is delegated
                boolean displayRequestToTengo = false;
                AppConfig.getInstance();
                // Without instance settings, neither the dialog nor the URL path runs, so the tap
                // does nothing beyond the tracking and keyboard call.
                InstanceSettings instanceSett = ClientConfig.getInstanceSettings();
                if (instanceSett != null) {

                    // INSTANCE IS GAL NON-DELEGATED
                    if (instanceSett.isGalNonDelegateAuthenticationFlag) {
                        // REQUESTED GAL NON-DELEGATED
                        displayRequestToTengo = false;

                        // disableContactUs chooses the dialog text and is also handed to the click
                        // listener together with the input field.
                        boolean displayLinkRecoveryMessage = instanceSett.disableContactUs;

                        // CUSTOM WINDOW FOR GAL NON-DELEGATE
                        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                        dialog.setTitle(R.string.login_recover_pass_dialog_title);
                        if (!displayLinkRecoveryMessage) {
                            dialog.setMessage(R.string.login_recover_pass_username);
                        } else {
                            dialog.setMessage(R.string.login_recover_link_pass_username);
                        }
                        // CUSTOM EDITION
                        final EditText input = new PayTVEditText(this);
                        // Email-address style input; the field is given to
                        // RecoverPasswordClickListener along with the flag.
                        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        dialog.setView(input);

                        dialog.setPositiveButton(R.string.dialog_button_ok,
                                new RecoverPasswordClickListener(this, input, displayLinkRecoveryMessage));
                        AlertDialog alert = dialog.create();

                        // The style is applied to the created dialog before it is shown.
                        PlayerDialogs.applyStyle(alert);

                        // SHOW CUSTOM
                        alert.show();

                    } else {

                        // GAL IS DELEGATED
                        displayRequestToTengo = true;
                    }
                }

                if (displayRequestToTengo) {

                    // REMEMBER PASSWORD URL
                    String rememberPasswordUrl = AppConfig.getUrlRememberPassword();
                    // The same isWebviewRegistration switch used for registration also decides
                    // between the web view and the browser here.
                    if (DeviceUtils.isValidUrl(rememberPasswordUrl)) {
                    	if (AppConfig.isWebviewRegistration()) {
                    		launchWebLogin(InAppWebOperation.REMEMBER_PASSWORD, "");
                    	} else {
                            DeviceUtils.openBrowser(rememberPasswordUrl, this);
                    	}
                    }
                    // NO REMEMBER URL
                    else {

                        // This branch is reached only when the instance settings were non-null
                        // above. The recovery message is formatted with their
                        // deviceRegistrationUrl.
                        String format = getString(R.string.login_recover_pass_dialog_message);

                        AppConfig.getInstance();
                        String msg = StringFormatter.format(format, ClientConfig.getInstanceSettings().deviceRegistrationUrl);
                        DialogHelper.showMessage(this, -1, R.string.login_recover_pass_dialog_title, msg,
                                R.string.login_button_ok, null, false);
                    }
                }
                break;
        }
    }

    // Opens the landing page; used by the listeners of this activity
    static void startLandingActivity(LoginActivity activity) {
        // The landing page receives login=true, the same marker navigateTo sets, and opens without
        // animation.
        Intent intent = new Intent(activity.getApplicationContext(), LandingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("login", true);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // 1238 ties the result back to onActivityResult, which sets landingShown.
        activity.startActivityForResult(intent, 1238);
    }

    // Signs in with the received access token; used by the listeners of this activity
    static void signInWithAccessToken(LoginActivity activity, AccessToken token, ClientConfig config) {
        // A session is built from the given config and given the token, then validated.
        // RegistrationSessionListener receives the validation result instead of this activity.
        Session session = new Session(activity, config);
        session.setAccessToken(token);
        GVPClient.executeWithListener(new SessionValidateRequest(session), new RegistrationSessionListener(activity));
    }

    // Requests the password reset for the typed user; used by the listeners of this activity
    static void resetPassword(LoginActivity activity, String email, boolean displayLinkRecoveryMessage) {
        // A null or empty email shows a warning dialog and sends no request. Otherwise the
        // activity is the listener, so results reach onSessionReady or onError.
        if (email != null && !email.isEmpty()) {
            GVPClient.recoverPassword(activity.getApplicationContext(), activity, email, displayLinkRecoveryMessage);
        } else {
            activity.showErrorDialog(R.string.login_warning_dialog_title, R.string.login_empty_username_dialog_message);
        }
    }
}
