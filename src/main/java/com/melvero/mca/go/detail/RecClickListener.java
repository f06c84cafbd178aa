/*
 * Forwards a tap on the REC button to onRec, whatever label the button shows.
 */
package com.melvero.mca.go.detail;

import android.view.View;

final class RecClickListener implements View.OnClickListener {

	final LiveChannelButtonAdapter adapter;
	
	RecClickListener(LiveChannelButtonAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		adapter.actionListener.onRec();
	}

}
