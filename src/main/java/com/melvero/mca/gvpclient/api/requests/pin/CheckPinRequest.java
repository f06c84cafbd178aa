package com.melvero.mca.gvpclient.api.requests.pin;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

/**
 * Checks a PIN of the user: true when it is the right one.
 */
public class CheckPinRequest extends ServiceRequest<Boolean> {

    public CheckPinRequest(Session session, PinType type, String pin) {
        super(session, "pin/check", Boolean.class, true);
        parameters.put("type", type.name());
        parameters.put("pin", pin);
    }
}
