/*
 * Base of UNIAPI requests. A subclass sets servicePath and methodName, and fills query parameters
 * through mQueryStringParams, which shares the parameters map. getUrl joins the base URL, the path
 * and the method. Its config comes from the session, or from GVPClient's config when there is
 * none. getResponseType wraps the subclass's getType in RequestResult.
 */
package com.melvero.mca.gvpclient.request.uniapi;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.request.CacheableRequest;
import com.melvero.mca.gvpclient.request.RequestResult;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * A request to a UNIAPI service method: {@code <uniapi base>/<servicePath><methodName>?<query>}.
 */
public abstract class UniapiRequest<T> extends CacheableRequest<T> {

    /**
     * Same map object as parameters, so a put under either name is visible through both.
     */
    protected final Map<String, String> mQueryStringParams = parameters;
    private String servicePath;
    private String methodName;
    private Session session;

    /**
     * Leaves session null, so getUrl falls back to GVPClient.getConfig().
     */
    protected UniapiRequest() {
    }

    protected UniapiRequest(Session session) {
        this.session = session;
        // The token header is added only when both the session and its token exist.
        if (session != null && session.accessToken != null) {
            headers.put(ServiceRequest.TOKEN_HEADER, session.accessToken.token);
        }
    }

    /** The type of the method's result. */
    public abstract Type getType();

    @Override
    public Type getResponseType() {
        return RequestResult.typeOf(getType());
    }

    @Override
    public String getUrl() {
        // No separator is added between path and method, so servicePath must end in "/":
        // "ContentService.svc/" + "GetContentDetails". An unset field shows up as "null" in the
        // URL.
        return (session != null ? session.config : GVPClient.getConfig()).uniapiBaseUrl + "/" + servicePath + methodName;
    }

    public String getServicePath() {
        return servicePath;
    }

    public void setServicePath(String servicePath) {
        this.servicePath = servicePath;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
}
