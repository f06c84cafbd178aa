package com.melvero.mca.go.common.widgets.textsviews;

import android.content.Context;
import android.preference.Preference;

/**
 * A preference row built by code (such as one per trusted device).
 */
public class DecoratorPreference extends Preference
{
	public DecoratorPreference(Context context)
	{
		super(context);
	}
}
