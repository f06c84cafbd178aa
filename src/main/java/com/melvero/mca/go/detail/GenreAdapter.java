/*
 * Shows genre names as underlined, clickable labels, with a comma after every label but the last.
 * setGenres replaces the list and triggers a rebind. Each bind attaches a GenreClickListener,
 * which reports the genre's name to the selection listener given to the constructor.
 */
package com.melvero.mca.go.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.util.DeviceUtils;
import com.melvero.mca.go.detail.adapters.listeners.GenreSelectionListener;
import com.melvero.mca.gvpclient.model.Genre;

import java.util.ArrayList;
import java.util.List;

import sv.movistar.go.R;

public class GenreAdapter extends RecyclerView.Adapter {

    private static final String TAG = "n";

    private final List<Genre> genres = new ArrayList<>();
    private final LayoutInflater inflater;

    final GenreSelectionListener listener;

    public GenreAdapter(Context context, GenreSelectionListener callback) {
        listener = callback;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String genreText = "";

        GenreViewHolder genreHolder = (GenreViewHolder) holder;
        final Genre genre = genres.get(position);

        // With genres A, B and C, positions 0 and 1 show "A," and "B,", and position 2 shows "C".
        // A single genre gets no comma.
        if (genres.size() > 1 && position != (genres.size() - 1)) {
            genreText = DeviceUtils.formatText(genre.name) + ",";
        } else {
            genreText = DeviceUtils.formatText(genre.name);
        }
        genreHolder.nameView.setText(genreText);

        genreHolder.nameView.setOnClickListener(new GenreClickListener(this, genre));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the inflater ignores the item's layout_ attributes, so the
        // RecyclerView's layout manager supplies the item's params.
        View view = inflater.inflate(R.layout.item_detail_genre, null, false);
        return new GenreViewHolder(this, view);
    }

    public final void setGenres(List<Genre> newGenres) {
        // A null or empty list keeps the current genres on screen, so this method can never empty
        // the list.
        if (newGenres == null || newGenres.isEmpty()) return;

        genres.clear();
        genres.addAll(newGenres);
        notifyDataSetChanged();
    }

}
