package com.melvero.mca.go.mycontents.fragments;

import android.view.View;

import com.melvero.mca.go.events.bus.MenuEventBus;
import com.melvero.mca.go.events.types.MenuEventType;

/**
 * The empty recordings state's button: back to the home menu.
 */
final class NoRecordingsClickListener implements View.OnClickListener {
	final MyTVBaseFragment owner;

	NoRecordingsClickListener(MyTVBaseFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MenuEventBus.post(MenuEventType.HOME);
	}
}
