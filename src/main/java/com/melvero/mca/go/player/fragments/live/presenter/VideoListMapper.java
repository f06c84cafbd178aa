/*
 * Wraps a list of videos in a ValueHolder, the form VideosObserver unpacks through its videos
 * field; a non-List input throws ClassCastException.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import java.util.List;

import io.reactivex.functions.Function;

final class VideoListMapper implements Function {
	final LivePlayerPresenter presenter;

    VideoListMapper(LivePlayerPresenter livePlayerPresenter) {
        this.presenter = livePlayerPresenter;
    }
	
    @Override
    public final Object apply(Object o) {
    	List videos = (List) o;
    	ValueHolder v = new ValueHolder<>(videos);
        return v;
    }
}
