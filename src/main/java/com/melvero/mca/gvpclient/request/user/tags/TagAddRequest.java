package com.melvero.mca.gvpclient.request.user.tags;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.request.uniapi.UniapiPostRequest;

/**
 * Tags an item for the session's user (UNIAPI UserService.svc/AddUserTag), with the tag's value
 * when one is given; answers true when done.
 */
public class TagAddRequest extends UniapiPostRequest {

	public TagAddRequest(Session session, ProductType productType, long itemId, TagType tagType, Object extra) {
		super(session);
		setServicePath("UserService.svc/");
		setMethodName("AddUserTag");
		mQueryStringParams.put("productType", String.valueOf(productType.value()));
		mQueryStringParams.put("itemId", String.valueOf(itemId));
		mQueryStringParams.put("tagType", String.valueOf(tagType.value()));
		if (extra != null) {
			mQueryStringParams.put("tagValue", String.valueOf(extra));
		}
	}
}
