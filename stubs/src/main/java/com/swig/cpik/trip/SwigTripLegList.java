/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the legs of the route.
 */
package com.swig.cpik.trip;

import com.swig.cpik.SwigObject;

public class SwigTripLegList extends SwigObject {
	private final java.util.ArrayList<SwigTripLeg> mItems = new java.util.ArrayList<SwigTripLeg>();

	public SwigTripLegList() {
	}

	public void Add(SwigTripLeg item) {
		mItems.add(item);
	}

	public long Count() {
		return mItems.size();
	}

	public SwigTripLeg Get(int index) {
		return mItems.get(index);
	}
}
