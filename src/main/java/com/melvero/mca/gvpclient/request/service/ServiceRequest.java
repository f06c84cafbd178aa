/*
 * Base of GVP service API requests. It keeps the config, the relative path, the result type and
 * whether to POST. The config constructor adds deviceId and instanceId parameters. The session
 * constructor adds the token header on top. getUrl and getResponseType are derived from the stored
 * fields.
 */
package com.melvero.mca.gvpclient.request.service;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.request.CacheableRequest;
import com.melvero.mca.gvpclient.request.RequestResult;

import java.lang.reflect.Type;

/**
 * A request to the GVP service API (accounts, authentication, sessions, configuration).
 */
public abstract class ServiceRequest<T> extends CacheableRequest<T> {

    /** The header that carries a session's access token. */
    public static final String TOKEN_HEADER = "X-Token";

    protected final ClientConfig config;
    private final String path;
    private final Type contentType;
    private final boolean post;

    protected ServiceRequest(ClientConfig config, String path, Type contentType, boolean post) {
        this.config = config;
        this.path = path;
        this.contentType = contentType;
        this.post = post;
        // With a null config no device parameters are added.
        if (config != null) {
            parameters.put("deviceId", config.deviceId);
            parameters.put("instanceId", String.valueOf(config.instanceId));
        }
    }

    protected ServiceRequest(Session session, String path, Type contentType, boolean post) {
        // session must be non-null; its config supplies the device parameters.
        this(session.config, path, contentType, post);
        // Without an access token the header is still sent, with an empty value.
        headers.put(TOKEN_HEADER, session.accessToken == null ? "" : session.accessToken.token);
    }

    @Override
    public String getUrl() {
        // A path of "auth/signin" gives serviceBaseUrl + "/auth/signin".
        return config.serviceBaseUrl + "/" + path;
    }

    @Override
    protected boolean isPost() {
        return post;
    }

    @Override
    public Type getResponseType() {
        // The bare content type is wrapped as the RequestResult envelope's payload type.
        return RequestResult.typeOf(contentType);
    }
}
