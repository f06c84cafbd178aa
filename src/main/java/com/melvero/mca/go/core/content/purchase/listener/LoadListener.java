package com.melvero.mca.go.core.content.purchase.listener;

/**
 * Listener interface to collect error events.
 */
public interface LoadListener {

	void onLoadFailed();
	/**
	 * Passes an error message text, separate from the plain failure signal.
	 */
	void onErrorMessage(String reservedErrorMsg);

}
