/*
 * Maps an array of results to a list that holds only its Video elements.
 */
package com.melvero.mca.go.player.fragments.live.presenter;

import com.melvero.mca.gvpclient.model.interfaces.Video;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

final class VideoArrayFilter implements Function {
	final LivePlayerPresenter presenter;

    VideoArrayFilter(LivePlayerPresenter livePlayerPresenter) {
        this.presenter = livePlayerPresenter;
    }

    @Override
    public final Object apply(Object o) {
    	// The input must be an Object array. Order is kept and null or non-Video entries are
    	// dropped, so [v1, null, "x", v2] gives [v1, v2] and an all-null array gives an empty
    	// list.
    	Object[] objects = (Object[]) o;
    	List<Video> videos = new ArrayList<Video>();
    	for (Object object : objects) {
            if (object != null && (object instanceof Video)) {
                videos.add((Video) object);
            }
        }
        return videos;
    }
}
