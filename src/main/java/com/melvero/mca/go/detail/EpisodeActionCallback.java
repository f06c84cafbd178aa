package com.melvero.mca.go.detail;

import com.melvero.mca.go.common.models.CatalogEntry;
import com.melvero.mca.go.detail.rights.RightsChecker;
import com.melvero.mca.go.subscription.view.SubscriptionView;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

import java.util.List;

/**
 * Turns each SubscriptionView callback into an action recorded in adapter.actions under this
 * episode's id. clearSubscriptions records nothing itself and defers to a rights check.
 */
final class EpisodeActionCallback implements SubscriptionView {
	
	final EpisodesAdapter adapter;
	
	final ItaasEpisode episode;
	
	final CatalogEntry item;
	
	EpisodeActionCallback(EpisodesAdapter adapter, ItaasEpisode episode, CatalogEntry item) {
		this.adapter = adapter;
		this.episode = episode;
		this.item = item;
	}

	@Override
	public final void showSubscriptionList(List<ItaasSubscription> subscriptions) {
		adapter.actions.append(episode.id, EpisodeAction.SUBSCRIPTION);
	}

	@Override
	public final void clearSubscriptions() {
		// The outcome comes through PlaybackChoiceCallback, which reads adapter, episode and
		// item back from this object.
		RightsChecker rc = new RightsChecker(adapter.context, item);
		rc.check(new PlaybackChoiceCallback(this));
	}

	@Override
	public final void showRetry() {
		adapter.actions.append(episode.id, EpisodeAction.EXTERNAL_CATCHUP);
	}
	
	@Override
	public final void hideContent() {
		adapter.actions.append(episode.id, EpisodeAction.RENT);
	}

	@Override
	public final void onDismiss() {
		adapter.actions.append(episode.id, EpisodeAction.BLOCK_TVOD);
	}

}
