/*
 * Three private static helpers, none called within the class. Each wraps a key in a License, whose
 * constructor throws LicenseException for a malformed key. The License is then passed to
 * LicenseMgr for activation, activation with a device ID, or deactivation, and the response is
 * returned.
 */
package com.elrorio.cpik.licensing;

class APITests
{
	private static LicenseActivationResponse testLicenseActivation( String licenseKey ) throws LicenseException
	{
		License license = new License(licenseKey);
		LicenseActivationResponse licResponse = LicenseMgr.activateLicense(license);
		return licResponse;
	}

	private static LicenseActivationResponse testLicenseActivation( String licenseKey, String deviceID ) throws LicenseException
	{
		License license = new License(licenseKey);
		LicenseActivationResponse licResponse = LicenseMgr.activateLicense(license, deviceID);
		return licResponse;
	}

	private static LicenseActivationResponse testLicenseDeactivation( String licenseKey )  throws LicenseException
	{
		License license = new License(licenseKey);
		LicenseActivationResponse licResponse = LicenseMgr.deactivateLicense(license);
		return licResponse;
	}
}
