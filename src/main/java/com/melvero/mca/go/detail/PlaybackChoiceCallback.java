/*
 * Receives the rights check started by EpisodeActionCallback.clearSubscriptions. Of its methods,
 * only onFailure records an action, choosing cast or local playback for the parent's episode.
 */
package com.melvero.mca.go.detail;

import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.subscription.view.SubscriptionPresenter;
import com.melvero.mca.gvpclient.model.type.MediaType;

final class PlaybackChoiceCallback implements SubscriptionPresenter {
	
	final EpisodeActionCallback parent;
	
	PlaybackChoiceCallback(EpisodeActionCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onStop() {
	}

	/**
	 * Castability is checked for the catalog entry's itemId as a movie, while the action is stored
	 * under the episode's id.
	 */
	@Override
	public final void onFailure() {
		CastManager cast = CastManager.getInstance();
		if(cast != null && cast.canCast(parent.item.itemId, MediaType.MOVIE)) {
			parent.adapter.actions.append(parent.episode.id, EpisodeAction.PLAY_IN_CC);
		} else {
			parent.adapter.actions.append(parent.episode.id, EpisodeAction.PLAY_VOD);
		}
	}

}
