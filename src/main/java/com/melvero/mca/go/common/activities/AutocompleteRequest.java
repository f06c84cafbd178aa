package com.melvero.mca.go.common.activities;

import android.util.Log;

import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.model.Autocomplete;
import com.melvero.mca.gvpclient.model.Hit;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Callback used to return the suggested search terms.</p>
 */
/*package*/ final class AutocompleteRequest extends ResponseCallback {

    /** Controllers */
    final BaseActivity activity;

    /** General */
    final String searchTerm;

    /**
     * <p>Default constructor.</p>
     *
     * @param activity          The parent activity.
     * @param searchTerm        The term being searched.
     */
    AutocompleteRequest(final BaseActivity activity, final String searchTerm) {
        this.activity = activity;
        this.searchTerm = searchTerm;
    }

    @Override
    public final void onSuccess(final Object _response) {
        // Any other response type fails the cast. A null response passes and counts as no hits.
        final Autocomplete response = (Autocomplete) _response;
        Log.d(BaseActivity.TAG, "[getSuggestedTerms.onGvpRequestSuccess]: " + response);
        // Process the response for a list of suggested search terms
        final List<String> hits = new ArrayList<>();
        if (response != null && response.hits != null) {
            for (Hit hit : response.hits) {
                // Suggestions keep the order of the response hits.
                hits.add(hit.hit);
            }
        }
        // An empty or missing list skips the suggestions and searches with the typed term
        // directly.
        if (!hits.isEmpty()) {
            activity.showSearchSuggestions(hits, searchTerm);
        } else {
            BaseActivity.showHistorySuggestions(activity, searchTerm);
        }
    }

    @Override
    public final void onError(final ClientException error) {
        // Fail with the original term
        BaseActivity.showHistorySuggestions(activity, searchTerm);
    }
}
