/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a named set of geofences.
 */
package com.swig.cpik.geofence;

import com.swig.cpik.SwigObject;

public class SwigGeofenceSet extends SwigObject {
	private String mName = "";

	public SwigGeofenceSet() {
	}

	public String GetName() {
		return mName;
	}

	public void SetName(String value) {
		mName = value;
	}

	private final SwigGeofenceList mGeofences = new SwigGeofenceList();

	public SwigGeofenceList GetGeofences() {
		return mGeofences;
	}
}
