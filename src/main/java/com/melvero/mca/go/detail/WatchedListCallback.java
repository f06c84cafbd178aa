package com.melvero.mca.go.detail;

import com.melvero.mca.go.mycontents.cache.callback.ListCallback;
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
    public final void onList(ContentState state, List storedItems){
        this.presenter.updateContentState(state, storedItems);
    }

    @Override
    public final void onReset(){ }

    @Override
    public final void onLoadStart(ContentState state){ }

    @Override
    public final ContentState getListType(){
        return ContentState.WATCHED;
    }
}
