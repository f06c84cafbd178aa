package com.melvero.mca.gvpclient.api.requests.account;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

/**
 * Sets the user's age rating (the minimum age of the contents shown), authorised by the parental PIN.
 */
public class SetAgeRatingRequest extends ServiceRequest<Boolean> {

    public SetAgeRatingRequest(Session session, int age, String pin) {
        super(session, "user/agerating", Boolean.class, true);
        parameters.put("age", String.valueOf(age));
        parameters.put("pin", pin);
    }
}
