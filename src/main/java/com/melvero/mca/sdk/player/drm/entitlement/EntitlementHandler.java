/*
 * Posts DRM entitlement requests over HTTP for the handoff delegates and stores the server reply
 * in the entitlement response. Subclasses build a header map and call sendRequest with it. The URL
 * and body come from the agent's request, and an optional X-PlaySessionId header comes from the
 * weakly held session. All handlers share one lazily built OkHttp client. Failures are logged,
 * reported to the weakly held DrmCallback while it is alive, and returned as IO_ERROR; a readable
 * reply with a status under 400 returns SUCCESS.
 */
package com.melvero.mca.sdk.player.drm.entitlement;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.insidesecure.drm.agent.downloadable.custodian.android.CustodianError;
import com.insidesecure.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.insidesecure.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.insidesecure.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;
import com.melvero.mca.player.DrmCallback;
import com.melvero.mca.player.SessionInfo;
import com.melvero.mca.track.ErrorCode;
import com.melvero.mca.track.model.ErrorType;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class EntitlementHandler implements EntitlementHandoffDelegate {

    private static final String TAG = "a";

    /**
     * Shared HTTP client for the entitlement requests
     */
    private static OkHttpClient httpClient;

    /**
     * Held weakly; once the session is collected, the X-PlaySessionId header is simply left out.
     */
    private WeakReference<SessionInfo> sessionRef = null;

    /**
     * Held weakly; once collected, failures are only logged and the listener is not told.
     */
    private WeakReference<DrmCallback> errorListenerRef = null;


    /**
     * Constructor
     */
    public EntitlementHandler(WeakReference<DrmCallback> errorListenerRef, WeakReference<SessionInfo> sessionRef) {
        this.errorListenerRef = errorListenerRef;
        this.sessionRef = sessionRef;
    }

    /**
     * Posts the entitlement request to its server and stores the response data
     */
    public final CustodianError sendRequest(boolean addToken, EntitlementRequest request, EntitlementResponse response, Map<String, String> customHeaders) {

        // logging using logcat
        final String url = request.getServerURL();
        Log.v(TAG, "  URL: " + url);

        // Create header object
        Request.Builder builder = new Request.Builder();
        // customHeaders must not be null, since its keys are iterated; callers with no headers
        // pass an empty map.
        for (String key : customHeaders.keySet()) {
            String value = customHeaders.get(key);
            // A header without a value (no token) is left out.
            if (value != null) {
                // Only headers with a non-null value are added, so a null token drops that header
                // rather than sending an empty value.
                builder.addHeader(key, value);
            }
        }

        // Add a "X-PlaySessionId" header if requested
        if (addToken && sessionRef != null && sessionRef.get() != null) {
            // Added only when addToken is true, the session is alive, and its id is non-null and
            // non-empty; the certificate requests pass false, so they never carry it.
            String playSessionId = sessionRef.get().playSessionId;
            if (playSessionId != null && !playSessionId.isEmpty()) {
                builder = builder.addHeader("X-PlaySessionId", playSessionId);
            }
        }

        // Get data and whether there is a body
        RequestBody body;
        byte[] bytes = request.getEntitlementRequestData();
        if (bytes != null) {
            // The agent's data is sent as UTF-8 XML.
            body = RequestBody.create(MediaType.parse("text/xml; charset=utf-8"), bytes);
        } else {
            // OkHttp requires a body for POST, so a request without data still sends an empty body
            // with no media type.
            body = RequestBody.create(null, new byte[0]);
        }

        // Consume post URL and data ...
        Request req = builder.url(url).post(body).build();

        // Create the client if it doesn't exist yet
        if (httpClient == null) {

            // Create the executor service (pool)
            ExecutorService executorPool = Executors.newFixedThreadPool(4);

            // Create the client itself
            httpClient = new OkHttpClient.Builder()
                    .writeTimeout(15000, TimeUnit.MILLISECONDS)
                    .readTimeout(15000, TimeUnit.MILLISECONDS)
                    .connectTimeout(15000, TimeUnit.MILLISECONDS)
                    .dispatcher(new Dispatcher(executorPool))
                    .connectionPool(new ConnectionPool(4, 100, TimeUnit.MILLISECONDS))
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .retryOnConnectionFailure(true)
                    .build();
        }

        // A client should be available by now
        if (httpClient != null) {

            // Ask for a call (from client pool) and execute it
            Response resp;
            try {
                // execute is synchronous, so this method blocks the calling thread for up to the
                // 15-second connect, read and write timeouts.
                Call call = httpClient.newCall(req);

                // Execute it with Firebase monitoring
                resp = FirebasePerfOkHttpClient.execute(call);

                // Checks
                if (resp != null) {
                    // Check the status of the response
                    int status = resp.code();
                    Log.v(TAG, "statuscode = " + status);
                    // Any status of 400 or more becomes an exception whose message is the status.
                    // For example, 503 is caught below and reaches handleError as the
                    // license-server code followed by ": 503".
                    if (status >= 400) {
                        // Closed here because the body is not read on this path.
                        resp.close();
                        throw new Exception("" + status);
                    } else {
                        // Reads the whole body into memory, then closes it before handing the
                        // bytes to the agent's response.
                        byte[] data = resp.body().bytes();
                        resp.body().close();
                        response.setEntitlementResponseData(data);
                        return CustodianError.SUCCESS;
                    }
                }

            } catch(IOException ioe) {
                // Reached on connection, timeout and read failures raised by the call.
                Log.e(TAG, "Error accessing " + url);
                Log.v(TAG, String.valueOf(ioe.getMessage()));
                if (errorListenerRef != null && errorListenerRef.get() != null) {
                    // The request URL is passed along with the combined code and message; the same
                    // error type and false flag are used for every failure here.
                    errorListenerRef.get().handleError(ErrorType.ERRORPLAYREADY, ErrorCode.LICENSE_SERVER_ERROR + ": " + ioe.getMessage(), url, false, ioe.getMessage());
                }
                return CustodianError.IO_ERROR;
            } catch (Exception ex) {
                // Reached for the status exception thrown above and for any other non-I/O failure.
                Log.e(TAG, String.valueOf(ex.getMessage()));
                if (errorListenerRef != null && errorListenerRef.get() != null) {
                    errorListenerRef.get().handleError(ErrorType.ERRORPLAYREADY, ErrorCode.LICENSE_SERVER_ERROR + ": " + ex.getMessage(), url, false, ex.getMessage());
                }
                return CustodianError.IO_ERROR;
            }
        }
        // Reached when the call yields a null response; the listener is not told in that case.
        Log.e(TAG, "error = " + CustodianError.IO_ERROR);
        return CustodianError.IO_ERROR;
    }
}
