/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the lanes ahead.
 */
package com.swig.cpik.guidance;

import com.swig.cpik.SwigObject;

public class SwigLaneInfoList extends SwigObject {
	private final java.util.ArrayList<SwigLaneInfo> mItems = new java.util.ArrayList<SwigLaneInfo>();

	public SwigLaneInfoList() {
	}

	public void Add(SwigLaneInfo item) {
		mItems.add(item);
	}

	public long Count() {
		return mItems.size();
	}

	public SwigLaneInfo Get(int index) {
		return mItems.get(index);
	}
}
