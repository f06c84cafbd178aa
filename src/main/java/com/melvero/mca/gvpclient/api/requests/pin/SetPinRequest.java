/*
 * Builds a service request sending the PIN type and PIN, answered with a Boolean.
 */
package com.melvero.mca.gvpclient.api.requests.pin;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

/**
 * Sets a PIN of the user.
 */
public class SetPinRequest extends ServiceRequest<Boolean> {

    public SetPinRequest(Session session, PinType type, String pin) {
        super(session, "pin/set", Boolean.class, true);
        // name() sends the enum constant's declared name, so renaming a PinType constant changes
        // the sent value.
        parameters.put("type", type.name());
        parameters.put("pin", pin);
    }
}
