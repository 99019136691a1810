/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a list of map data sets.
 */
package com.swig.cpik.mapdata;

import com.swig.cpik.SwigObject;

public class SwigMapDataSetList extends SwigObject {
	private final java.util.ArrayList<SwigMapDataSet> mItems = new java.util.ArrayList<SwigMapDataSet>();

	public SwigMapDataSetList() {
	}

	public void Add(SwigMapDataSet item) {
		mItems.add(item);
	}

	public long Count() {
		return mItems.size();
	}

	public SwigMapDataSet Get(int index) {
		return mItems.get(index);
	}
}
