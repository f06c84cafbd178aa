package com.melvero.mca.gvpclient.request;

import com.melvero.mca.gvpclient.throwables.client.ClientException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

/**
 * Callback of one GVP request: {@link #onSuccess} with the content, or {@link #onError} with the
 * error (which hands on to {@link #onFailure} unless a subclass takes it).
 */
public abstract class ResponseCallback<T> implements RequestListener<RequestResult<T>> {

    /** The server's message of the last error, used by callbacks that turn a false result into an error. */
    protected String errorMessage;

    public void onSuccess(T data) {
    }

    public void onError(ClientException e) {
        onFailure(e);
    }

    public void onFailure(ClientException e) {
    }

    @Override
    public void onRequestSuccess(RequestResult<T> result) {
        if (result == null) {
            onError(new ClientException("Empty response", ClientException.NO_NETWORK));
        } else if (!result.isSuccess()) {
            errorMessage = result.errorMessage;
            onError(new ClientException(result.errorMessage, result.resultCode));
        } else {
            errorMessage = result.errorMessage;
            onSuccess(result.mContent);
        }
    }

    @Override
    public void onRequestFailure(SpiceException e) {
        onError(ClientException.from(e));
    }
}
