/*
 * Describes the paged server call for the user's tags, filtered by tag types and movie types. The
 * constructor turns both enum arrays into comma-separated query parameters and only then derives
 * the cache key, so the filters are in place first.
 */
package com.melvero.mca.gvpclient.net.request.user;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.request.uniapi.UniapiPageRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * The user's tags of the given types on contents of the given movie types, a page at a time
 * (UNIAPI UserService.svc/GetUserTags).
 */
public class UserTagsRequest extends UniapiPageRequest<UserTag> {

	public UserTagsRequest(Session session, TagType[] tags, MovieType[] movieTypes) {
		super(session);
		setServicePath("UserService.svc/");
		setMethodName("GetUserTags");
		// The separator is added only once the builder is non-empty. For tags whose values are "a"
		// and "b" this gives "a,b", and an empty array gives "".
		StringBuilder tagTypes = new StringBuilder();
		for (TagType tag : tags) {
			tagTypes.append(tagTypes.length() == 0 ? "" : ",").append(tag.value());
		}
		StringBuilder types = new StringBuilder();
		// The same comma joining as for the tags, over each movie type's value().
		for (MovieType type : movieTypes) {
			types.append(types.length() == 0 ? "" : ",").append(type.value());
		}
		mQueryStringParams.put("tagTypes", tagTypes.toString());
		mQueryStringParams.put("movieTypes", types.toString());
		// Comes after both filters are put into the query parameters, so requests with different
		// filters are not built before the parameters exist.
		cacheKey = createCacheKey();
	}

	@Override
	public Type getType() {
		return new TypeReference<GVPPaginatedList<UserTag>>() { }.getType();
	}
}
