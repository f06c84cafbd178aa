package com.melvero.mca.go.detail;

import com.melvero.mca.go.mycontents.cache.listener.ListCallback;
import com.melvero.mca.go.mycontents.model.ContentState;

import java.util.List;

/**
 * Reports the WATCHED state, and only loaded items reach the presenter; empty results and errors
 * leave the current state as it is.
 */
public final class WatchedListCallback implements ListCallback{
    final DetailPresenter presenter;

    public WatchedListCallback(DetailPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public final void onItemsLoaded(ContentState state, List storedItems){
        this.presenter.updateContentState(state, storedItems);
    }

    @Override
    public final void onNoItems(ContentState state){ }

    @Override
    public final void onLoadError(){ }

    @Override
    public final ContentState getContentState(){
        return ContentState.WATCHED;
    }
}
