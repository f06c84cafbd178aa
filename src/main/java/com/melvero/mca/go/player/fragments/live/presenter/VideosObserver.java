/*
 * Consumes the loaded video list for the presenter. It replaces fabrixUrls with the result and
 * plays the current channel when fabrix is active and urls exist, then clears the pending request
 * and reports completion.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import java.util.Collection;

import io.reactivex.observers.DisposableSingleObserver;

final class VideosObserver extends DisposableSingleObserver {
	final LivePlayerPresenter presenter;

	VideosObserver(LivePlayerPresenter livePlayerPresenter) {
		this.presenter = livePlayerPresenter;
	}
	
	@Override
	public final void onSuccess(Object o) {
		ValueHolder result = (ValueHolder) o;
            
    	// Clearing first means a null list leaves fabrixUrls empty rather than keeping old urls.
    	this.presenter.fabrixUrls.clear();
    	
    	boolean isEmpty = result.videos == null;
    	if (!isEmpty) {
        	this.presenter.fabrixUrls.addAll((Collection) result.videos);    		
    	}

		if (this.presenter.fabrixActive && !this.presenter.fabrixUrls.isEmpty()) {
			this.presenter.play(this.presenter.playbackState.getChannelId());
		}
		
		LivePlayerPresenter.clearFabrixRequest(this.presenter);
        
        this.presenter.onVideosLoaded();
		
	}

	@Override
	public final void onError(Throwable error) {
        // the restart service failed the restart being played
        if (this.presenter.fabrixActive) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.melvero.mca.go.fabrix.events.FabrixErrorEvent());
        }
        // Errors leave the list empty, and both outcomes end with clearFabrixRequest followed by
        // onVideosLoaded.
        this.presenter.fabrixUrls.clear();
		LivePlayerPresenter.clearFabrixRequest(this.presenter);

        this.presenter.onVideosLoaded();		
	}
}
