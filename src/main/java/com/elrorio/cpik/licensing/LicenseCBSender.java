/*
 * Receives licensing callbacks from the native side as a SwigCallbackMgrLicense subclass and
 * forwards each one to the static LicenseListener dispatchers. Feature bits are first converted
 * with LicenseFeature.getLicenseFeature. For the region upgrade hook, the key is returned to the
 * native side.
 */
package com.elrorio.cpik.licensing;

import com.swig.cpik.licensing.ELicenseFeatureBit;
import com.swig.cpik.licensing.SwigCallbackMgrLicense;

class LicenseCBSender extends SwigCallbackMgrLicense
{
	@Override
	public void sendFeatureActivatedCB(ELicenseFeatureBit licenseFeature)
	{
		LicenseListener.signalFeatureActivated(LicenseFeature.getLicenseFeature(licenseFeature));
	}

	@Override
	public void sendInAppPurchaseCB(String productID, String orderID)
	{
		LicenseListener.signalInAppPurchase(productID, orderID);
	}

	@Override
	public void sendOnLicensingReadyCB()
	{
		LicenseListener.signalLicensingReady();
	}

	@Override
	public String callRegionUpgradeKeyHook()
	{
		License lic = LicenseListener.signalRegionUpgradeKeyHook();
		// The native side gets an empty string rather than null when no hook is registered or the
		// hook yields no usable key.
		if (lic == null) return "";
		return lic.getLicenseKey();
	}
}
