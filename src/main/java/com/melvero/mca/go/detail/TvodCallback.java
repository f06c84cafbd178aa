/*
 * Receives subscription, pricing and loading events for the adapter's item and turns each one into
 * a showButtons call with the matching leading action. Price lists are copied into pricingModels
 * before the buttons are rebuilt, because bindButton and the spinner read them from the adapter.
 * Error and refresh events clear the leading action and notify the detail listener.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.common.models.CatalogEntry;
import com.melvero.mca.go.detail.rights.RightsChecker;
import com.melvero.mca.go.subscription.view.SubscriptionListener;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

import java.util.ArrayList;
import java.util.List;

/*
    Callback de suscripciones y contenido TVOD.
 */
public final class TvodCallback implements SubscriptionListener{
    final DetailButtonsAdapter adapter;

    public TvodCallback(DetailButtonsAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public final void showSubscriptions(List<ItaasSubscription> subscriptions){
        // Stored first, so the subscribe label and click read the new list.
        this.adapter.itaasSubscriptions = subscriptions;
        if (this.adapter.itaasSubscriptions != null && !this.adapter.itaasSubscriptions.isEmpty()){
            this.adapter.showButtons(ButtonType.SUBSCRIPTION);
        }else{
            this.adapter.showButtons(null);
        }
        this.adapter.detailListener.onSubscriptions(this.adapter.itaasSubscriptions);
    }

    @Override
    public final void showLoading(){
        //Verifico contenido
        final SimpleItem item = this.adapter.item;
        // The entry is always built from item, whatever its type.
        final CatalogEntry entry = CatalogEntry.fromSimpleItem(item);

        final RightsChecker checker = new RightsChecker(this.adapter.context, entry);
        checker.check(new MovieContentCallback(this.adapter, entry));
    }

    @Override
    public final void hideLoading(){
        this.adapter.showButtons(ButtonType.EXTERNAL_CATCHUP);
    }

    @Override
    public final void showPricing(List<PricingModel> priceList){
        //Cargo los pricing models y muestro boton alquiler o spinner
        this.adapter.pricingModels = new ArrayList<>(priceList);

        // Example: three prices show the spinner, one price shows a single RENT button labelled
        // with it, and no price gives no leading action.
        if (this.adapter.pricingModels.size() > 1){
            this.adapter.showButtons(ButtonType.RENT_SPINNER);
        }else if (!this.adapter.pricingModels.isEmpty()){
            this.adapter.showButtons(ButtonType.RENT);
        }else{
            // No price: nothing to rent.
            this.adapter.showButtons(null);
        }
    }

    @Override
    public final void showError(){
        this.adapter.showButtons(null);
        // Reported after the buttons are rebuilt without an action.
        this.adapter.detailListener.onCheckFailed();
    }

    @Override
    public final void refresh(){
        this.adapter.showButtons(null);
        // The listener is told to reload after the buttons are reset.
        this.adapter.detailListener.onReload();
    }
}
