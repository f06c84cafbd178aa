/*
 * Forwards a tap on the RESTART button to the adapter's onRestart action.
 */
package com.melvero.mca.go.detail;

import android.view.View;

final class RestartClickListener implements View.OnClickListener {

	final LiveChannelButtonAdapter adapter;
	
	RestartClickListener(LiveChannelButtonAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		adapter.actionListener.onRestart();
	}

}
