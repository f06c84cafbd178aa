package com.melvero.mca.go.common.activities;

import android.util.Log;

import com.melvero.mca.go.user.listener.AgeRatingListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * <p>Callback used to return the user under a successful request.</p>
 */
/*package*/ final class UserLoadCallback implements AgeRatingListener {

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
    UserLoadCallback(final BaseActivity activity, final String searchTerm) {
        this.activity = activity;
        this.searchTerm = searchTerm;
    }

    @Override
    public final void onError(final ClientException error) {
        // If the user cannot be loaded, the search still runs with the plain term.
        BaseActivity.showHistorySuggestions(activity, searchTerm);
    }

    @Override
    public final void onUserLoaded(final User user) {
        Log.d(BaseActivity.TAG, "[onGetUserSuccess]: user [" + user + "]");
        // On success, the user-aware search runs with the same term.
        BaseActivity.loadUserConfiguration(activity, searchTerm, user);
    }
}
