package com.melvero.mca.gvpclient.request.service.auth;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

/**
 * Asks the service to send a user the way to reset the password (POST form).
 */
public class RecoverPasswordPostRequest extends ServiceRequest<Boolean> {

    public RecoverPasswordPostRequest(ClientConfig config, String username) {
        super(config, "auth/recover", Boolean.class, true);
        parameters.put("username", username);
    }
}
