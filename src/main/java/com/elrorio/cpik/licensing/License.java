/*
 * Wraps a license key and forwards activation, deactivation and status queries to native methods
 * after Java-side checks. Those checks are that CopilotApplication is active and that the key is
 * non-empty; a failure returns a status without calling native code. The key constructor enforces
 * the key format and throws on mismatch. The no-argument constructor with setLicenseKey skips that
 * check, so the pre-checks catch only null or empty keys. The static initializeCB builds the
 * callback sender and returns its native pointer.
 */
package com.elrorio.cpik.licensing;

import com.elrorio.copilot.CopilotApplication;
import com.swig.cpik.licensing.SwigCallbackMgrLicense;

public class License
{
	private String	m_LicenseKey	= null;
	private static LicenseCBSender m_LicenseCBSender = null;

	/**
	 * Called by the engine when it starts: creates the sender of licensing events and hands it over.
	 */
	private static long initializeCB()
	{
		// The sender is kept in a static field, so the Java object behind the returned pointer
		// stays reachable.
		m_LicenseCBSender = new LicenseCBSender();
		return SwigCallbackMgrLicense.getCPtr(m_LicenseCBSender);
	}

	public License(){}

	public License(String licenseKey) throws LicenseException
	{
		if (isValid(licenseKey) == false)
		{
			throw new LicenseException("License key is invalid");
		}
		m_LicenseKey = licenseKey;
	}

	public void setLicenseKey(String licenseKey)
	{
		m_LicenseKey = licenseKey;
	}

	public String getLicenseKey()
	{
		return m_LicenseKey;
	}

	public LicensingActivationStatus activate()
	{
		LicensingActivationStatus licActStatus = doLicenseActivationPreCheck(); // Check
																																						// if
																																						// license
																																						// activation
																																						// can
																																						// occur
		if (licActStatus == null)
			licActStatus = activate(null);

		// The no-argument path passes a null device ID, and activate(String) repeats the same
		// pre-check before calling native code.
		return licActStatus;
	}

	public LicensingActivationStatus activate(String deviceId)
	{
		LicensingActivationStatus licActStatus = doLicenseActivationPreCheck(); // Check
																																						// if
																																						// license
																																						// activation
																																						// can
																																						// occur
		if (licActStatus == null)
			licActStatus = Activate(m_LicenseKey, deviceId);

		return licActStatus;
	}

	public LicensingActivationStatus deactivate()
	{
		LicensingActivationStatus licActStatus = doLicenseActivationPreCheck(); // Check
																																						// if
																																						// license
																																						// deactivation
																																						// can
																																						// occur
		if (licActStatus == null)
			licActStatus = Deactivate(m_LicenseKey);

		return licActStatus;
	}

	public LicenseStatus getLicenseStatus()
	{
		// This mirrors the activation pre-check but reports failures as LicenseStatus values.
		if (CopilotApplication.isActive() == false)
			return LicenseStatus.FAILED_COPILOT_NOT_STARTED;

		if ((m_LicenseKey == null) || (m_LicenseKey.length() == 0))
			return LicenseStatus.FAILED_INVALID_LICENSE_KEY;

		return GetLicenseStatus(m_LicenseKey);
	}

	public static boolean isLicensingReady()
	{
		return IsLicensingReady();
	}

	private LicensingActivationStatus doLicenseActivationPreCheck()
	{
		// Check if Copilot has been started
		if (CopilotApplication.isActive() == false)
			return LicensingActivationStatus.FAILED_COPILOT_NOT_STARTED;

		// Check if has valid license key string
		if ((m_LicenseKey == null) || (m_LicenseKey.length() == 0))
			return LicensingActivationStatus.FAILED_NO_LICENSE_KEY;

		// Callers treat a non-null result as the final answer and skip the native call.
		return null; // returning null means okay to proceed
	}

	private boolean isValid(String keyToValidate)
	{
		boolean bRet = false;

		// Should be in this format: xxxxx-xxxxx-xxxxx-xxxxx-xxxxx (29
		// characters total)
		if ((keyToValidate != null) && (keyToValidate.length() == 29))
		{
			// Only the length and the four dash positions are checked. For example,
			// "aaaaa-aaaaa-aaaaa-aaaaa-aaaaa" has length 29 with '-' at 5, 11, 17 and 23, so it
			// passes, whatever the other characters are.
			bRet = true;
			bRet &= (keyToValidate.charAt(5) == '-');
			bRet &= (keyToValidate.charAt(11) == '-');
			bRet &= (keyToValidate.charAt(17) == '-');
			bRet &= (keyToValidate.charAt(23) == '-');
		}
		return bRet;
	}

	private native LicensingActivationStatus Activate(String licenseKey, String deviceId);

	private native LicensingActivationStatus Deactivate(String licenseKey);

	private native LicenseStatus GetLicenseStatus(String licenseKey);

	private static native boolean IsLicensingReady();
}
