package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.database.CacheDatabase;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.BaseRequest;
import com.melvero.mca.gvpclient.request.CacheableRequest;
import com.melvero.mca.gvpclient.request.ResponseCallback;
import com.melvero.mca.gvpclient.throwables.client.ClientException;

import java.util.ArrayList;

/**
 * Receives the first page of a paginated request: stores it in the page cache, then either asks
 * for the next page or hands the list to the caller.
 */
final class PaginatedCallback<T> extends ResponseCallback<GVPPaginatedList<T>> {

    private final CacheDatabase cache;
    private final String cacheKey;
    private final ResponseCallback<GVPPaginatedList<T>> data;
    private final BaseRequest request;
    final String requestKey;
    private final long timeOut;
    private final boolean addNextPage;

    PaginatedCallback(CacheDatabase cache, String cacheKey, ResponseCallback<GVPPaginatedList<T>> data, BaseRequest request,
                      String requestKey, long timeOut, boolean addNextPage) {
        this.cache = cache;
        this.cacheKey = cacheKey;
        this.data = data;
        this.request = request;
        this.requestKey = requestKey;
        this.timeOut = timeOut;
        this.addNextPage = addNextPage;
    }

    /** True when the server holds more items than the list has. */
    static boolean hasMore(GVPPaginatedList<?> list) {
        return list.list != null && !list.list.isEmpty() && list.list.size() < list.count;
    }

    @Override
    public void onSuccess(GVPPaginatedList<T> list) {
        if (cache != null) {
            cache.put(cacheKey, list, ClientConfig.getServerTime());
        }
        if (addNextPage && list != null && hasMore(list)) {
            // the pages are added to a copy: the first page itself may be held by the request cache
            GVPPaginatedList<T> all = new GVPPaginatedList<T>();
            all.count = list.count;
            all.list = new ArrayList<T>(list.list);
            CacheableRequest next = (CacheableRequest) request;
            next.setOffset(all.list.size());
            GVPClient.getNextPage(cache, next, cacheKey, timeOut, true, all, data);
        } else {
            data.onSuccess(list);
        }
    }

    @Override
    public void onError(ClientException e) {
        data.onError(e);
    }
}
