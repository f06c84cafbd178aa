package com.melvero.mca.gvpclient.request.retry;

/**
 * The retry policy of the UNIAPI channel service requests.
 */
public class ChannelRetryPolicy extends RequestRetryPolicy {
}
