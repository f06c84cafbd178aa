package com.melvero.mca.gvpclient.request;

import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.json.jackson.JacksonFactory;
import com.octo.android.robospice.request.SpiceRequest;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A GVP request run by RoboSpice: it sends its parameters to its URL over HTTP and parses the JSON
 * envelope into {@link #getResponseType()}.
 */
public abstract class BaseRequest<T> extends SpiceRequest<RequestResult<T>> {

    static final NetHttpTransport TRANSPORT = new NetHttpTransport();
    static final JacksonFactory JSON = new JacksonFactory();

    /** Query (GET) or form (POST) parameters, in order. */
    protected Map<String, String> parameters = new LinkedHashMap<String, String>();
    /** Headers of the request, such as the session token. */
    protected final Map<String, String> headers = new LinkedHashMap<String, String>();

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    @SuppressWarnings("unchecked")
    protected BaseRequest() {
        super((Class) RequestResult.class);
    }

    /** The full URL without the query. */
    public abstract String getUrl();

    /** The type of the whole envelope, e.g. RequestResult&lt;GVPPaginatedList&lt;X&gt;&gt;. */
    public abstract Type getResponseType();

    /** True to send the parameters as a POST form instead of a query. */
    protected boolean isPost() {
        return false;
    }

    /** Hook run on the content of a successful response before it is delivered. */
    public void processOffline(Object response) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public RequestResult<T> loadDataFromNetwork() throws IOException {
        GenericUrl url = new GenericUrl(getUrl());
        HttpRequest request;
        if (isPost()) {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> e : parameters.entrySet()) {
                if (e.getValue() == null) {
                    continue;
                }
                form.append(form.length() == 0 ? "" : "&").append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            }
            request = TRANSPORT.createRequestFactory().buildPostRequest(url,
                    new ByteArrayContent("application/x-www-form-urlencoded", form.toString().getBytes(Charset.forName("UTF-8"))));
        } else {
            for (Map.Entry<String, String> e : parameters.entrySet()) {
                if (e.getValue() != null) {
                    url.put(e.getKey(), e.getValue());
                }
            }
            request = TRANSPORT.createRequestFactory().buildGetRequest(url);
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            request.getHeaders().set(e.getKey(), e.getValue());
        }
        request.setThrowExceptionOnExecuteError(false);
        request.setParser(new JsonObjectParser(JSON));
        HttpResponse response = request.execute();
        try {
            InputStream in = response.getContent();
            RequestResult<T> result = (RequestResult<T>) JSON.createJsonParser(in, response.getContentCharset()).parse(getResponseType(), true, null);
            if (result != null && result.isSuccess()) {
                processOffline(result.mContent);
            }
            return result;
        } finally {
            response.disconnect();
        }
    }

    private static String encode(String value) {
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + getUrl() + " " + parameters;
    }
}
