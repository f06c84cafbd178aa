/*
 * Waits for a session, then asks VodDetailFragment to load the movie with the id captured at
 * construction; if the session cannot be obtained the fragment shows its load error.
 */
package com.melvero.mca.go.detail2;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

final class MovieRequestCallback implements SessionListener {
    final VodDetailFragment fragment;
    final long movieId;

    MovieRequestCallback(VodDetailFragment vodDetailFragment, long movieId) {
        this.fragment = vodDetailFragment;
        this.movieId = movieId;
    }

    public final void onError(ClientException clientException) {
        VodDetailFragment.showLoadError(this.fragment);
    }

    public final void onSessionReady(Session session) {
        VodDetailFragment.loadMovie(this.fragment, session, this.movieId);
    }
}
