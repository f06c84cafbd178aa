/*
 * Lists filter choices as checkable rows and keeps a single selected id. Each bound row stores its
 * ThematicModel as the view's tag. On a click, the holder reads that tag and makes its id the
 * selected one. It then redraws every row so only the matching row stays checked, and finally
 * tells the listener with selected set to true. setSelectedItem lets the owner change the choice
 * from outside.
 */
package com.melvero.mca.go.thematic.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.melvero.mca.go.thematic.listeners.FilterSelectionListener;
import com.melvero.mca.go.thematic.models.ThematicModel;

import java.util.List;

import sv.movistar.go.R;

/**
 * A filter list with one choice picked at a time; a tap picks a choice and tells the listener.
 */
public class ThematicAdapter extends RecyclerView.Adapter<ThematicAdapter.Holder> {

    final List<ThematicModel> items;
    final FilterSelectionListener listener;
    /**
     * Id of the checked choice; if no item has this id, no row is checked.
     */
    long selectedId;

    public ThematicAdapter(List<ThematicModel> items, long selectedId, FilterSelectionListener listener) {
        this.items = items;
        this.selectedId = selectedId;
        this.listener = listener;
    }

    /** Picks the choice with this id; the rows are redrawn when refresh is true. */
    public void setSelectedItem(long id, boolean refresh) {
        selectedId = id;
        if (refresh) {
            // notifyDataSetChanged rebinds every row, which is needed because the previously
            // checked row must also lose its check.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thematic_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ThematicModel item = items.get(position);
        holder.text.setText(item.title);
        holder.text.setChecked(item.id == selectedId);
        // The tag ties the row to the item bound to it now, so a recycled view reports the right
        // choice when clicked.
        holder.itemView.setTag(item);
    }

    /** A row: its choice's title, checked when picked. */
    final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final CheckedTextView text;

        Holder(View view) {
            super(view);
            // The inflated layout's root must be the CheckedTextView itself; otherwise this cast
            // fails.
            text = (CheckedTextView) view;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            final ThematicModel item = (ThematicModel) view.getTag();
            // The rows are redrawn before the listener runs, so the list already shows the new
            // choice when the listener reacts.
            setSelectedItem(item.id, true);
            // The listener may be null; then a pick only changes the list.
            if (listener != null) {
                listener.onItemSelected(item.id, true);
            }
        }
    }
}
