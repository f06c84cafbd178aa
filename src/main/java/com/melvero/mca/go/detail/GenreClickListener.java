/*
 * Reports the tapped genre's name to the adapter's selection listener, and does nothing when that
 * listener is null.
 */
package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.gvpclient.model.Genre;

final class GenreClickListener implements View.OnClickListener {

    final GenreAdapter adapter;
    final Genre genre;

    GenreClickListener(GenreAdapter adapter, Genre genre) {
        this.adapter = adapter;
        this.genre = genre;
    }

    @Override
    public final void onClick(View view) {
        if(adapter.listener != null) {
            adapter.listener.onGenreSelected(genre.name);
        }
    }

}
