package com.melvero.mca.go.detail;

import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

/**
 * Hands each received episode to the presenter and asks it to refresh in e_; a Throwable passed to
 * a is ignored.
 */
public final class RightsSubscriber extends io.reactivex.e.a_2{
    final DetailPresenter presenter;

    public RightsSubscriber(DetailPresenter presenter){
        super();
        this.presenter = presenter;
    }

    @Override
    public final  void a_(Object obj){
        // Any value that is not an ItaasEpisode throws ClassCastException here.
        final ItaasEpisode nextEpisode = (ItaasEpisode) obj;
        presenter.processEpisode(nextEpisode);
    }

    @Override
    public final void a(Throwable throwable){
        //Sin acción ante errores
    }

    @Override
    public final void e_(){
        presenter.notifyDataSetChanged();
    }
}
