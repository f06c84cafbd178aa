/*
 * Holds one lazily created shared instance whose callbacks map item ids to weakly held tag
 * listeners. The tag request and result callbacks read and clear those entries.
 */
package com.melvero.mca.go.core.content.tags;

import android.util.LongSparseArray;

import com.melvero.mca.go.core.content.tags.listener.TagStatusListener;

import java.lang.ref.WeakReference;

public class TagStatusManager {

	private static TagStatusManager instance;

	public LongSparseArray<WeakReference<TagStatusListener>> callbacks = new LongSparseArray<WeakReference<TagStatusListener>>();

	public static TagStatusManager getInstance() {
		if (instance == null) {
			instance = new TagStatusManager();
		}
		return instance;
	}

}
