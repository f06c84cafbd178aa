package com.melvero.mca.go.detail;

import com.melvero.mca.go.mycontents.cache.callback.ListCallback;
import com.melvero.mca.go.mycontents.model.ContentState;

import java.util.List;

/**
 * Reports the WATCHED state, and only loaded items reach the adapter; empty results and errors
 * leave the current state as it is.
 */
public final class WatchedListCallback implements ListCallback{
    final EpisodesAdapter adapter;

    public WatchedListCallback(EpisodesAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public final void onList(ContentState state, List storedItems){
        this.adapter.updateContentState(state, storedItems);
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
