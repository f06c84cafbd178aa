package com.melvero.mca.gvpclient.api.requests.account;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

/**
 * Removes a trusted device, by its id, from the account.
 */
public class RemoveDeviceRequest extends ServiceRequest<Boolean> {

    public RemoveDeviceRequest(Session session, String deviceId) {
        super(session, "account/devices/remove", Boolean.class, true);
        parameters.put("trustedDeviceId", deviceId);
    }
}
