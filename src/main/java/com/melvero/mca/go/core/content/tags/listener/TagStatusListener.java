/*
 * Receives the outcome of a tag add or remove request for one item.
 */
package com.melvero.mca.go.core.content.tags.listener;

import com.melvero.mca.gvpclient.model.type.TagType;

public interface TagStatusListener {

	void onTagAdded(TagType tagType);

	void onTagRemoved(TagType tagType);

	void onTagError(TagType tagType, int errorCode);

}
