/*
 * Requests the key values of the given components and groups. Each array is sent as one
 * comma-separated list of enum constant names, and the cache key is derived afterwards.
 */
package com.melvero.mca.gvpclient.request.service.config;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.param.KeyValuesComponent;
import com.melvero.mca.gvpclient.model.param.KeyValuesGroup;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

/**
 * Fetches the remote configuration (key values) of the given components and groups.
 */
public class KeyValuesRequest extends ServiceRequest<KeyValues> {

    public KeyValuesRequest(ClientConfig config, KeyValuesComponent[] components, KeyValuesGroup[] groups) {
        super(config, "keyvalues", KeyValues.class, false);
        parameters.put("components", join(components));
        parameters.put("groups", join(groups));
        // Derived after both lists are in the parameters.
        cacheKey = createCacheKey();
    }

    /**
     * Puts a comma before every name but the first, so constants A and B give "A,B". An empty
     * array gives "", and a null array throws NullPointerException.
     */
    private static String join(Enum<?>[] values) {
        StringBuilder s = new StringBuilder();
        for (Enum<?> v : values) {
            s.append(s.length() == 0 ? "" : ",").append(v.name());
        }
        return s.toString();
    }
}
