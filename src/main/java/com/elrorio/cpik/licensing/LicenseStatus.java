/*
 * Maps license statuses to and from the native ELicenseStatus. The two FAILED_ values can also be
 * returned directly by License without any native call. getValue returns null while CopilotMgr is
 * inactive.
 */
package com.elrorio.cpik.licensing;

import com.elrorio.cpik.CopilotMgr;
import com.swig.cpik.licensing.ELicenseStatus;

public enum LicenseStatus
{
	ACTIVATED,
	WILL_EXPIRE,
	DEACTIVATED,
	EXPIRED,
	FAILED_INVALID_LICENSE_KEY,
	FAILED_COPILOT_NOT_STARTED,
	UNKNOWN;

	/**
	 * Native values are compared by identity. Because getValue is null while the engine is
	 * inactive, and a null input is rejected up front, both cases end at UNKNOWN.
	 */
	static LicenseStatus getLicenseStatus(ELicenseStatus value)
	{
		for (LicenseStatus l : LicenseStatus.values())
			if (value != null && l.getValue() == value)
				return l;

		return UNKNOWN;
	}

	ELicenseStatus getValue()
	{
		if (CopilotMgr.isActive() == false)
			return null;

		switch (this)
		{
		case ACTIVATED:
			return ELicenseStatus.LicenseStatus_ACTIVATED;
		case WILL_EXPIRE:
			return ELicenseStatus.LicenseStatus_WILL_EXPIRE;
		case DEACTIVATED:
			return ELicenseStatus.LicenseStatus_DEACTIVATED;
		case EXPIRED:
			return ELicenseStatus.LicenseStatus_EXPIRED;
		case FAILED_INVALID_LICENSE_KEY:
			return ELicenseStatus.LicenseStatus_FAILED_INVALID_LICENSE_KEY;
		case FAILED_COPILOT_NOT_STARTED:
			return ELicenseStatus.LicenseStatus_FAILED_COPILOT_NOT_STARTED;

		default:
		{
			// Only UNKNOWN reaches this branch, because every other constant has its own case.
			return ELicenseStatus.LicenseStatus_UNKNOWN;
		}
		}
	}
}
