/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a licensed feature.
 */
package com.swig.cpik.licensing;

public enum ELicenseFeatureBit {
	LicenseFeature_NONE(0),
	LicenseFeature_NAVIGATION(1),
	LicenseFeature_TRAFFIC(2),
	LicenseFeature_TRUCK(4),
	LicenseFeature_SPEECH(8),
	LicenseFeature_MAPS(16);

	private final int swigValue;

	ELicenseFeatureBit(int swigValue) {
		this.swigValue = swigValue;
	}

	public final int swigValue() {
		return swigValue;
	}

	public static ELicenseFeatureBit swigToEnum(int swigValue) {
		for (ELicenseFeatureBit e : values()) {
			if (e.swigValue == swigValue) {
				return e;
			}
		}
		throw new IllegalArgumentException("No enum " + ELicenseFeatureBit.class + " with value " + swigValue);
	}
}
