package com.melvero.mca.gvpclient.request.uniapi;

import com.melvero.mca.gvpclient.Session;

import java.lang.reflect.Type;

/**
 * A UNIAPI method that changes something for the session's user: its parameters go as a POST form
 * and it answers true when done.
 */
public abstract class UniapiPostRequest extends UniapiRequest<Boolean> {

    protected UniapiPostRequest(Session session) {
        super(session);
    }

    @Override
    protected boolean isPost() {
        return true;
    }

    @Override
    public Type getType() {
        return Boolean.class;
    }
}
