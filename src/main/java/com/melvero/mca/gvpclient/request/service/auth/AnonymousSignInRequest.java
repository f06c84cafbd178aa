package com.melvero.mca.gvpclient.request.service.auth;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

/**
 * Signs in without an account; answers an anonymous access token.
 */
public class AnonymousSignInRequest extends ServiceRequest<AccessToken> {

    public AnonymousSignInRequest(ClientConfig config) {
        super(config, "auth/anonymous", AccessToken.class, true);
    }
}
