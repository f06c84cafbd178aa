package com.melvero.mca.gvpclient.request.content.media;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.MediaUrl;
import com.melvero.mca.gvpclient.request.service.ServiceRequest;

import java.util.List;

/**
 * Fetches where the medias of a content play from, with their DRM token and licence server: one
 * MediaUrl per media id, in the order asked.
 */
public class MediaUrlsRequest extends ServiceRequest<List<MediaUrl>> {

    public MediaUrlsRequest(Session session, long contentId, List<Long> mediaIds) {
        super(session, "media/urls", new org.codehaus.jackson.type.TypeReference<List<MediaUrl>>() { }.getType(), false);
        StringBuilder ids = new StringBuilder();
        for (Long id : mediaIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        parameters.put("contentId", String.valueOf(contentId));
        parameters.put("mediaIds", ids.toString());
        cacheKey = createCacheKey();
    }
}
