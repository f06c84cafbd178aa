package com.melvero.mca.gvpclient.api.requests.account;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

/**
 * Makes this device (its device id, sent with every service request) a trusted device of the
 * account, under the given name.
 */
public class AddDeviceRequest extends ServiceRequest<Boolean> {

    public AddDeviceRequest(Session session, String friendlyName) {
        super(session, "account/devices/add", Boolean.class, true);
        parameters.put("friendlyName", friendlyName);
    }
}
