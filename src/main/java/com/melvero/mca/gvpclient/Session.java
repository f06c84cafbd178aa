package com.melvero.mca.gvpclient;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.api.client.json.jackson.JacksonFactory;
import com.melvero.mca.go.bus.events.SessionExpiredEvent;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.request.service.config.InstanceSettingsRequest;
import com.melvero.mca.gvpclient.request.service.session.SessionFetchRequest;
import com.melvero.mca.gvpclient.request.service.session.SessionLogoutRequest;
import com.melvero.mca.gvpclient.request.service.session.SessionUpdateRequest;
import com.melvero.mca.gvpclient.request.service.user.UserServicesRequest;
import com.melvero.mca.gvpclient.request.service.user.SessionValidateRequest;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * A GVP session: its access token (kept on the device between runs), its configuration and the
 * listener of its requests.
 */
public class Session {

    static final String PREFERENCES = "gvp_session";
    static final String KEY_TOKEN = "access_token";

    public final ClientConfig config;
    public AccessToken accessToken;
    public SessionListener listener;
    public long accountId = -1L;
    public long userId = -1L;
    public List<UserService> services;
    /** The device's push token, sent by {@link #update}. */
    public String pushToken;
    /** The user has the advanced TV service: time-shift and start-over of live channels. */
    public boolean advancedTvEnabled;
    public boolean startOverEnabled;
    /** The L7D (last 7 days) offer: accepted unless the service asks for it; no offer pending is -1. */
    public boolean l7dAccepted = true;
    public long l7dOfferId = -1L;
    private final Context context;

    public Session(Context context, ClientConfig config) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
    }

    /**
     * The session stored on this device, if there is one, with the given listener.
     */
    public static Session loadCached(Context context, ClientConfig config, SessionListener listener) {
        String json = preferences(context).getString(KEY_TOKEN, null);
        if (json == null) {
            return null;
        }
        try {
            Session session = new Session(context, config);
            session.accessToken = new JacksonFactory().fromString(json, AccessToken.class);
            session.listener = listener;
            return session;
        } catch (IOException e) {
            return null;
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /** Stores the access token on the device. */
    public void persist() {
        if (context != null && accessToken != null) {
            try {
                preferences(context).edit().putString(KEY_TOKEN, new JacksonFactory().toString(accessToken)).apply();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Forgets the access token, on the device too. */
    public void clear() {
        accessToken = null;
        if (context != null) {
            preferences(context).edit().remove(KEY_TOKEN).apply();
        }
    }

    /** Detaches the session from its listener: it reports nothing more. */
    public void close() {
        listener = null;
    }

    /** Checks the session on the server (its status), answering the callback. */
    public void request(ResponseCallback callback) {
        GVPClient.executeRequest(new SessionFetchRequest(config), callback, 0);
    }

    /**
     * Renews the token's use on the service (asks for the status of this session). A token that the
     * service refuses expires, and a token refused or an L7D offer pending posts a
     * SessionExpiredEvent, which the screen in front answers.
     */
    public void renewToken() {
        GVPClient.executeRequest(new SessionFetchRequest(this), new ResponseCallback<Map>() {
            @Override
            public void onSuccess(Map status) {
                if (!l7dAccepted) {
                    EventBus.getDefault().post(new SessionExpiredEvent());
                }
            }

            @Override
            public void onError(ClientException e) {
                if (e.getCode() == ClientException.SESSION_ERROR) {
                    // kept here as expired (screens read it), forgotten on the device
                    if (accessToken != null) {
                        accessToken.expirationDate = 0L;
                    }
                    if (context != null) {
                        preferences(context).edit().remove(KEY_TOKEN).apply();
                    }
                    EventBus.getDefault().post(new SessionExpiredEvent());
                }
            }
        }, 0);
    }

    public void validate() {
        GVPClient.executeWithListener(new SessionValidateRequest(this), new Step<Map>() {
            @Override
            public void onSuccess(Map validation) {
                accountId = number(validation, "AccountId");
                userId = number(validation, "UserId");
                ready();
            }
        });
    }

    /** Fetches the instance settings into the configuration, then reports this session to the listener. */
    public void fetchInstanceParameters(boolean isTablet) {
        GVPClient.executeWithListener(new InstanceSettingsRequest(this, isTablet), new Step<InstanceSettings>() {
            @Override
            public void onSuccess(InstanceSettings settings) {
                ClientConfig.setInstanceSettings(settings);
                ready();
            }
        });
    }

    /** Sends the push token to the service; then the given listener (if any) gets this session, or the error. */
    public void update(final SessionListener updateListener) {
        GVPClient.executeWithListener(new SessionUpdateRequest(this), new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean updated) {
                if (updateListener != null) {
                    updateListener.onSessionReady(Session.this);
                }
            }

            @Override
            public void onError(ClientException e) {
                if (updateListener != null) {
                    updateListener.onError(e);
                }
            }
        });
    }

    /** Keeps the user's services, the features they switch on and the first agreement not accepted (the L7D offer). */
    public void setServices(List<UserService> userServices) {
        services = userServices;
        advancedTvEnabled = false;
        l7dAccepted = true;
        l7dOfferId = -1L;
        if (userServices != null) {
            for (UserService service : userServices) {
                if (l7dAccepted && !service.agreementAccepted) {
                    l7dAccepted = false;
                    l7dOfferId = service.id;
                }
                advancedTvEnabled |= service.serviceTypeName != null && service.isAdvancedTVService();
            }
        }
        startOverEnabled = advancedTvEnabled;
    }

    /** Fetches the user's services (they are not kept: see setServices). */
    public void loadServices(ResponseCallback<List<UserService>> callback) {
        GVPClient.executeRequest(new UserServicesRequest(this), callback, 3600000L);
    }

    /** Ends the session on the service and forgets its token on the device. */
    public void requestLogout(SessionLogoutHandler handler) {
        if (accessToken != null) {
            GVPClient.executeWithListener(new SessionLogoutRequest(this), handler);
        }
        clear();
    }

    /** A request of this session: its error, or the session once it is done, goes to the listener. */
    abstract class Step<T> extends ResponseCallback<T> {

        void ready() {
            if (listener != null) {
                listener.onSessionReady(Session.this);
            }
        }

        @Override
        public void onError(ClientException e) {
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    static long number(Map values, String key) {
        Object value = values == null ? null : values.get(key);
        return value instanceof Number ? ((Number) value).longValue() : -1L;
    }

    @Override
    public String toString() {
        return "Session[account=" + accountId + ", user=" + userId + "]";
    }
}
