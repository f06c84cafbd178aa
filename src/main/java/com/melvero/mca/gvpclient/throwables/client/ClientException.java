package com.melvero.mca.gvpclient.throwables.client;

import com.octo.android.robospice.persistence.exception.SpiceException;

/**
 * An error of the GVP client, with the service's result code (or one of the client's own codes).
 */
public class ClientException extends Exception {

    /** A generic error that callers ignore. */
    public static final int GENERIC_ERROR = -100000;
    /** The service could not be reached. */
    public static final int NO_NETWORK = -100001;
    /** The sign-in could not be made; the login screen shows it as a connection error. */
    public static final int LOGIN_ERROR = -100002;
    /** The session is unknown or has ended. */
    public static final int SESSION_ERROR = -100003;
    /** The request was made without a context. */
    public static final int NO_CONTEXT = -100004;
    /** The account must authenticate with an external provider. */
    public static final int EXTERNAL_AUTHENTICATION = 288;

    private final int code;

    public ClientException(String message) {
        this(message, GENERIC_ERROR);
    }

    public ClientException(String message, int code) {
        super(message);
        this.code = code;
    }

    /** The client exception of a failed request: the one it carries, or a network error. */
    public static ClientException from(SpiceException e) {
        for (Throwable cause = e; cause != null; cause = cause.getCause()) {
            if (cause instanceof ClientException) {
                return (ClientException) cause;
            }
        }
        return new ClientException(e.getMessage(), NO_NETWORK);
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    /** A network error may go away by itself; a refusal by the service does not. */
    public boolean isRecoverable() {
        return code == NO_NETWORK;
    }

    /** The service's message, or the fallback when it gave none. */
    public String getErrorMessage(String fallback) {
        return getMessage() == null || getMessage().isEmpty() ? fallback : getMessage();
    }

    public String getMessage(String fallback) {
        return getErrorMessage(fallback);
    }
}
