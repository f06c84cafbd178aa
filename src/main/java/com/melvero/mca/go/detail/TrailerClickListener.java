/*
 * Click handler for the trailer button. It picks the entry the same way showButtons does when
 * checking trailers: a movie from its item, and other types from the season. It then asks
 * callbacks.playTrailer to play it.
 */
package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.go.common.models.CatalogEntry;

final class TrailerClickListener implements View.OnClickListener{
    final DetailButtonsAdapter adapter;

    TrailerClickListener(DetailButtonsAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view){
        final CatalogEntry catalogEntry;
        if (this.adapter.isMovie()){
            catalogEntry = CatalogEntry.fromSimpleItem(this.adapter.item);
        }else if (this.adapter.season != null){
            catalogEntry = CatalogEntry.fromSeason(this.adapter.season);
        }else{
            //No hay trailer para capitulos
            catalogEntry = null;
        }

        // With no season loaded there is no entry, so nothing is played.
        if (catalogEntry != null){
            this.adapter.callbacks.playTrailer(catalogEntry);
        }
    }
}
