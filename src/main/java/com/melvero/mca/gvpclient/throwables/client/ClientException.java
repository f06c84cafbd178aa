package com.melvero.mca.gvpclient.throwables.client;

/**
 * Error reported by the GVP client. Negative codes are raised by the client itself; positive
 * codes come from the server.
 */
public class ClientException extends Exception {

	/** Any client-side failure without a more precise cause. The app ignores it in most places. */
	public static final int ERROR_GENERIC = -100000;
	/** No network connection. */
	public static final int ERROR_NO_NETWORK = -100001;
	/** The server could not be reached or did not answer properly. */
	public static final int ERROR_CONNECTION = -100002;
	/** The server did not answer in time. */
	public static final int ERROR_TIMEOUT = -100003;
	/** A call that needs a context got none. */
	public static final int ERROR_NO_CONTEXT = -100004;
	/** Server code: the user has to authenticate through the external provider. */
	public static final int ERROR_EXTERNAL_AUTH = 288;

	private final int code;

	public ClientException(final String message) {
		this(message, ERROR_GENERIC);
	}

	public ClientException(final String message, final int code) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Network failures are temporary: the session the client holds stays valid after them.
	 */
	public boolean isRecoverable() {
		return code == ERROR_NO_NETWORK || code == ERROR_CONNECTION || code == ERROR_TIMEOUT;
	}

	/**
	 * The message, or the fallback when there is none to show.
	 */
	public String getMessage(final String fallback) {
		final String message = getMessage();
		return (message == null || message.isEmpty()) ? fallback : message;
	}

	@Override
	public String toString() {
		return "ClientException [code=" + code + ", message=" + getMessage() + "]";
	}
}
