/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a list of hazardous material classes.
 */
package com.swig.cpik.trip;

import com.swig.cpik.SwigObject;

public class SwigHazmatList extends SwigObject {
	private final java.util.ArrayList<SwigHazmatType> mItems = new java.util.ArrayList<SwigHazmatType>();

	public SwigHazmatList() {
	}

	public void Add(SwigHazmatType item) {
		mItems.add(item);
	}

	public long Count() {
		return mItems.size();
	}

	public SwigHazmatType Get(int index) {
		return mItems.get(index);
	}
}
