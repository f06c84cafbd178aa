/*
 * Wraps one client exception in an immutable object whose field only this package can read.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.gvpclient.throwables.client.ClientException;

public final class ErrorHolder {

	/* Members */
	/* package */final ClientException error;

	/* Constructors */
	public ErrorHolder(final ClientException error) {
		this.error = error;
	}
}
