/*
 * Receives the result of the trusted-device sign-in started by
 * LiveChannelButtonAdapter.setChannel. On either outcome it rebuilds the live buttons for the
 * stored schedule and recordable flag, then shows them.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.SessionListener;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Builds the ON_NOW button list once trusted-device sign-in finishes.
 */
final class ScheduleCallback implements SessionListener {

	final LiveChannelButtonAdapter adapter;
	
	final LiveSchedule schedule;
	
	final boolean recordable;
	
	ScheduleCallback(LiveChannelButtonAdapter adapter, LiveSchedule schedule, boolean recordable) {
		this.adapter = adapter;
		this.schedule = schedule;
		this.recordable = recordable;
	}

	@Override
	public final void onError(ClientException e) {
		// A failed sign-in still shows the live buttons, only without RESTART.
		adapter.buildLiveButtons(this.schedule, this.recordable, false);
		showButtons();
	}

	@Override
	public final void onSessionReady(Session session) {
		// RESTART is requested only when the session allows start-over, and buildLiveButtons still
		// drops it while casting.
		if (session.startOverEnabled) {
			adapter.buildLiveButtons(this.schedule, this.recordable, true);
		} else {
			adapter.buildLiveButtons(this.schedule, this.recordable, false);
		}
		showButtons();
	}

	/** buildLiveButtons does not notify: the list built after the sign-in is shown here. */
	private void showButtons() {
		adapter.notifyDataSetChanged();
		adapter.callback.onButtonCountChanged(adapter.buttonTypes.size());
	}
}
