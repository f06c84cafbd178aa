/*
 * Forwards a tap on the subscription button, for one offer or several, to onSubscribe.
 */
package com.melvero.mca.go.detail;

import android.view.View;

final class SubscriptionClickListener implements View.OnClickListener {

	final LiveChannelButtonAdapter adapter;
	
	SubscriptionClickListener(LiveChannelButtonAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		adapter.actionListener.onSubscribe();
	}

}
