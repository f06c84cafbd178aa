/*
 * Holder for view type 3; as a ButtonViewHolder it is bound through bindButton like a plain
 * button.
 */
package com.melvero.mca.go.detail;

import android.view.View;

final class SubscriptionViewHolder extends ButtonViewHolder{
    final DetailButtonsAdapter adapter;

    public SubscriptionViewHolder(DetailButtonsAdapter adapter, View view){
        super(adapter, view);
        this.adapter = adapter;
    }
}
