/*
 * Click handler for the subscription button: passes the adapter's itaasSubscriptions, as last
 * stored by a subscription callback, to callbacks.subscribe.
 */
package com.melvero.mca.go.detail;

import android.view.View;

final class SubscribeClickListener implements View.OnClickListener{
    final DetailButtonsAdapter adapter;

    SubscribeClickListener(DetailButtonsAdapter adapter){
        this.adapter = adapter;
    }

    //Paso las subscripciones disponibles
    @Override
    public final void onClick(View view){
        this.adapter.callbacks.subscribe(this.adapter.itaasSubscriptions);
    }
}
