/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the director through which the engine reports licensing events and asks for an upgrade key.
 */
package com.swig.cpik.licensing;

import com.swig.cpik.SwigPointers;

public class SwigCallbackMgrLicense {
	public SwigCallbackMgrLicense() {
	}

	public static long getCPtr(SwigCallbackMgrLicense obj) {
		return SwigPointers.of(obj);
	}

	public void sendFeatureActivatedCB(ELicenseFeatureBit feature) {
	}

	public void sendInAppPurchaseCB(String productID, String orderID) {
	}

	public void sendOnLicensingReadyCB() {
	}

	public String callRegionUpgradeKeyHook() {
		return "";
	}
}
