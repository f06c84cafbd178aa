package com.melvero.mca.gvpclient.request;

import com.google.api.client.util.Key;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The envelope of every GVP response: a result code (0 for success), an error message and the
 * content.
 */
public class RequestResult<T> {

    @Key("ResultCode")
    public int resultCode;

    @Key("ErrorMessage")
    public String errorMessage;

    @Key("Content")
    public T mContent;

    public boolean isSuccess() {
        return resultCode == 0;
    }

    /** The type RequestResult&lt;content&gt;, for requests whose content type is known only at runtime. */
    public static Type typeOf(final Type content) {
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return new Type[] {content};
            }

            @Override
            public Type getRawType() {
                return RequestResult.class;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }
}
