/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a road class.
 */
package com.swig.cpik.trip;

public enum ESwigRoadClass {
	SwigRoadClass_NONE(-1),
	SwigRoadClass_CLOSED(0),
	SwigRoadClass_INTERSTATE(1),
	SwigRoadClass_DIVIDED_HIGHWAY(2),
	SwigRoadClass_PRIMARY(3),
	SwigRoadClass_FERRY(4),
	SwigRoadClass_SECONDARY(5),
	SwigRoadClass_RAMP(6),
	SwigRoadClass_LOCAL(7);

	private final int swigValue;

	ESwigRoadClass(int swigValue) {
		this.swigValue = swigValue;
	}

	public final int swigValue() {
		return swigValue;
	}

	public static ESwigRoadClass swigToEnum(int swigValue) {
		for (ESwigRoadClass e : values()) {
			if (e.swigValue == swigValue) {
				return e;
			}
		}
		throw new IllegalArgumentException("No enum " + ESwigRoadClass.class + " with value " + swigValue);
	}
}
