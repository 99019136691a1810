/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the points of a managed route.
 */
package com.swig.cpik.trip;

import com.swig.cpik.SwigObject;

public class SwigRouteSyncLocationList extends SwigObject {
	private final java.util.ArrayList<SwigRouteSyncLocation> mItems = new java.util.ArrayList<SwigRouteSyncLocation>();

	public SwigRouteSyncLocationList() {
	}

	public void Add(SwigRouteSyncLocation item) {
		mItems.add(item);
	}

	public long Count() {
		return mItems.size();
	}

	public SwigRouteSyncLocation Get(int index) {
		return mItems.get(index);
	}
}
