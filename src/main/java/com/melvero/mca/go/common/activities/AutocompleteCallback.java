package com.melvero.mca.go.common.activities;

import com.melvero.mca.gvpclient.ClientConfig;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.throwables.client.ClientException;
import com.melvero.mca.go.common.config.AppConfig;

/**
 * <p>Callback used to return the session under a successful request.</p>
 */
/*package*/ final class AutocompleteCallback implements SessionListener {

    /** Controllers */
    final BaseActivity activity;

    /** General */
    final String searchTerm;
    /**
     * Must not be null, because onSuccess reads user.id.
     */
    final User user;

    /**
     * <p>Default constructor.</p>
     *
     * @param activity          The parent activity.
     * @param searchTerm        The term being searched.
     * @param user              The current user.
     */
    AutocompleteCallback(final BaseActivity activity, final String searchTerm, final User user) {
        this.activity = activity;
        this.searchTerm = searchTerm;
        this.user = user;
    }

    @Override
    public final void onError(final ClientException error) {
        // A session failure falls back to a plain term search.
        BaseActivity.showHistorySuggestions(activity, searchTerm);
    }

    @Override
    public final void onSessionReady(final Session response) {
        // Use the configured autocomplete identifier, if any
        final AppConfig config = AppConfig.getInstance();
        // Defaults to AUTOCOMPLETE. It is replaced only when a client config exists and every
        // level down to uxrAutocomplete is non-null.
        String uxrAutocomplete = "AUTOCOMPLETE";
        if (config.gvpConfig != null) {
            final KeyValues values = ClientConfig.getKeyValues();
            if (values != null && values.global != null && values.global.recomm != null
                    && values.global.recomm.uxrAutocomplete != null) {
                uxrAutocomplete = values.global.recomm.uxrAutocomplete;
            }
        }
        // Launches the definitive searching query
        BaseActivity.sendUserRequest(activity, response, searchTerm, uxrAutocomplete, user.id);
    }
}
