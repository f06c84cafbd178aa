package com.melvero.mca.go.core.content.tags;

import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.Tag;
import com.melvero.mca.gvpclient.model.type.TagType;

import java.util.ArrayList;

/**
 * Updates the value of a tag on an item, adding the tag if it is missing.
 */
public class TagStatusUpdater {

	/**
	 * Mutates the given item and returns that same item; a null item returns null.
	 */
	public static SimpleItem updateTagStatus(SimpleItem item, TagType tagType, boolean value) {


		if (item == null)
			return null;

		// Initializes tags if requested
		if (item.tags == null)
			item.tags = new ArrayList<>();

		// Updates the video object
		boolean tagFound = false;

		// There is no break, so every tag of the matching type gets the value, including
		// duplicates.
		for (Tag tag : item.tags) {

			if (tag.type() == tagType) {
				tag.value = value;
				tagFound = true;
			}
		}

		// A new tag is appended only when no existing tag matched.
		if (!tagFound) {
			Tag newTag = new Tag();
			newTag.type = tagType.value();
			newTag.value = value;
			item.tags.add(newTag);
		}

		return item;
	}
}
