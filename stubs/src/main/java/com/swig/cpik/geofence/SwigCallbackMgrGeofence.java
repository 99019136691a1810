/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the director through which the engine reports geofence entries, exits and routes through fences.
 */
package com.swig.cpik.geofence;

import com.swig.cpik.SwigPointers;

public class SwigCallbackMgrGeofence {
	public SwigCallbackMgrGeofence() {
	}

	public static long getCPtr(SwigCallbackMgrGeofence obj) {
		return SwigPointers.of(obj);
	}

	public void sendOnGeofneceEntry(double lat, double lon, int date, int time, SwigGeofence fence) {
	}

	public void sendOnGeofenceExit(double lat, double lon, int date, int time, SwigGeofence fence) {
	}

	public void sendOnGeofenceRouting(SwigGeofenceList fences) {
	}
}
