/*
 * Click handler for the external catch-up button; on each click it passes the adapter's current
 * item to callbacks.openExternalCatchup.
 */
package com.melvero.mca.go.detail;

import android.view.View;

final class ExternalCatchupClickListener implements View.OnClickListener{
    final DetailButtonsAdapter  adapter;

    ExternalCatchupClickListener(DetailButtonsAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view){
        this.adapter.callbacks.openExternalCatchup(this.adapter.item);
    }
}
