package com.melvero.mca.gvpclient;

import android.content.Context;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.request.listener.RequestListener;
import com.melvero.mca.gvpclient.local.CacheCallback;
import com.melvero.mca.gvpclient.local.CacheManager;
import com.melvero.mca.gvpclient.local.CacheRequest;
import com.melvero.mca.gvpclient.cache.ThemeCleaner;
import com.melvero.mca.gvpclient.cache.ConfigCleaner;
import com.melvero.mca.gvpclient.cache.PageCacheManager;
import com.melvero.mca.gvpclient.cache.StorageCleaner;
import com.melvero.mca.gvpclient.database.CacheDatabase;
import com.melvero.mca.gvpclient.device.DeviceInfo;
import com.melvero.mca.gvpclient.request.BaseRequest;
import com.melvero.mca.gvpclient.request.CacheableRequest;
import com.melvero.mca.gvpclient.request.RequestResult;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;
import com.melvero.mca.gvpclient.request.service.account.AccountRequest;
import com.melvero.mca.gvpclient.request.service.auth.AnonymousSignInRequest;
import com.melvero.mca.gvpclient.request.service.auth.TrustedDeviceTokenRequest;
import com.melvero.mca.gvpclient.request.service.auth.RecoverPasswordPostRequest;
import com.melvero.mca.gvpclient.request.service.auth.RecoverPasswordRequest;
import com.melvero.mca.gvpclient.request.service.auth.SignInRequest;
import com.melvero.mca.gvpclient.request.service.config.KeyValuesRequest;
import com.melvero.mca.gvpclient.request.service.session.SessionFetchRequest;
import com.melvero.mca.gvpclient.throwables.client.ClientException;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.param.KeyValuesComponent;
import com.melvero.mca.gvpclient.model.param.KeyValuesGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Static entry point to the GVP services, executing the requests through a RoboSpice SpiceManager.
 */
public final class GVPClient {

    final static String tag = "a";
    static ClientConfig config;
    static long defaultUserId;
    /**
     * Listeners waiting on the one sign-in flow in progress, held until it reports, so a listener
     * with no other reference is notified too.
     */
    static List<SessionListener> pendingCallbacks = new ArrayList<SessionListener>();
    private static Session session;
    static SpiceManager spiceManager;
    /**
     * Items per page. Only setPageSize changes it, and it ignores negative values.
     */
    private static int pageSize = 4;
    /**
     * Every flow started by queueSessionRequest reports to this listener, not to the caller's
     * listener.
     */
    private static SessionListener defaultCallback = new DefaultSessionListener();

    private GVPClient() {
    }

    /**
     * Performs a paginated request to the GVP service and, if successful, notifies the request callback.
     * @param request An instance of {@link BaseRequest} to perform.
     * @param timeOut a maximum validity for the request in the cache
     * @param addNextPage if loading more data
     * @param data the listener to be notified about the completion status and/or handle the result.
     * @param <T> the Data Result Type
     */
    public static <T> void executePaginated(final BaseRequest request, final long timeOut, final boolean addNextPage, final ResponseCallback<GVPPaginatedList<T>> data) {

        final String tag = "[executePaginated] " + request.toString();
        // Not started yet, so the caller gets an immediate error instead of no callback at all.
        if (spiceManager == null) {
            data.onError(new ClientException("error"));
            return;
        }
        CacheDatabase cache = null;
        PageCacheManager pageCache = PageCacheManager.getInstance();
        if (pageCache != null) {
            cache = pageCache.getDatabase();
        }

        // The request must also be a CacheableRequest, or this cast throws ClassCastException.
        CacheableRequest req = (CacheableRequest) request;
        String key = req.getRequestKey();
        // Example: request key "k" gives the callback key "k_k".
        final String cacheKey = key + "_" + key;
        // A timeout of 0 drops the stored entry under the request key before fetching, so the
        // first page is always loaded fresh.
        removeCacheEntry(cache, key, 0);
        PaginatedCallback cb = new PaginatedCallback(cache, cacheKey, data, request, key, timeOut, addNextPage);
        executeRequest(req, cb, timeOut);

    }

    /**
     * Removes a cache entry, if a cache database is available.
     * @param cache the cache database
     * @param cacheKey cache key
     * @param timeout  timeout miliseconds cache
     */
    public static void removeCacheEntry(final CacheDatabase cache, final String cacheKey, final long timeout) {
        if (cache != null) {
            executeLocal(new RemoveCacheEntryRequest(cacheKey, timeout, cache), null);
        }
    }

    /**
     * Performs a request to the GVP service and, if successful, notifies the request callback.
     *
     * @param request An instance of {@link BaseRequest} to perform.
     * @param data the listener to be notified about the completion status and/or handle the result.
     * @param timeout a maximum validity for the request in the cache
     */
    public static <T> void executeRequest(final CacheableRequest<T> request, final ResponseCallback<T> data, long timeout) {
        String tag = "[GVPClient.execute] " + request;
        final RequestListenerAdapter listener = new RequestListenerAdapter(request, data);
        if (spiceManager != null) {
            spiceManager.execute(request, request.getCacheKey(), timeout, listener);
        }
    }

    /**
     * Perform a local cache request
     * @param request a CacheRequest implementation
     * @param data a callback on resolving this cache query
     * @param <T>  the Data Type
     */
    public static <T> void executeLocal(final CacheRequest<T> request, final CacheCallback<T> data) {
        // With a null request, data must be non-null; it receives a null result without touching
        // the cache.
        if (request == null) {
            data.onResult(null);
            return;
        }
        CacheManager.execute(request, data);
    }

    /**
     * Runs a set-up task of the app once (the DRM set-up); its result, or the error that stopped
     * it, goes to the callback.
     */
    public static void initialize(final CacheRequest<?> task, final com.melvero.mca.gvpclient.cache.CacheCallback callback) {
        try {
            final Object result = task.execute();
            callback.onSuccess(result);
        } catch (RuntimeException e) {
            callback.onError(new ClientException(String.valueOf(e.getMessage())));
        }
    }

    /**
     * Get the session, if needed it will start it for you
     * @param context Android context
     * @param listener client callback to notify when session is ready, or an error is triggered
     * @param initialState the sign in action to start with when a new session is needed
     */
    private synchronized static void resolveSession(final Context context, final SessionListener listener,
                                                    SessionAction initialState, String username, String password,
                                                    AccessToken initialToken) {
        if (context != null && spiceManager != null) {
            if (username != null) {
                queueSessionRequest(context, listener, initialState, username, password, null);
            } else if (initialToken != null) {
                queueSessionRequest(context, listener, initialState, null, null, initialToken);
            } else {
                Session cachedSession = session;
                // A session held in memory is reused only while its access token exists and has
                // not expired.
                if (cachedSession == null || cachedSession.accessToken == null || cachedSession.accessToken.isExpired()) {
                    cachedSession = Session.loadCached(context, config, listener);
                    if (cachedSession != null) {
                        String tag = "[getGVPSession] Return cached session! " + cachedSession.accessToken.token + "\n" + cachedSession;
                        // The stored session is not returned straight away. Its status is fetched
                        // first, and the flow in GET_CACHED_SESSION state installs it once that
                        // step reports back.
                        final SignInFlow flow = new SignInFlow(new GVPClient(),context, listener, SessionAction.GET_CACHED_SESSION, null, null, null);
                        cachedSession.listener = flow;
                        fetchSessionStatus(cachedSession, flow, true, DeviceInfo.isTablet(context));
                    } else {
                        queueSessionRequest(context, listener, initialState, username, password, initialToken);
                    }
                } else {
                    listener.onSessionReady(cachedSession);
                }
            }
        } else {
            // Without a context or a started client, the listener gets an error instead of a
            // session.
            if (listener != null) {
                listener.onError(new ClientException("Internal exception"));
            }
        }
    }

    /**
     * Helper method to queue session creation or wait in queue for it.
     *
     * @param context Android context
     * @param listener a client session callback
     * @param initialState the sign in action to start the flow with
     */
    @VisibleForTesting
    private static void queueSessionRequest(Context context, SessionListener listener,
                                            SessionAction initialState, String username, String password, AccessToken initialToken) {
        if (pendingCallbacks.size() == 0) {
            pendingCallbacks.add(listener);

            final SignInFlow flow = new SignInFlow(new GVPClient(), context, defaultCallback, initialState, username, password, initialToken);
            fetchAccountState(flow);
        } else {
            pendingCallbacks.add(listener);
        }
    }

    /**
     * Requests the session status.
     *
     * @param cachedSession (optional) a cached session, if available
     * @param sessionListener a valid callback for events
     */
    protected static void fetchSessionStatus(Session cachedSession, SignInFlow sessionListener, boolean sync, boolean isFirstSession) {
        // The status response is cached for 60 * 1000 ms, which is one minute.
        executeRequest(new SessionFetchRequest(config),
                new SessionStatusCallback(new GVPClient(), cachedSession, sessionListener, sync, isFirstSession), 60 * 1000);

    }

    /**
     * Get account status, used as first call to start the sign in flow
     * @param acquireCallback a valid callback
     */
    private static void fetchAccountState(SignInFlow acquireCallback) {
        executeWithListener(new AccountRequest(config), new SessionAcquireCallback(acquireCallback));
    }

    /**
     * Performs a request to the GVP service and, if successful, notifies the request callback.
     *
     * @param request An instance of {@link BaseRequest} to perform.
     * @param data the listener to be notified about the completion status and/or handle the result.
     */
    public static <T> void executeWithListener(final CacheableRequest<T> request, final RequestListener<RequestResult<T>> data) {
        // Unlike executeRequest, no cache key or expiry is passed, and nothing happens if the
        // client is not started.
        final RequestListenerAdapter listener = new RequestListenerAdapter(request, data);
        if (spiceManager != null) {
            spiceManager.execute(request, listener);
        }
    }

    public static int getPageSize() {
        return pageSize;
    }

    public static void setPageSize(int pageSize) {
        // Zero is accepted, and negative values are ignored.
        if (pageSize >= 0) {
            GVPClient.pageSize = pageSize;
        }
    }

    public static ClientConfig getConfig() {
        return config;
    }

    public static void setConfig(final ClientConfig gvpConfig) {
        config = gvpConfig;
    }

    /**
     * Sign in with a username and password credentials
     * @param context android app context
     * @param listener SessionListener client callback
     * @param username SignIn user name
     * @param password SignIn user password
     */
    public static synchronized void signInAsUser(Context context, SessionListener listener, String username, String password) {
        resolveSession(context, listener, SessionAction.SIGN_IN_AS_USER, username, password, null);
    }

    public static synchronized void signInAutoLogin(Context context, SessionListener listener, AccessToken accessToken) {
        resolveSession(context, listener, SessionAction.SIGN_IN_AUTOLOGIN, null, null, accessToken);
    }

    public static Session getSession() {
        return session;
    }

    /**
     * Check if there is a real gvp session in in the client
     * @return true if ready to use, false the client does not have a session yet
     */
    public static boolean isSessionReady() {
        // True only means a session object exists. It does not check whether its access token has
        // expired.
        return spiceManager != null && session != null;
    }

    public static boolean isInitialized() {
        return spiceManager != null;
    }


    /********************************* Session  *********************************/

    /**
     * Close the current session and forget it
     *
     * @param listener SessionListener notified with the closed session
     */
    public static void signOut(SessionListener listener) {
        // The stored session is cleared even when it was already null, and the listener is
        // notified in either case.
        closeSession(session, listener);
        session = null;
    }

    /**
     * CLose a session on the service and notify specified listener if defined
     * @param session the session to close
     * @param listener listener notify when session is closed
     */
    static void closeSession(Session session, SessionListener listener) {
        // Logout is requested before close(), while the session can still send the request.
        if (session != null) {
            session.requestLogout(new SessionLogoutHandler());
            session.close();
        }
        if (listener != null) {
            // The listener receives the session that was passed in, which may be null.
            listener.onSessionReady(session);
        }
    }

    public static void clearCache() {

        // This clears every cache layer: the cleaners, the page cache, the RoboSpice cache and the
        // service cache. The page cache is invalidated before its contents are cleared.
        ThemeCleaner.clear();

        StorageCleaner.clear();
        ConfigCleaner.clear();

        PageCacheManager pageCache = PageCacheManager.getInstance();
        if (pageCache != null) {
            PageCacheManager.invalidate();
            pageCache.clear();
        }
        if (spiceManager != null) {
            spiceManager.removeAllDataFromCache();
        }

        GVPSpiceService.clearCache();
    }

    /**
     * Request password change for a GVP user
     * @param context Android context
     * @param listener request success/fail callback
     * @param username registered user name
     * @param usePost selects which of the two recover password requests is sent
     */
    public static synchronized void recoverPassword(Context context, SessionListener listener, String username, boolean usePost) {
        // With a null context the listener must be non-null; it receives code -100004. Otherwise
        // the context is not used.
        if (context == null) {
            listener.onError(new ClientException("", ClientException.NO_CONTEXT));
            return;
        }
        ServiceRequest req;
        if (usePost) {
            req = new RecoverPasswordPostRequest(config, username);
        } else {
            req = new RecoverPasswordRequest(config, username);
        }
        final SignInFlow flow = new SignInFlow(new GVPClient(), listener, SessionAction.RECOVER_PASSWORD, username);
        executeWithListener(req, new RecoverPasswordCallback(new GVPClient(), flow));
    }

    public static void start(Context context, Class<? extends SpiceService> serviceClass) {
        // The manager is created once. It is started only when it is not already running and a
        // context is given, so a null context leaves it created but stopped.
        if (spiceManager == null) {
            spiceManager = new GVPSpiceManager(new GVPClient(), serviceClass);
        }
        if (!spiceManager.isStarted() && context != null) {
            spiceManager.start(context);
        }
    }

    /**
     * Replace the session that this client is using, closing the previous one
     * @param newSession the new session
     *
     */
    public static void setSession(Session newSession) {
        // Setting the same instance again does nothing. A replaced session is closed only after
        // the new one is installed.
        if (newSession != session) {
            Session oldValue = session;
            session = newSession;
            if (oldValue != null) {
                oldValue.close();
            }
        }
    }

    /**
     *
     * @param context Android context
     * @param listener client session callback
     */
    public static void fetchAnonymousToken(Context context, SessionListener listener) {
        executeWithListener(new AnonymousSignInRequest(config), new SessionFromTokenCallback(new GVPClient(), context, listener));
    }

    /**
     *
     * @param context Android context
     * @param flowController internal flow for sign in process
     */
    protected static void requestToken(Context context, SignInFlow flowController) {
        executeWithListener(new TrustedDeviceTokenRequest(config), new SessionFromTokenCallback(new GVPClient(), context, flowController));
    }

    /**
     *
     * @param context Android context
     * @param sessionFlow internal flow for sign in process
     * @param username sign in user name
     * @param password sign in user password
     */
    protected static void signInWithCredentials(Context context, SignInFlow sessionFlow, String username, String password) {
        executeWithListener(new SignInRequest(config, username, password),
                new SessionStartCallback(new GVPClient(), context, sessionFlow));
    }

    /**
     * Get initialized session status
     * @param context Android activity context
     * @param callback a callback to receive session result
     */
    public static void getSessionAsync(Context context, final ClientCallback callback) {
        // defaultUserId is 0 until it is assigned.
        getSessionForUser(context, new ClientCallbackAdapter(callback), defaultUserId);
    }

    /**
     * Get initialized session status, checked against the user id the caller knows.
     *
     * @param context Android activity context
     * @param callback simple callback
     * @param knownUserId the user id the caller knows
     */
    public static void getSessionForUser(Context context, final ClientCallback callback, final long knownUserId) {
        signInTrustedDevice(context, new UserCheckSessionListener(callback, knownUserId));
    }

    /**
     * Sign in as trusted device
     * @param context Android context
     * @param listener SessionListener session callback notify when trusted sign in operation is finished
     */
    public static void signInTrustedDevice(Context context, SessionListener listener) {
        resolveSession(context, listener, SessionAction.SIGN_IN_TRUSTED_DEVICE, null, null, null);
    }

    /**
     * Cancel all queued requests, including requests in progress
     */
    public static void cancelAllRequests() {
        if (spiceManager != null) {
            spiceManager.cancelAllRequests();
        }
    }

    /********************************** data config  *********************************/
    public static void getKeyValues(ClientConfig theConfig, boolean isTablet, long timeOut, ResponseCallback<KeyValues> data, boolean force) {
        KeyValues confGeneral = ClientConfig.getCachedKeyValues();
        // Cached key values are returned only when they are valid and force is false. Any other
        // case requests them from the service.
        if (!force && (confGeneral != null && confGeneral.isValid())) {
            data.onSuccess(confGeneral);
        } else {
            KeyValuesComponent device;
            if (isTablet) {
                device = KeyValuesComponent.TABANDROID;
            } else {
                device = KeyValuesComponent.SPHANDROID;
            }
            // clientType decides the device component: 130 gives ANDROIDTV, 501 gives SPHANDROID,
            // and any other value keeps the one of isTablet.
            switch (theConfig.clientType) {
                case 130:
                    device = KeyValuesComponent.ANDROIDTV;
                    break;
                case 501:
                    device = KeyValuesComponent.SPHANDROID;
                    break;
                default:
                    break;
            }

            // One request fetches the global, player, notifications and device component values
            // for all the listed groups.
            KeyValuesComponent[] components = {KeyValuesComponent.GLOBAL, KeyValuesComponent.GVPPLAYER, KeyValuesComponent.GVPNOTIFICATIONS, device};
            KeyValuesGroup[] groups = {KeyValuesGroup.CHANNELMAP, KeyValuesGroup.ANALYTICS, KeyValuesGroup.DEFAULTSETTINGS,
                    KeyValuesGroup.PLAYER, KeyValuesGroup.RESUME, KeyValuesGroup.LANGUAGE_ORDER, KeyValuesGroup.GENERAL,
                    KeyValuesGroup.SIA, KeyValuesGroup.RECOMM, KeyValuesGroup.RECOMM_STATUS, KeyValuesGroup.PLAYBACK,
                    KeyValuesGroup.NETFLIX, KeyValuesGroup.SSO, KeyValuesGroup.INAPP,
                    KeyValuesGroup.SUBSCRIPTIONS, KeyValuesGroup.COMMERCIAL_OFFER};
            executeRequest(new KeyValuesRequest(theConfig, components, groups), data, timeOut);


        }


    }

    /**
     * Requests the next page of a paginated request, stored under a key derived from the given cache key.
     */
    static void getNextPage(CacheDatabase cache, CacheableRequest request, String cacheKey, long timeOut,
                            boolean addNextPage, GVPPaginatedList list, ResponseCallback data) {
        String requestKey = request.getRequestKey();
        // Example: cacheKey "k_k" and request key "k" give page key "k_k_k". Any stale entry under
        // that key is removed first.
        String pageKey = cacheKey + "_" + requestKey;
        removeCacheEntry(cache, pageKey, 0);
        // The key is replaced only when the request already has one, so an uncached request stays
        // uncached.
        if (request.getCacheKey() != null) {
            request.setCacheKey(pageKey);
        }
        // The server time is taken before the request is sent and is handed to the page callback.
        long requestTime = ClientConfig.getServerTime();
        executeRequest(request, new NextPageCallback(request, cache, pageKey, data, requestTime, list, addNextPage, cacheKey), timeOut);
    }


}
