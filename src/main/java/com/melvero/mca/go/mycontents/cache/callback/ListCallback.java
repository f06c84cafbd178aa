package com.melvero.mca.go.mycontents.cache.callback;

import com.melvero.mca.go.mycontents.model.ContentState;

import java.util.List;

/**
 * A listener of one list of the user tag cache.
 */
public interface ListCallback {

	/** The list this listener shows. */
	ContentState getListType();

	/** The list is loaded (or loaded again). */
	void onList(ContentState type, List<?> list);

	/** The list is about to be fetched again: drop what is shown. */
	void onReset();

	/** The list could not be loaded; it will be fetched on the next request. */
	void onLoadStart(ContentState type);

}
