package com.melvero.mca.go.common.widgets.preferences.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.melvero.mca.gvpclient.model.AgeRating;

import java.util.List;

/**
 * The age ratings as a single-choice list: a tap checks one row and tells the listener.
 */
public class AgeRatingAdapter extends BaseAdapter
{
	final List<AgeRating> ratings;
	final AgeRatingSelectionListener listener;
	final LayoutInflater inflater;
	AgeRating selected;

	public AgeRatingAdapter(Context context, List<AgeRating> ratings, AgeRatingSelectionListener listener)
	{
		this.ratings = ratings;
		this.listener = listener;
		this.inflater = LayoutInflater.from(context);
	}

	/** The checked rating, or null. */
	public AgeRating getSelected()
	{
		return selected;
	}

	/** Checks the rating of this age, if the list has one, without telling the listener; returns it. */
	public AgeRating selectAge(int age)
	{
		for (AgeRating rating : ratings)
		{
			if (rating.age == age)
			{
				selected = rating;
				notifyDataSetChanged();
				return rating;
			}
		}
		return null;
	}

	@Override
	public int getCount()
	{
		return ratings == null ? 0 : ratings.size();
	}

	@Override
	public AgeRating getItem(int position)
	{
		return ratings.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return getItem(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
				: inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false));
		final AgeRating rating = getItem(position);
		row.setText(rating.title);
		row.setChecked(rating == selected);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selected = rating;
				notifyDataSetChanged();
				listener.onRatingSelected(rating);
			}
		});
		return row;
	}
}
