package com.melvero.mca.go.detail;

import android.view.View;

/**
 * Forwards a SHARE tap to the adapter's actionListener.onShare.
 */
final class ShareClickListener2 implements View.OnClickListener {

	final LiveChannelButtonAdapter adapter;
	
	ShareClickListener2(LiveChannelButtonAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		adapter.actionListener.onShare();
	}

}
