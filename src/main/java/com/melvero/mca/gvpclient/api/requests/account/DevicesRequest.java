/*
 * Builds a service request whose response is decoded as a list of Device.
 */
package com.melvero.mca.gvpclient.api.requests.account;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.Device;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

import java.util.List;

/**
 * Lists the account's trusted devices.
 */
public class DevicesRequest extends ServiceRequest<List<Device>> {

    public DevicesRequest(Session session) {
        // The anonymous TypeReference keeps the generic List<Device> type at runtime, which
        // List.class cannot express.
        super(session, "account/devices", new org.codehaus.jackson.type.TypeReference<List<Device>>() { }.getType(), false);
    }
}
