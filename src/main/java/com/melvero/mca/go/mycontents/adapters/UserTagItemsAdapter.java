/*
 * RecyclerView adapter for a mixed list of UserTag and SimpleItem objects. setItems copies the
 * list, and each row's title and click id are read from whichever of the two types the item is. A
 * tap posts a DetailEvent with that id on the default EventBus, so the adapter needs no listener
 * of its own.
 */
package com.melvero.mca.go.mycontents.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.mca.go.bus.events.DetailEvent;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.UserTag;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import sv.movistar.go.R;

/**
 * Rows of one of the user's lists (tags, transactional items): the content's title; a tap opens
 * its detail.
 */
public class UserTagItemsAdapter extends RecyclerView.Adapter<UserTagItemsAdapter.Holder> {

	final List<Object> items = new ArrayList<Object>();

	/**
	 * A null list empties the rows; UserTagListFragment.onReset relies on this to clear the page
	 * while the list is fetched again.
	 */
	public void setItems(List<?> list) {
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mytv_tag, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		Object item = items.get(position);
		// Any item that is not a UserTag is cast to SimpleItem. A UserTag opens the id of the
		// content it tags (taggedContentID).
		final long id = item instanceof UserTag ? ((UserTag) item).taggedContentID : ((SimpleItem) item).id;
		holder.title.setText(item instanceof UserTag ? ((UserTag) item).title : ((SimpleItem) item).title);
		// The id is captured as a final per bind, so a recycled holder posts the id of the row it
		// now shows.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new DetailEvent(id, null, null));
			}
		});
	}

	static final class Holder extends RecyclerView.ViewHolder {
		final TextView title;

		Holder(View view) {
			super(view);
			title = (TextView) view.findViewById(R.id.text_title_mytv_item);
		}
	}
}
