package com.melvero.mca.go.bus.events;

import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Asks the screen to show the message of an error.
 */
public final class ErrorMessageEvent {
    public final ClientException error;

    public ErrorMessageEvent(ClientException error) {
        this.error = error;
    }
}
