/*
 * Holds the child views of one inflated episode row, found by id once when the holder is built.
 * The adapter and its click listeners then bind and toggle the row through these fields instead of
 * searching the view tree on every bind.
 */
package com.melvero.mca.go.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.mca.go.common.widgets.layouts.LabelDetailLayout;
import com.melvero.mca.go.common.widgets.layouts.PlaybackInfoLayout;
import com.melvero.mca.go.common.widgets.progressbar.ProgramProgressBar;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;

import sv.movistar.go.R;

/**
 * Row views for one episode. The fields are public and non-final so the adapter and listeners
 * can use them directly. The visibility of expandableLayout serves as the row's expanded state.
 */
public final class EpisodeViewHolder extends RecyclerView.ViewHolder {

    final EpisodesAdapter adapter;

    public LinearLayout clickableLayout;
    public LinearLayout expandableLayout;
    public DecoratorTextView titleView;
    public ImageButton imageButton;
    public TextView numberView;
    public ProgramProgressBar progressBar;
    public PlaybackInfoLayout playbackInfo;
    public View expirationLine;
    public LabelDetailLayout expirationDate;

    public EpisodeViewHolder(EpisodesAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        // Each cast assumes the row layout gives that id to a widget of the named type. A
        // different type throws ClassCastException here, and an absent id leaves the field null.
        clickableLayout = (LinearLayout) itemView.findViewById(R.id.clickable_layout_episode);
        expandableLayout = (LinearLayout) itemView.findViewById(R.id.expandable_layout_episode);
        titleView = (DecoratorTextView) itemView.findViewById(R.id.text_title_episode);
        imageButton = (ImageButton) itemView.findViewById(R.id.image_episode);
        numberView = (TextView) itemView.findViewById(R.id.text_number_episode);
        progressBar = (ProgramProgressBar) itemView.findViewById(R.id.progress_bar_episode);
        playbackInfo = (PlaybackInfoLayout) itemView.findViewById(R.id.widget_playback_info_episode);
        // expirationLine is kept as a plain View, so the layout may use any widget for it.
        expirationLine = itemView.findViewById(R.id.expiration_line_episode);
        expirationDate = (LabelDetailLayout) itemView.findViewById(R.id.expiration_date_episode);
    }

}
