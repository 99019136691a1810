/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): map components left out of a download.
 */
package com.swig.cpik.mapdata;

import com.swig.cpik.SwigObject;

public class SwigMapImageComponentList extends SwigObject {
	private final java.util.ArrayList<Integer> mItems = new java.util.ArrayList<Integer>();

	public SwigMapImageComponentList() {
	}

	public void Add(Integer item) {
		mItems.add(item);
	}

	public long Count() {
		return mItems.size();
	}

	public Integer Get(int index) {
		return mItems.get(index);
	}
}
