package com.melvero.mca.gvpclient.request.retry;

import com.octo.android.robospice.retry.DefaultRetryPolicy;

/**
 * Retries a request that could not reach the server every {@code delay} ms until {@code timeout}
 * ms are spent.
 */
public class RequestRetryPolicy extends DefaultRetryPolicy {

    static final long DEFAULT_TIMEOUT = 30000L;
    static final long DEFAULT_DELAY = 2500L;

    public RequestRetryPolicy() {
        this(DEFAULT_TIMEOUT, DEFAULT_DELAY);
    }

    public RequestRetryPolicy(long timeout, long delay) {
        super((int) Math.max(0, timeout / Math.max(1, delay)), delay, 1f);
    }
}
