/*
 * Receives subscription lookup results for one content entry and rebuilds the adapter's buttons to
 * match. It shows a subscribe button when subscriptions exist, a rent button when content is
 * hidden, and no leading action on retry or dismiss. When subscriptions are cleared it starts a
 * rights check, and MovieContentCallback turns that result into buttons.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.common.models.CatalogEntry;
import com.melvero.mca.go.detail.rights.RightsChecker;
import com.melvero.mca.go.subscription.view.SubscriptionView;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

import java.util.List;

/*
    Callback de suscripciones del contenido.
 */
public final class SubscriptionCallback implements SubscriptionView{
    final DetailButtonsAdapter adapter;
    final CatalogEntry entry;

    public SubscriptionCallback(DetailButtonsAdapter adapter, CatalogEntry entry){
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public final void showSubscriptionList(List<ItaasSubscription> subscriptions){
        // Stored before showButtons, because bindButton and SubscribeClickListener read it from
        // the adapter.
        this.adapter.itaasSubscriptions = subscriptions;
        if (this.adapter.itaasSubscriptions != null && !this.adapter.itaasSubscriptions.isEmpty()){
            this.adapter.showButtons(ButtonType.SUBSCRIPTION);
        }else{
            this.adapter.showButtons(null);
        }
        // The listener receives the list as given, even when it is null or empty.
        this.adapter.detailListener.onSubscriptions(this.adapter.itaasSubscriptions);
    }

    //Pregunto si tiene algún contenido
    @Override
    public final void clearSubscriptions(){
        //Verifico contenido
        final RightsChecker checker = new RightsChecker(this.adapter.context, this.entry);
        // The result arrives later through MovieContentCallback, which rebuilds the buttons
        // itself.
        checker.check(new MovieContentCallback(this.adapter, this.entry));
    }

    @Override
    public final void showRetry(){
        this.adapter.showButtons(null);
    }

    @Override
    public final void hideContent(){
        // A movie is rented at its first price: without one there is nothing to rent.
        final boolean priced = this.adapter.pricingModels != null && !this.adapter.pricingModels.isEmpty();
        // Example: an episode always gets RENT; a movie with a null or empty price list gets no
        // leading action.
        this.adapter.showButtons(!this.adapter.isMovie() || priced ? ButtonType.RENT : null);
    }

    @Override
    public final void onDismiss(){
        //Muestro los botones sin suscripciones
        this.adapter.showButtons(null);
        this.adapter.detailListener.onCheckFailed();
    }
}
