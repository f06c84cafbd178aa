package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.user.listener.AgeRatingListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * <p>Callback used to return the user under a successful request.</p>
 */
/*package*/ final class FilterUserCallback implements AgeRatingListener {

    /** Controllers */
    private final ViewPagerActivity activity;

    /**
     * <p>Default constructor.</p>
     *
     * @param activity The parent activity.
     */
    FilterUserCallback(final ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUserLoaded(final User user) {
        // The switch appears only for a loaded user allowed to filter. A null user, or an error
        // below, leaves it hidden.
        if (user != null && user.canFilterSubscribedContents) {
            activity.showSubscribedFilterSwitch();
        }
    }

    @Override
    public final void onError(final ClientException error) {/*Do nothing*/}
}
