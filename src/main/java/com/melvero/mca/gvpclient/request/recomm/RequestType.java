package com.melvero.mca.gvpclient.request.recomm;

/**
 * The kind of answer asked of the recommender.
 */
public enum RequestType {
	RECOMM
}
