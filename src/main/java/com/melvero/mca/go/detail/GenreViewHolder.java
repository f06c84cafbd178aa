/*
 * Holds the single label of a genre item and underlines it when the holder is built.
 */
package com.melvero.mca.go.detail;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import sv.movistar.go.R;

final class GenreViewHolder  extends RecyclerView.ViewHolder {

    final GenreAdapter adapter;

    TextView nameView;

    public GenreViewHolder(GenreAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameView = (TextView) itemView.findViewById(R.id.text_genre);
        // OR-ing the flag adds the underline and keeps the paint flags already set on the view.
        nameView.setPaintFlags(nameView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

}
