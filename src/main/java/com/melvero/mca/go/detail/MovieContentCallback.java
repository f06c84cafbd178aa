/*
 * Turns the outcome of a RightsChecker run for one entry into a rebuilt button bar. onStart and
 * onStop rebuild with no leading action, and onStop also reports the content as ready. onFailure
 * offers PLAY_VOD unless this movie is already casting.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.models.CatalogEntry;
import com.melvero.mca.go.subscription.view.SubscriptionPresenter;
import com.melvero.mca.gvpclient.model.type.MediaType;

final class MovieContentCallback implements SubscriptionPresenter{
    final DetailButtonsAdapter adapter;
    final CatalogEntry entry;

    MovieContentCallback(DetailButtonsAdapter adapter, CatalogEntry entry){
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public final void onStart(){
        this.adapter.showButtons(null);
    }

    @Override
    public final void onStop(){
        this.adapter.showButtons(null);
        this.adapter.detailListener.onContentReady();
    }

    @Override
    public final void onFailure(){
        final CastManager manager = CastManager.getInstance();
        // While this movie is casting, the play button is left out. The listener gets the cast
        // state in both cases, and onMediaChecked is reported afterwards.
        if((manager != null) && manager.isCasting(this.entry.itemId, MediaType.MOVIE)){
            //Oculto botones
            this.adapter.showButtons(null);
            this.adapter.detailListener.updateCastState(this.entry, true, false);
        }else{
            this.adapter.showButtons(ButtonType.PLAY_VOD);
            this.adapter.detailListener.updateCastState(this.entry, false, false);
        }
        this.adapter.callbacks.onMediaChecked(this.entry, MediaType.MOVIE);
    }
}
