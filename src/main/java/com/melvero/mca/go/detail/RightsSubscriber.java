package com.melvero.mca.go.detail;

import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

import io.reactivex.observers.DisposableObserver;

/**
 * Hands each received episode to the adapter and asks it to refresh in onComplete; an error
 * passed to onError is ignored.
 */
public final class RightsSubscriber extends DisposableObserver<ItaasEpisode>{
    final EpisodesAdapter adapter;

    public RightsSubscriber(EpisodesAdapter adapter){
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onNext(ItaasEpisode nextEpisode){
        adapter.processEpisode(nextEpisode);
    }

    @Override
    public final void onError(Throwable throwable){
        //Sin acción ante errores
    }

    @Override
    public final void onComplete(){
        adapter.notifyDataSetChanged();
    }
}
