/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the marking between lanes.
 */
package com.swig.cpik.guidance;

public enum eLaneMarker {
	lmDashed(0),
	lmSolid(1);

	private final int swigValue;

	eLaneMarker(int swigValue) {
		this.swigValue = swigValue;
	}

	public final int swigValue() {
		return swigValue;
	}

	public static eLaneMarker swigToEnum(int swigValue) {
		for (eLaneMarker e : values()) {
			if (e.swigValue == swigValue) {
				return e;
			}
		}
		throw new IllegalArgumentException("No enum " + eLaneMarker.class + " with value " + swigValue);
	}
}
