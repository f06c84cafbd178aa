package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 *	This class stores the NETFLIX information from the keyvalues.
 *
 */
public class Netflix {

	/**
	 * Null when absent. billingEnabled stays false unless the payload sets it.
	 */
	@Key("ENDPOINT_REVENUESHARE")
    public String endpointRevenueShare;
	
	@Key("BILLING_ENABLED")
    public boolean billingEnabled = false;
	
	@Override
	public String toString() {
		return "Netflix [ billingEnabled=" + billingEnabled + "endpointRevenueShare=" + endpointRevenueShare + "]";
	}
}
