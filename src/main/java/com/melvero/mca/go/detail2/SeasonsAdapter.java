/*
 * Fills a spinner with season titles added in list order, so a spinner position maps straight back
 * to its season through getSeason.
 */
package com.melvero.mca.go.detail2;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;

import java.util.List;

/**
 * The seasons spinner of a series, by title; remembers the season shown.
 */
public class SeasonsAdapter extends ArrayAdapter<String> {

    private final List<ItaasSeason> seasons;
    /**
     * -1 means no season is chosen yet; callers set it, and the adapter itself never reads it.
     */
    public int selectedPosition = -1;

    public SeasonsAdapter(Context context, List<ItaasSeason> seasons) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.seasons = seasons;
        for (ItaasSeason season : seasons) {
            add(season.title);
        }
    }

    public ItaasSeason getSeason(int position) {
        return seasons.get(position);
    }
}
