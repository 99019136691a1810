/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a licence key's status.
 */
package com.swig.cpik.licensing;

public enum ELicenseStatus {
	LicenseStatus_ACTIVATED(0),
	LicenseStatus_WILL_EXPIRE(1),
	LicenseStatus_DEACTIVATED(2),
	LicenseStatus_EXPIRED(3),
	LicenseStatus_FAILED_INVALID_LICENSE_KEY(4),
	LicenseStatus_FAILED_COPILOT_NOT_STARTED(5),
	LicenseStatus_UNKNOWN(6);

	private final int swigValue;

	ELicenseStatus(int swigValue) {
		this.swigValue = swigValue;
	}

	public final int swigValue() {
		return swigValue;
	}

	public static ELicenseStatus swigToEnum(int swigValue) {
		for (ELicenseStatus e : values()) {
			if (e.swigValue == swigValue) {
				return e;
			}
		}
		throw new IllegalArgumentException("No enum " + ELicenseStatus.class + " with value " + swigValue);
	}
}
