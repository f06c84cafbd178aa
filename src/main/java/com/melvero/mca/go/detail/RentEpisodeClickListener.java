/*
 * Click handler for the rent button of non-movie items; passes the adapter's episode to
 * callbacks.rentEpisode and does nothing while no episode is loaded.
 */
package com.melvero.mca.go.detail;

import android.view.View;

final class RentEpisodeClickListener implements View.OnClickListener{
    final DetailButtonsAdapter adapter;

    RentEpisodeClickListener(DetailButtonsAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view){
        if (this.adapter.episode != null){
            this.adapter.callbacks.rentEpisode(this.adapter.episode);
        }
    }
}
