/*
 * Click handler for the play button: builds a CatalogEntry from the movie, or from the loaded
 * episode together with the adapter's userRights, and passes it to callbacks.play.
 */
package com.melvero.mca.go.detail;

import android.view.View;

import com.melvero.mca.go.common.models.CatalogEntry;

final class PlayVodClickListener implements View.OnClickListener{
    final DetailButtonsAdapter adapter;

    PlayVodClickListener(DetailButtonsAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view){
        final CatalogEntry entry;
        if (this.adapter.isMovie()){
            entry = CatalogEntry.fromSimpleItem(this.adapter.item);
        }else if (this.adapter.episode != null){
            entry = CatalogEntry.fromEpisode(this.adapter.episode, this.adapter.userRights);
        }else{
            // A non-movie with no episode loaded has nothing to play, so the click is ignored.
            return;
        }
        this.adapter.callbacks.play(entry);
    }
}
