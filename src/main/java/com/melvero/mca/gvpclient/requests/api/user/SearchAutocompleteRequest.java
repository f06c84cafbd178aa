package com.melvero.mca.gvpclient.requests.api.user;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.Autocomplete;
import com.melvero.mca.gvpclient.request.CacheableRequest;
import com.melvero.mca.gvpclient.request.RequestResult;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * Asks the recommender (ITaaS /autocomplete) for the search terms that complete what the user
 * typed, for the account and user, under the autocomplete UX reference.
 */
public class SearchAutocompleteRequest extends CacheableRequest<Autocomplete> {

    public SearchAutocompleteRequest(long accountId, String term, String uxReference, long userId) {
        parameters.put("term", term);
        parameters.put("uxReference", uxReference);
        parameters.put("accountId", String.valueOf(accountId));
        parameters.put("userId", String.valueOf(userId));
        cacheKey = createCacheKey();
    }

    @Override
    public String getUrl() {
        return GVPClient.getConfig().itaasBaseUrl + "/autocomplete";
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<RequestResult<Autocomplete>>() { }.getType();
    }
}
