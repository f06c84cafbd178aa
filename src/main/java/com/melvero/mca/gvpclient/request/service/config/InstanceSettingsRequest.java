package com.melvero.mca.gvpclient.request.service.config;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

/**
 * Fetches the instance settings (the instance parameters) for a session's device kind.
 */
public class InstanceSettingsRequest extends ServiceRequest<InstanceSettings> {

    public InstanceSettingsRequest(Session session, boolean isTablet) {
        super(session, "instance/settings", InstanceSettings.class, false);
        parameters.put("tablet", String.valueOf(isTablet));
    }

    /** Without a session: the service answers the instance settings before any sign-in. */
    public InstanceSettingsRequest(ClientConfig config, boolean isTablet) {
        super(config, "instance/settings", InstanceSettings.class, false);
        parameters.put("tablet", String.valueOf(isTablet));
    }
}
