package com.melvero.mca.gvpclient.request.user.tags;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.request.uniapi.UniapiPostRequest;

/**
 * Removes an item's tag for the session's user (UNIAPI UserService.svc/RemoveUserTag); answers
 * true when the tag was there.
 */
public class TagRemoveRequest extends UniapiPostRequest {

	public TagRemoveRequest(Session session, ProductType productType, long itemId, TagType tagType) {
		super(session);
		setServicePath("UserService.svc/");
		setMethodName("RemoveUserTag");
		mQueryStringParams.put("productType", String.valueOf(productType.value()));
		mQueryStringParams.put("itemId", String.valueOf(itemId));
		mQueryStringParams.put("tagType", String.valueOf(tagType.value()));
	}
}
