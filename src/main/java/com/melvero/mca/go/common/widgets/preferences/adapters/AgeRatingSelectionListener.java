package com.melvero.mca.go.common.widgets.preferences.adapters;

import com.melvero.mca.gvpclient.model.AgeRating;

/**
 * Told of the age rating that the user picks in an {@link AgeRatingAdapter}.
 */
public interface AgeRatingSelectionListener
{
	void onRatingSelected(AgeRating rating);
}
