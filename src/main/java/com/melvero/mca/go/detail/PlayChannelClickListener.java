/*
 * Forwards a tap on the PLAY_CHANNEL button of an upcoming program to onPlay.
 */
package com.melvero.mca.go.detail;

import android.view.View;

final class PlayChannelClickListener implements View.OnClickListener {

	final LiveChannelButtonAdapter adapter;
	
	PlayChannelClickListener(LiveChannelButtonAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		adapter.actionListener.onPlay();
	}

}
