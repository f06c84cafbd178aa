package com.melvero.mca.gvpclient.request.uniapi.content;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

/**
 * A VoD item (movie or series) as the session's user sees it: with the user's tags, what gives the
 * right to watch it and its prices (UNIAPI ContentService.svc/GetContentDetails).
 */
public class ContentDetailRequest extends UniapiRequest<SimpleItem> {

	public ContentDetailRequest(Session session, long itemId) {
		super(session);
		setServicePath("ContentService.svc/");
		setMethodName("GetContentDetails");
		mQueryStringParams.put("itemId", String.valueOf(itemId));
		cacheKey = createCacheKey();
	}

	@Override
	public Type getType() {
		return SimpleItem.class;
	}
}
