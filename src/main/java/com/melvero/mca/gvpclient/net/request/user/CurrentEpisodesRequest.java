/*
 * Describes the server call that returns, per series, the episode the user is currently watching,
 * and the runtime type its response is read into. The constructor sets the service path and method
 * name, then derives the cache key.
 */
package com.melvero.mca.gvpclient.net.request.user;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The episode the user is watching of each series (UNIAPI UserService.svc/GetCurrentEpisodes).
 */
public class CurrentEpisodesRequest extends UniapiRequest<List<CurrentEpisode>> {

	public CurrentEpisodesRequest(Session session) {
		super(session);
		setServicePath("UserService.svc/");
		setMethodName("GetCurrentEpisodes");
		// The key is computed last, once the service path and method name are set.
		cacheKey = createCacheKey();
	}

	@Override
	public Type getType() {
		// The anonymous TypeReference subclass keeps the full List<CurrentEpisode> argument, which
		// erasure would otherwise drop.
		return new TypeReference<List<CurrentEpisode>>() { }.getType();
	}
}
