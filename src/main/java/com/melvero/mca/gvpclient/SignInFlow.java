/*
 * Drives a sign-in as a state machine: each request started here reports back through
 * onSessionReady or onError, and currentState says which step the next event completes. The usual
 * path is time sync, key values and session status, instance settings, the requested sign-in, a
 * trusted-device token, instance parameters and user services, after which the caller's listener
 * gets the session. A credentials or autologin sign-in adds the trusted-device step, while a
 * cached session or password recovery takes a single step.
 */
package com.melvero.mca.gvpclient;

import android.content.Context;

import com.melvero.mca.gvpclient.cache.MetadataCleaner;
import com.melvero.mca.gvpclient.cache.ThemeCleaner;
import com.melvero.mca.gvpclient.cache.ProfileCleaner;
import com.melvero.mca.gvpclient.cache.ChannelCleaner;
import com.melvero.mca.gvpclient.cache.StorageCleaner;
import com.melvero.mca.gvpclient.device.DeviceInfo;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.request.service.config.InstanceSettingsRequest;
import com.melvero.mca.gvpclient.request.service.user.UserServicesRequest;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.lang.ref.WeakReference;

/**
 * Simple event listener that perform transition between steps for sign in process
 */
public final class SignInFlow implements SessionListener {

    /**
     * Fixed at construction: username feeds signInWithCredentials and token seeds the autologin
     * session; the recovery constructor sets no token.
     */
    private final String username;
    private final AccessToken token;
    /**
     * Held until the flow ends, so a caller's listener with no other reference still gets the
     * final result and errors.
     */
    private final SessionListener listener;
    /**
     * The sign-in step chosen by the caller, taken up once the instance settings have been
     * handled.
     */
    private final SessionAction requestedAction;
    final GVPClient client;
    /**
     * Replaced on each event with that event's session, possibly null, so onError can close the
     * latest one; the weak reference does not keep it alive.
     */
    private WeakReference<Session> session;
    /**
     * Null when built by the recovery constructor, which never reaches a step that reads it.
     */
    private Context context;
    /**
     * Which step the next onSessionReady call completes.
     */
    private SessionAction currentState;
    /**
     * Not final so it can be dropped once the session has its instance parameters.
     */
    private String password;
    /** The instance settings were asked for in this flow (GET_INSTANCE_SETTINGS goes on once they answer). */
    private boolean settingsAsked;

    /**
     * Constructor.
     *
     * @param client    owning client
     * @param context a valid android context
     * @param callback SessionListener to notify sign in results
     * @param action the action performed once the instance settings are loaded
     * @param userName the user name used when signing in as user
     * @param userPass the password used when signing in as user
     * @param userToken the token used for auto login
     */
    public SignInFlow(GVPClient client, Context context, SessionListener callback, SessionAction action, String userName, String userPass, AccessToken userToken) {
        this.client = client;
        this.listener = callback;
        this.session = new WeakReference<Session>(null);
        this.requestedAction = action;
        this.context = context;
        // A cached session starts in its own state, since resolveSession already asks for its
        // status; every other action starts at time sync, e.g. SIGN_IN_TRUSTED_DEVICE then runs
        // SYNC_TIME_WITH_SERVER, GET_INSTANCE_SETTINGS twice, SIGN_IN_TRUSTED_DEVICE,
        // GET_INSTANCE_PARAMETERS and USER_SERVICES.
        if (requestedAction == SessionAction.GET_CACHED_SESSION) {
            this.currentState = SessionAction.GET_CACHED_SESSION;
        } else {
            this.currentState = SessionAction.SYNC_TIME_WITH_SERVER;
        }
        username = userName;
        password = userPass;
        token = userToken;
    }

    /**
     * Used for password recovery: the flow starts and stays at RECOVER_PASSWORD, so context,
     * password and settingsAsked keep their defaults.
     */
    public SignInFlow(GVPClient client, SessionListener callback, SessionAction action, String userName) {
        this.client = client;
        this.listener = callback;
        this.session = new WeakReference<Session>(null);
        this.currentState = SessionAction.RECOVER_PASSWORD;
        this.requestedAction = action;
        this.username = userName;
        this.token = null;

    }

    @Override
    public final void onError(ClientException e) {
        // Only an unrecoverable error closes the last session seen; closeSession skips a null
        // session and, with no listener passed, notifies no one.
        if (!e.isRecoverable()) {
            GVPClient.closeSession(session.get(), null);
        }
        if (listener != null) {
            listener.onError(e);
        }
    }

    /**
     * Handler for current state.
     *
     * @param session a session resolved by GVPClient to continue sign in flow
     */
    @Override
    public final void onSessionReady(Session session) {
        this.session.clear();
        this.session = new WeakReference<Session>(session);
        String result = "[GVPClientListener.onSessionRequestSuccess] " + currentState + " ";
        switch (currentState) {
            case SYNC_TIME_WITH_SERVER:
                result += "sync'd with server... lets get the IS...";
                // Forced fetch, so cached key values are ignored; 60000 ms bounds how long the
                // reply stays cached.
                GVPClient.getKeyValues(GVPClient.getConfig(), DeviceInfo.isTablet(context), 60000, new KeyValuesCallback(this), true);
                // The state moves before fetchSessionStatus, so the status reply is handled as
                // GET_INSTANCE_SETTINGS; the cleaners are then set up from the same config.
                currentState = SessionAction.GET_INSTANCE_SETTINGS;
                GVPClient.fetchSessionStatus(null, this, false, DeviceInfo.isTablet(context));
                StorageCleaner.init(GVPClient.config);
                ThemeCleaner.init(GVPClient.config);
                ChannelCleaner.init(GVPClient.config);
                ProfileCleaner.init(GVPClient.config);
                MetadataCleaner.init(GVPClient.config);
                break;
            case GET_INSTANCE_SETTINGS:
                if (!settingsAsked) {
                    // The login form reads them (recovery, registration, landing pages) before any
                    // sign-in, and the service gives them without a token. The flow goes on
                    // whether they came or not.
                    settingsAsked = true;
                    // Both outcomes call onSessionReady(null), which re-enters this case with
                    // settingsAsked set and so runs the sign-in below; that null also replaces the
                    // held session.
                    GVPClient.executeWithListener(new InstanceSettingsRequest(GVPClient.config, DeviceInfo.isTablet(context)), new ResponseCallback<InstanceSettings>() {
                        @Override
                        public void onSuccess(InstanceSettings settings) {
                            ClientConfig.setInstanceSettings(settings);
                            onSessionReady(null);
                        }

                        @Override
                        public void onError(ClientException e) {
                            onSessionReady(null);
                        }
                    });
                    break;
                }
                result += "got the IS ... lets login...";
                // The state takes the requested action before the request starts, so its reply is
                // handled by the matching case; an action outside these four starts nothing.
                currentState = requestedAction;
                switch (requestedAction) {
                    case SIGN_IN_AS_USER:
                        GVPClient.signInWithCredentials(context, this, username, password);
                        break;
                    case SIGN_IN_AS_ANONYMOUS :
                        GVPClient.fetchAnonymousToken(context, this);
                        break;
                    case SIGN_IN_TRUSTED_DEVICE :
                        GVPClient.requestToken(context, this);
                        break;
                    case SIGN_IN_AUTOLOGIN:
                        // The caller's token becomes a persisted session, validated with this flow
                        // as listener, as SessionStartCallback does for credentials.
                        Session autologSession = new Session(context, GVPClient.config);
                        autologSession.listener = this;
                        autologSession.setAccessToken(token);
                        autologSession.persist();
                        autologSession.validate();
                        break;
                }
                break;
            case SIGN_IN_AS_USER:
            case SIGN_IN_AUTOLOGIN:
                result += "logged in as user, invoke trusted device";
                // session here is the event's parameter; with none, the state stays and no
                // trusted-device token is asked for.
                if (session != null) {
                    currentState = SessionAction.SIGN_IN_TRUSTED_DEVICE;
                    GVPClient.requestToken(context, this);
                }
                break;
            case SIGN_IN_AS_ANONYMOUS:
            case SIGN_IN_TRUSTED_DEVICE:
                result += "logged in... get the parameters...";
                if (session != null) {
                    currentState = SessionAction.GET_INSTANCE_PARAMETERS;
                    // The session gets this flow as listener so its instance-parameters reply
                    // comes back here.
                    session.listener = this;
                    session.fetchInstanceParameters(DeviceInfo.isTablet(context));
                }
                break;
            case GET_INSTANCE_PARAMETERS:
                result += "instance params... get the user services...";
                // The session is installed before user services are asked for, closing any
                // different previous one; 3600000 ms is one hour of cache validity.
                GVPClient.setSession(session);
                currentState = SessionAction.USER_SERVICES;
                if (session != null) {

                    GVPClient.executeRequest(new UserServicesRequest(session), new ServicesCallback(session), 3600000);
                } else {
                    onError(new ClientException("Session error"));
                }

                result += "logged in!!!, getting user services......";
                // Runs on both branches, so the password is dropped even when the session was
                // missing.
                password = null;
                break;

            case USER_SERVICES:
                result += "got user services... returning the session... to " + listener;
                if (listener != null) {
                    // The caller's listener gets the session carried by this last event.
                    listener.onSessionReady(session);
                }
                break;

            case RECOVER_PASSWORD:
                result += "Password recovered...";
                // Recovery has no session, so null is passed on.
                if (listener != null) {
                    listener.onSessionReady(null);
                }

                break;

            case GET_CACHED_SESSION:
                // Same cleaner set-up as time sync, since the cached path skips that step.
                StorageCleaner.init(GVPClient.config);
                ThemeCleaner.init(GVPClient.config);
                ChannelCleaner.init(GVPClient.config);
                ProfileCleaner.init(GVPClient.config);
                MetadataCleaner.init(GVPClient.config);
                GVPClient.setSession(session);
                result += "returning the cached session..." + session.accessToken + " for " + session.config.getClientId() + " instance " + session.config.instanceId;
                result += "returning the cached session..." + session;
                if (listener != null) {
                    listener.onSessionReady(session);
                }
                break;
            default:
                result += "invalid internal state " + currentState;
                break;
        }
    }

}
