/*
 * Spinner listener that loads a season when the user picks a different position, with the
 * adapter's selectedPosition serving as the last position loaded.
 */
package com.melvero.mca.go.detail2;

import android.view.View;
import android.widget.AdapterView;

import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;

final class SeasonSelectionListener implements AdapterView.OnItemSelectedListener {

    final VodDetailFragment fragment;

    SeasonSelectionListener(VodDetailFragment vodDetailFragment) {
        this.fragment = vodDetailFragment;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // A null adapter, or a position equal to the stored one, causes no load.
        if (this.fragment.seasonsAdapter != null && this.fragment.seasonsAdapter.selectedPosition != position) {
            // Stored before the season loads, so a repeat event for position is ignored.
            this.fragment.seasonsAdapter.selectedPosition = position;
            // The season is looked up by the new position and passed to onSeasonSelected for
            // loading.
            ItaasSeason season = this.fragment.seasonsAdapter.getSeason(position);
            VodDetailFragment.onSeasonSelected(this.fragment, season);
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
