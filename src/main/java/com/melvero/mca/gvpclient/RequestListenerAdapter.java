/*
 * Passes a RoboSpice request's success or failure straight on to the caller's listener. If no
 * listener was given, the outcome is dropped.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.request.CacheableRequest;
import com.melvero.mca.gvpclient.request.RequestResult;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

/**
 * Hands a request's outcome on to the caller's listener, if it still has one.
 */
final class RequestListenerAdapter<T> implements RequestListener<RequestResult<T>> {

    final CacheableRequest<T> request;
    private final RequestListener<RequestResult<T>> listener;

    RequestListenerAdapter(CacheableRequest<T> request, RequestListener<RequestResult<T>> listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onRequestSuccess(RequestResult<T> result) {
        // A null listener is accepted and makes both methods do nothing.
        if (listener != null) {
            listener.onRequestSuccess(result);
        }
    }

    @Override
    public void onRequestFailure(SpiceException e) {
        // The SpiceException is passed on unchanged, without being wrapped or converted.
        if (listener != null) {
            listener.onRequestFailure(e);
        }
    }
}
