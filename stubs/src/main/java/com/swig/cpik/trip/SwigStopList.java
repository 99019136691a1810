/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a list of stops.
 */
package com.swig.cpik.trip;

import com.swig.cpik.SwigObject;

public class SwigStopList extends SwigObject {
	private final java.util.ArrayList<SwigStop> mItems = new java.util.ArrayList<SwigStop>();

	public SwigStopList() {
	}

	public void Add(SwigStop item) {
		mItems.add(item);
	}

	public long Count() {
		return mItems.size();
	}

	public SwigStop Get(int index) {
		return mItems.get(index);
	}
}
