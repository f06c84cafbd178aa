/*
 * Forwards a tap on the live share button to the adapter's onShare action.
 */
package com.melvero.mca.go.detail;

import android.view.View;

final class LiveShareClickListener implements View.OnClickListener {

	final LiveChannelButtonAdapter adapter;
	
	LiveShareClickListener(LiveChannelButtonAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		adapter.actionListener.onShare();
	}

}
