package com.elrorio.copilot.gps;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Base of the GPS listeners: each registers itself with the location manager and shows its own
 * notification text.
 */
public abstract class CopilotGpsListener implements LocationListener
{
	protected LocationManager mLocationManager = null;

	/**
	 * @return true when the listener is registered
	 */
	public abstract boolean registerGpsUpdates(LocationManager lm);

	public abstract void unRegisterGpsUpdates();

	/**
	 * @return the string resource of the text shown while this listener runs
	 */
	public abstract int getNotificationDisplayStringResource();

	/**
	 * Asks for every update of the provider, delivered on the calling thread's looper.
	 */
	protected void registerForLocationUpdates(LocationManager lm, String provider)
	{
		lm.requestLocationUpdates(provider, 0, 0, this, Looper.myLooper());
	}

	@Override
	public void onLocationChanged(Location location)
	{
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	@Override
	public void onProviderEnabled(String provider)
	{
	}

	@Override
	public void onProviderDisabled(String provider)
	{
	}
}
