/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a list of geofence sets.
 */
package com.swig.cpik.geofence;

import com.swig.cpik.SwigObject;

public class SwigGeofenceSetList extends SwigObject {
	private final java.util.ArrayList<SwigGeofenceSet> mItems = new java.util.ArrayList<SwigGeofenceSet>();

	public SwigGeofenceSetList() {
	}

	public void Add(SwigGeofenceSet item) {
		mItems.add(item);
	}

	public long Count() {
		return mItems.size();
	}

	public SwigGeofenceSet Get(int index) {
		return mItems.get(index);
	}
}
