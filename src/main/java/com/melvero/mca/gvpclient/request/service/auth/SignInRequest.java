package com.melvero.mca.gvpclient.request.service.auth;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

/**
 * Signs a user in with a user name and password; answers the user's access token.
 */
public class SignInRequest extends ServiceRequest<AccessToken> {

    public SignInRequest(ClientConfig config, String username, String password) {
        super(config, "auth/signin", AccessToken.class, true);
        parameters.put("username", username);
        parameters.put("password", password);
    }
}
