package com.melvero.mca.gvpclient;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.SpiceService;

/**
 * The RoboSpice manager of the GVP client.
 */
final class GVPSpiceManager extends SpiceManager {

    final GVPClient client;

    GVPSpiceManager(GVPClient client, Class<? extends SpiceService> serviceClass) {
        super(serviceClass);
        this.client = client;
    }
}
