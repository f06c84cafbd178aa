/*
 * RecyclerView adapter over its own list of PVRRecordingSchedule rows. setItems replaces the list,
 * addItems appends a page and removeItem drops one, each with the matching notify call so that
 * only the changed rows are redrawn. Rows come from item_mytv_recording. The static landscape
 * flag, set by updateLayout, picks how the info line is joined. A tap on the action button goes to
 * the listener with this adapter and the row's recording.
 */
package com.melvero.mca.go.mycontents.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sv.movistar.go.R;

/**
 * Rows of recordings: title, channel and time, and a button for the recording's action (delete).
 */
public class RecordingsAdapter extends RecyclerView.Adapter<RecordingsAdapter.Holder> {

	/** In landscape the channel and time share one line with the title's row. */
	static boolean landscape;

	/**
	 * Set by the owner after construction; while it is null, taps on the action button do nothing.
	 */
	public RecordingsAdapterListener listener;
	final Context context;
	final int width;
	final int height;
	final List<PVRRecordingSchedule> items = new ArrayList<PVRRecordingSchedule>();

	public RecordingsAdapter(Context context, int width, int height) {
		this.context = context;
		this.width = width;
		this.height = height;
	}

	/** Takes the orientation of the activity for the rows laid out next. */
	public static void updateLayout(Activity activity) {
		// A null activity counts as portrait. Because the flag is static, it applies to every
		// adapter's next bound rows; rows already bound keep their separator until they are bound
		// again.
		landscape = activity != null && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public void setItems(List<PVRRecordingSchedule> recordings) {
		items.clear();
		items.addAll(recordings);
		notifyDataSetChanged();
	}

	public void addItems(List<PVRRecordingSchedule> recordings) {
		// The start is the size before the append, so with 100 rows and 50 new ones, positions 100
		// to 149 are reported as inserted.
		int start = items.size();
		items.addAll(recordings);
		notifyItemRangeInserted(start, recordings.size());
	}

	/** Drops one recording (after its deletion). */
	public void removeItem(PVRRecordingSchedule recording) {
		// indexOf matches by equals. A recording that isn't in the list is ignored rather than
		// reported.
		int position = items.indexOf(recording);
		if (position >= 0) {
			items.remove(position);
			notifyItemRemoved(position);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mytv_recording, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		final PVRRecordingSchedule recording = items.get(position);
		holder.title.setText(recording.title);
		// startTime is in seconds, so it is multiplied by 1000L to get Date's milliseconds as a
		// long (1000 s becomes 1,000,000 ms). The date and time use the device's locale formats.
		String time = DateFormat.getMediumDateFormat(context).format(new Date(recording.startTime * 1000L)) + " "
				+ DateFormat.getTimeFormat(context).format(new Date(recording.startTime * 1000L));
		// Without a channel only the time shows. Otherwise the channel and time are joined by a
		// middle dot in landscape or by a line break in portrait.
		holder.info.setText(recording.channelName == null ? time : recording.channelName + (landscape ? " · " : "\n") + time);
		// A new listener is set on each bind and captures this row's recording, so a recycled
		// holder never acts on the row it showed before.
		holder.action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onRecordingAction(RecordingsAdapter.this, recording);
				}
			}
		});
	}

	static final class Holder extends RecyclerView.ViewHolder {
		final TextView title;
		final TextView info;
		final View action;

		Holder(View view) {
			super(view);
			title = (TextView) view.findViewById(R.id.text_title_mytv_recording);
			info = (TextView) view.findViewById(R.id.text_info_mytv_recording);
			action = view.findViewById(R.id.button_action_mytv_recording);
		}
	}
}
