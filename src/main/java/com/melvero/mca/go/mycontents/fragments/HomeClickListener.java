/*
 * Click handler that sends the user home by posting a HOME event on the menu event bus.
 */
package com.melvero.mca.go.mycontents.fragments;

import android.view.View;

import com.melvero.mca.go.events.bus.MenuEventBus;
import com.melvero.mca.go.events.types.MenuEventType;

final class HomeClickListener implements View.OnClickListener {
	final UserTagListFragment owner;
	
	HomeClickListener(UserTagListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		// Go Home
		MenuEventBus.post(MenuEventType.HOME);
	}
}
