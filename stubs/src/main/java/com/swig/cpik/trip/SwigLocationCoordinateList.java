/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a list of coordinates.
 */
package com.swig.cpik.trip;

import com.swig.cpik.SwigObject;

public class SwigLocationCoordinateList extends SwigObject {
	private final java.util.ArrayList<SwigLocationCoordinate> mItems = new java.util.ArrayList<SwigLocationCoordinate>();

	public SwigLocationCoordinateList() {
	}

	public void Add(SwigLocationCoordinate item) {
		mItems.add(item);
	}

	public long Count() {
		return mItems.size();
	}

	public SwigLocationCoordinate Get(int index) {
		return mItems.get(index);
	}
}
