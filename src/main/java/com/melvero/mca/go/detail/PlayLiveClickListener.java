/*
 * Forwards a tap on the PLAY_LIVE button to onPlay, the same call PlayChannelClickListener makes.
 */
package com.melvero.mca.go.detail;

import android.view.View;

final class PlayLiveClickListener implements View.OnClickListener {

	final LiveChannelButtonAdapter adapter;
	
	PlayLiveClickListener(LiveChannelButtonAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		adapter.actionListener.onPlay();
	}

}
