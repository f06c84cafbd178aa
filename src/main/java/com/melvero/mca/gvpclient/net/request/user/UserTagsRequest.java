package com.melvero.mca.gvpclient.net.request.user;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * The user's tags of the given types on contents of the given movie types, a page at a time
 * (UNIAPI UserService.svc/GetUserTags).
 */
public class UserTagsRequest extends UniapiRequest<GVPPaginatedList<UserTag>> {

	public UserTagsRequest(Session session, TagType[] tags, MovieType[] movieTypes) {
		super(session);
		setServicePath("UserService.svc/");
		setMethodName("GetUserTags");
		StringBuilder tagTypes = new StringBuilder();
		for (TagType tag : tags) {
			tagTypes.append(tagTypes.length() == 0 ? "" : ",").append(tag.value());
		}
		StringBuilder types = new StringBuilder();
		for (MovieType type : movieTypes) {
			types.append(types.length() == 0 ? "" : ",").append(type.value());
		}
		mQueryStringParams.put("tagTypes", tagTypes.toString());
		mQueryStringParams.put("movieTypes", types.toString());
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
		return new TypeReference<GVPPaginatedList<UserTag>>() { }.getType();
	}
}
