/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a road subclass.
 */
package com.swig.cpik.trip;

public enum ESwigRoadSubClass {
	SwigRoadSubClass_NONE(-1),
	SwigRoadSubClass_ROUNDABOUT(0),
	SwigRoadSubClass_BRIDGE(1),
	SwigRoadSubClass_TUNNEL(2);

	private final int swigValue;

	ESwigRoadSubClass(int swigValue) {
		this.swigValue = swigValue;
	}

	public final int swigValue() {
		return swigValue;
	}

	public static ESwigRoadSubClass swigToEnum(int swigValue) {
		for (ESwigRoadSubClass e : values()) {
			if (e.swigValue == swigValue) {
				return e;
			}
		}
		throw new IllegalArgumentException("No enum " + ESwigRoadSubClass.class + " with value " + swigValue);
	}
}
