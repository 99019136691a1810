/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a list of geofences.
 */
package com.swig.cpik.geofence;

import com.swig.cpik.SwigObject;

public class SwigGeofenceList extends SwigObject {
	private final java.util.ArrayList<SwigGeofence> mItems = new java.util.ArrayList<SwigGeofence>();

	public SwigGeofenceList() {
	}

	public void Add(SwigGeofence item) {
		mItems.add(item);
	}

	public long Count() {
		return mItems.size();
	}

	public SwigGeofence Get(int index) {
		return mItems.get(index);
	}
}
