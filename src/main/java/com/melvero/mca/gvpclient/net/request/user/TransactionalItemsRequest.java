package com.melvero.mca.gvpclient.net.request.user;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * The items the user bought or rented, a page at a time (UNIAPI
 * UserService.svc/GetTransactionalItems).
 */
public class TransactionalItemsRequest extends UniapiRequest<GVPPaginatedList<SimpleItem>> {

	public TransactionalItemsRequest(Session session) {
		super(session);
		setServicePath("UserService.svc/");
		setMethodName("GetTransactionalItems");
		mQueryStringParams.put("offset", "0");
		mQueryStringParams.put("limit", String.valueOf(GVPClient.getPageSize()));
		cacheKey = createCacheKey();
	}

	@Override
	public void setOffset(int offset) {
		mQueryStringParams.put("offset", String.valueOf(offset));
	}

	@Override
	public Type getType() {
		return new TypeReference<GVPPaginatedList<SimpleItem>>() { }.getType();
	}
}
