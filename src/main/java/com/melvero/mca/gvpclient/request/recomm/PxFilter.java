package com.melvero.mca.gvpclient.request.recomm;

/**
 * The recommender's filter on the user's past activity.
 */
public enum PxFilter {
	PX_FILTER_NONE
}
