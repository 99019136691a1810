package com.elrorio.cpik.licensing;

import com.swig.cpik.licensing.ELicenseFeatureBit;

/**
 * A feature a licence unlocks.
 */
public enum LicenseFeature
{
	NONE(ELicenseFeatureBit.LicenseFeature_NONE),
	NAVIGATION(ELicenseFeatureBit.LicenseFeature_NAVIGATION),
	TRAFFIC(ELicenseFeatureBit.LicenseFeature_TRAFFIC),
	TRUCK(ELicenseFeatureBit.LicenseFeature_TRUCK),
	SPEECH(ELicenseFeatureBit.LicenseFeature_SPEECH),
	MAPS(ELicenseFeatureBit.LicenseFeature_MAPS);

	private final ELicenseFeatureBit m_Bit;

	LicenseFeature(ELicenseFeatureBit bit)
	{
		m_Bit = bit;
	}

	/**
	 * @return the feature of the engine's bit, NONE for an unknown one
	 */
	static LicenseFeature getLicenseFeature(ELicenseFeatureBit bit)
	{
		for (LicenseFeature f : values())
			if (f.m_Bit == bit)
				return f;
		return NONE;
	}
}
