/*
 * Describes the paged server call for the items the user bought or rented. The constructor fixes
 * the service path and method name and then the cache key. getType names the page wrapper as the
 * result type, not the bare item.
 */
package com.melvero.mca.gvpclient.net.request.user;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.uniapi.UniapiPageRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * The items the user bought or rented, a page at a time (UNIAPI
 * UserService.svc/GetTransactionalItems).
 */
public class TransactionalItemsRequest extends UniapiPageRequest<SimpleItem> {

	public TransactionalItemsRequest(Session session) {
		super(session);
		setServicePath("UserService.svc/");
		setMethodName("GetTransactionalItems");
		// Computed after the path and method name are set.
		cacheKey = createCacheKey();
	}

	@Override
	public Type getType() {
		// The result is a GVPPaginatedList of SimpleItem, one page, even though the class is
		// parameterised on SimpleItem alone.
		return new TypeReference<GVPPaginatedList<SimpleItem>>() { }.getType();
	}
}
