package com.elrorio.cpik.licensing;

/**
 * The outcome of activating or deactivating a licence key.
 */
public enum LicensingActivationStatus
{
	SUCCESS,
	FAILED_COPILOT_NOT_STARTED,
	FAILED_NO_LICENSE_KEY,
	FAILED_INVALID_LICENSE_KEY,
	FAILED_LICENSING_NOT_READY,
	FAILED_NO_CONNECTION,
	FAILED_ALREADY_ACTIVATED,
	FAILED_NOT_ACTIVATED,
	FAILED_UNKNOWN
}
