package com.melvero.mca.gvpclient;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;

/**
 * The RoboSpice manager of the GVP client.
 */
final class GVPSpiceManager extends SpiceManager {

    final GVPClient client;

    GVPSpiceManager(GVPClient client, Class<? extends SpiceService> serviceClass) {
        super(serviceClass);
        this.client = client;
    }

    /**
     * The client's callers pass a validity of 0 for a fresh load (GVPClient.executePaginated), where
     * RoboSpice would read 0 as "always answer from the cache".
     */
    @Override
    public <T> void execute(SpiceRequest<T> request, Object requestCacheKey, long cacheExpiryDuration, RequestListener<T> requestListener) {
        super.execute(request, requestCacheKey, (cacheExpiryDuration == 0) ? DurationInMillis.ALWAYS_EXPIRED : cacheExpiryDuration, requestListener);
    }
}
