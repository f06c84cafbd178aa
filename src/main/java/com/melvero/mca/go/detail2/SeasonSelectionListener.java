package com.melvero.mca.go.detail2;

import android.view.View;
import android.widget.AdapterView;

import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;

final class SeasonSelectionListener implements AdapterView.OnItemSelectedListener {

    final VodDetailFragment fragment;

    SeasonSelectionListener(VodDetailFragment vodDetailFragment) {
        this.fragment = vodDetailFragment;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Does nothing before the adapter exists, and skips an event for the season already
        // selected.
        if (this.fragment.seasonsAdapter != null && this.fragment.seasonsAdapter.selectedPosition != i) {
            // Stored before the season loads, so a repeat event for i is ignored.
            this.fragment.seasonsAdapter.selectedPosition = i;
            ItaasSeason season = this.fragment.seasonsAdapter.getSeason(i);
            VodDetailFragment.onSeasonSelected(this.fragment, season);
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
