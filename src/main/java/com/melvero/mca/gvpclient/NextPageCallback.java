package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.database.CacheDatabase;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.CacheableRequest;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

/**
 * Receives a further page of a paginated request: adds its items to the list, stores the list,
 * then asks for the page after it or hands the whole list to the caller.
 */
final class NextPageCallback extends ResponseCallback<GVPPaginatedList> {

    private final CacheableRequest request;
    private final CacheDatabase cache;
    private final String pageKey;
    private final ResponseCallback data;
    private final long requestTime;
    private final GVPPaginatedList list;
    private final boolean addNextPage;
    final String cacheKey;

    NextPageCallback(CacheableRequest request, CacheDatabase cache, String pageKey, ResponseCallback data, long requestTime,
                     GVPPaginatedList list, boolean addNextPage, String cacheKey) {
        this.request = request;
        this.cache = cache;
        this.pageKey = pageKey;
        this.data = data;
        this.requestTime = requestTime;
        this.list = list;
        this.addNextPage = addNextPage;
        this.cacheKey = cacheKey;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(GVPPaginatedList page) {
        if (page != null && page.list != null) {
            list.list.addAll(page.list);
        }
        if (cache != null) {
            cache.put(pageKey, list, requestTime);
        }
        // a page that brings nothing ends the walk, whatever the count says
        if (addNextPage && page != null && page.list != null && !page.list.isEmpty() && PaginatedCallback.hasMore(list)) {
            request.setOffset(list.list.size());
            GVPClient.getNextPage(cache, request, pageKey, 0, true, list, data);
        } else {
            data.onSuccess(list);
        }
    }

    @Override
    public void onError(ClientException e) {
        data.onError(e);
    }
}
