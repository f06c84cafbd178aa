/*
 * Receives a single item loaded for VodDetailFragment and either displays it through onMovieLoaded
 * or shows the load error when the item is null or the request fails.
 */
package com.melvero.mca.go.detail2;

import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

final class MovieLoadCallback extends ResponseCallback {
    final VodDetailFragment fragment;

    MovieLoadCallback(VodDetailFragment vodDetailFragment) {
        this.fragment = vodDetailFragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        SimpleItem simpleItem = (SimpleItem) obj;
        // A fragment no longer attached to an activity gets neither the item nor an error, since
        // there is no screen left to update.
        if (this.fragment.getActivity() == null) {
            // Too late: nothing is shown.
        } else if (simpleItem != null) {
            VodDetailFragment.onMovieLoaded(this.fragment, simpleItem);
        } else {
            VodDetailFragment.showLoadError(this.fragment);
        }
    }

    @Override
    public final void onError(ClientException clientException) {
        VodDetailFragment.showLoadError(this.fragment);
    }
}
