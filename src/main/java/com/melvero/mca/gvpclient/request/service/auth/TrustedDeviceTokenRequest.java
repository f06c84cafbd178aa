package com.melvero.mca.gvpclient.request.service.auth;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

/**
 * Asks for this device's trusted-device token: the token of the account last signed in on the device; refused for a device that no account signed in on.
 */
public class TrustedDeviceTokenRequest extends ServiceRequest<AccessToken> {

    public TrustedDeviceTokenRequest(ClientConfig config) {
        super(config, "auth/token", AccessToken.class, true);
    }
}
