package com.melvero.mca.go.player.fragments.live.presenter;

import java.util.List;

final class VideoListMapper implements io.reactivex.c.e {
	final LivePlayerPresenter presenter;

    VideoListMapper(LivePlayerPresenter livePlayerPresenter) {
        this.presenter = livePlayerPresenter;
    }
	
    @Override
    public final Object a(Object o) {
    	List videos = (List) o;
    	ValueHolder v = new ValueHolder<>(videos);
        return v;
    }
}
