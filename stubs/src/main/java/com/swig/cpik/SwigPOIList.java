/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a list of points of interest.
 */
package com.swig.cpik;

public class SwigPOIList extends SwigObject {
	private final java.util.ArrayList<SwigPOI> mItems = new java.util.ArrayList<SwigPOI>();

	public SwigPOIList() {
	}

	public void Add(SwigPOI item) {
		mItems.add(item);
	}

	public long Count() {
		return mItems.size();
	}

	public SwigPOI Get(int index) {
		return mItems.get(index);
	}
}
