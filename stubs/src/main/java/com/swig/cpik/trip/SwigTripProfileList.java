/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a list of routing profiles.
 */
package com.swig.cpik.trip;

import com.swig.cpik.SwigObject;

public class SwigTripProfileList extends SwigObject {
	private final java.util.ArrayList<SwigTripProfile> mItems = new java.util.ArrayList<SwigTripProfile>();

	public SwigTripProfileList() {
	}

	public void Add(SwigTripProfile item) {
		mItems.add(item);
	}

	public long Count() {
		return mItems.size();
	}

	public SwigTripProfile Get(int index) {
		return mItems.get(index);
	}
}
