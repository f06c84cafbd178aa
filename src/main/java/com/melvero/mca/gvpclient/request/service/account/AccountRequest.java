package com.melvero.mca.gvpclient.request.service.account;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

import java.util.Map;

/**
 * Fetches the state of this device's account with the service: the first step of every sign-in.
 */
public class AccountRequest extends ServiceRequest<Map> {

    public AccountRequest(ClientConfig config) {
        super(config, "account", Map.class, false);
    }
}
