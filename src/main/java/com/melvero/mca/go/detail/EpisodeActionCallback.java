package com.melvero.mca.go.detail;

import com.melvero.mca.go.common.models.CatalogEntry;
import com.melvero.mca.go.detail.rights.RightsChecker;
import com.melvero.mca.go.subscription.view.SubscriptionView;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

import java.util.List;

/**
 * Turns each SubscriptionView callback into an action recorded in presenter.actions under this
 * episode's id. clearSubscriptions records nothing itself and defers to a rights check.
 */
final class EpisodeActionCallback implements SubscriptionView {
	
	final DetailPresenter presenter;
	
	final ItaasEpisode episode;
	
	final CatalogEntry item;
	
	EpisodeActionCallback(DetailPresenter presenter, ItaasEpisode episode, CatalogEntry item) {
		this.presenter = presenter;
		this.episode = episode;
		this.item = item;
	}

	@Override
	public final void showSubscriptionList(List<ItaasSubscription> subscriptions) {
		presenter.actions.append(episode.id, EpisodeAction.SUBSCRIPTION);
	}

	@Override
	public final void clearSubscriptions() {
		// The outcome comes through PlaybackChoiceCallback, which reads presenter, episode and
		// item back from this object.
		RightsChecker rc = new RightsChecker(presenter.context, item);
		rc.check(new PlaybackChoiceCallback(this));
	}

	@Override
	public final void showRetry() {
		presenter.actions.append(episode.id, EpisodeAction.EXTERNAL_CATCHUP);
	}
	
	@Override
	public final void hideContent() {
		presenter.actions.append(episode.id, EpisodeAction.RENT);
	}

	@Override
	public final void onDismiss() {
		presenter.actions.append(episode.id, EpisodeAction.BLOCK_TVOD);
	}

}
