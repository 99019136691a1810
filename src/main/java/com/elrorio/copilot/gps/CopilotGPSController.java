/*
 * Wraps one LocationManager and hands it to two singleton listeners: position fixes go through
 * CopilotGpsLocationListener and raw NMEA sentences through CopilotGpsNMEAListener. Both
 * unregister methods clear their singleton, so a later register call works on a fresh listener
 * from getInstance.
 */
package com.elrorio.copilot.gps;

import android.location.LocationManager;

public class CopilotGPSController
{
	private LocationManager mLocationManager = null;
	
	public CopilotGPSController(LocationManager locMgr)
	{
		mLocationManager = locMgr;
	}
	
	public boolean registerGpsUpdates()
	{	
		return CopilotGpsLocationListener.getInstance().registerGpsUpdates(mLocationManager);
	}
	
	public void unregisterGpsUpdates()
	{	
		CopilotGpsLocationListener.getInstance().unRegisterGpsUpdates();
	}
	
	public boolean registerNMEAUpdates()
	{	
		return CopilotGpsNMEAListener.getInstance().registerGpsUpdates(mLocationManager);	
	}
	
	public void unregisterNMEAUpdates()
	{
		CopilotGpsNMEAListener.getInstance().unRegisterGpsUpdates();	
	}
		
}
