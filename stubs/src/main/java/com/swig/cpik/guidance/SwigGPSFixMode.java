/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the kind of GPS fix.
 */
package com.swig.cpik.guidance;

public enum SwigGPSFixMode {
	FixModeNone(0),
	FixMode2D(2),
	FixMode3D(3);

	private final int swigValue;

	SwigGPSFixMode(int swigValue) {
		this.swigValue = swigValue;
	}

	public final int swigValue() {
		return swigValue;
	}

	public static SwigGPSFixMode swigToEnum(int swigValue) {
		for (SwigGPSFixMode e : values()) {
			if (e.swigValue == swigValue) {
				return e;
			}
		}
		throw new IllegalArgumentException("No enum " + SwigGPSFixMode.class + " with value " + swigValue);
	}
}
