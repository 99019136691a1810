/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a feature's licence status.
 */
package com.swig.cpik.licensing;

public enum EFeatureStatus {
	FeatureStatus_LICENSED(0),
	FeatureStatus_UNLICENSED(1),
	FeatureStatus_UNLIMITED(2),
	FeatureStatus_UNKNOWN(3);

	private final int swigValue;

	EFeatureStatus(int swigValue) {
		this.swigValue = swigValue;
	}

	public final int swigValue() {
		return swigValue;
	}

	public static EFeatureStatus swigToEnum(int swigValue) {
		for (EFeatureStatus e : values()) {
			if (e.swigValue == swigValue) {
				return e;
			}
		}
		throw new IllegalArgumentException("No enum " + EFeatureStatus.class + " with value " + swigValue);
	}
}
