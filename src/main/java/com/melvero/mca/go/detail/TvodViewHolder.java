/*
 * Holder for view type 2, the rent button; bound through bindButton as a ButtonViewHolder.
 */
package com.melvero.mca.go.detail;

import android.view.View;

final class TvodViewHolder extends ButtonViewHolder{
    final DetailButtonsAdapter adapter;

    public TvodViewHolder(DetailButtonsAdapter adapter, View view){
        super(adapter, view);
        this.adapter = adapter;
    }
}
