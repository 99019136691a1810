package com.elrorio.cpik.licensing;

import java.util.ArrayList;
import java.util.List;

public abstract class LicenseListener
{
	/**
	 * Static list shared by all registrations. Adding or removing a listener from inside a
	 * callback during a signal throws ConcurrentModificationException.
	 */
	private static List<LicenseListener> listeners = new ArrayList<LicenseListener>();
	/**
	 * There is only one hook. registerHook replaces any previous one, and passing null clears it.
	 */
	private static LicenseListener licenseHook;
	/**
	 * Used to inform the client that the indicated feature has been activated.
	 * 
	 * @param activatedFeature The feature that has been activated
	 */
	public void onFeatureActivated(LicenseFeature activatedFeature){}

	/**
	 * Used to inform the client of an in-app purchase.
	 */
	public void onInAppPurchase(String productID, String orderID){}

	/**
	 * Used to inform client that Copilot is ready to accept License key Activations.
	 */
	public void onLicensingReady(){}

	/**
	 * Used to map the region upgrade key to the region for the License method. This function
	 * is called by Copilot to retrieve the region upgrade key for a specific region.
	 * 
	 * @return The License which contains the region upgrade key for a specific region
	 */
	public License mapRegionUpgradeKeyHook(){ return null; }
	public static void registerListener(LicenseListener listener)
	{
		// Nulls are ignored. The same listener added twice is called twice per signal.
		if (null != listener)
			listeners.add(listener);
	}

	public static boolean registerHook(LicenseListener listener)
	{
		licenseHook = listener;
		// Always returns true.
		return true;
	}

	public static boolean unregisterListener(LicenseListener listener)
	{
		if (null != listener)
		{
			// Removes only the first occurrence of the listener.
			return LicenseListener.listeners.remove(listener);
		}
		return false;
	}
	private static boolean hasListeners()
	{
		return listeners.size() >0;
	}

	protected static void signalFeatureActivated(LicenseFeature activatedFeature)
	{
		for (LicenseListener l : listeners)
		{
			l.onFeatureActivated(activatedFeature);
		}
	}

	protected static void signalInAppPurchase(String productID, String orderID)
	{
		for (LicenseListener l : listeners)
		{
			l.onInAppPurchase(productID, orderID);
		}
	}

	protected static void signalLicensingReady()
	{
		for (LicenseListener l : listeners)
		{
			l.onLicensingReady();
		}
	}

	protected static License signalRegionUpgradeKeyHook()
	{
		if (licenseHook != null)
		{
			License license = licenseHook.mapRegionUpgradeKeyHook();
			// The hook's License is passed on only when its key is non-null and non-empty;
			// otherwise null is returned.
			if ((license != null) && (license.getLicenseKey() != null) && !license.getLicenseKey().isEmpty())
				return license;
		}
		return null;
	}
}
