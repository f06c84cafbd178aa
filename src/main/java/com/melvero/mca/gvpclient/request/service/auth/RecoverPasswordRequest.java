package com.melvero.mca.gvpclient.request.service.auth;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

/**
 * Asks the service to send a user the way to reset the password (GET form).
 */
public class RecoverPasswordRequest extends ServiceRequest<Boolean> {

    public RecoverPasswordRequest(ClientConfig config, String username) {
        super(config, "auth/recover", Boolean.class, false);
        parameters.put("username", username);
    }
}
