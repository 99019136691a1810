package com.elrorio.copilot.gps;

import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.elrorio.copilot.ALKResource;
import com.elrorio.copilot.NativeApp;
import com.elrorio.copilot.NotificationHandler;
import com.elrorio.copilot.util.GpsSatelliteInfo;
import com.elrorio.log.ALKLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

/**
 * Singleton that accepts both network and GPS fixes until the first GPS fix arrives. After that it
 * keeps only GPS fixes.
 */
final public class CopilotGpsLocationListener extends CopilotGpsListener implements GpsStatus.Listener
{
	
	private static final String TAG = "CopilotGps";
		
	private static CopilotGpsLocationListener mGpsListener =null;
	
	/**
	 * Not synchronized. After unRegisterGpsUpdates clears the instance, the next call builds a new
	 * one with the network-ignore flag reset to false.
	 */
	public static CopilotGpsLocationListener getInstance()
	{
		if (mGpsListener==null)
			mGpsListener =  new CopilotGpsLocationListener();
		return mGpsListener;
	}
	
	/*
	 * used to flag when we received an event form the GPS receiver, after that, if  we get an 
	 * event from the network we do not process it
	 */
	private boolean m_bIgnoreNetworkProviderMessages = false;
	
	/** Provides information about current GPS state and if fix is obtained. */
	private GPSState mGpsStatus;
	
	private Object mGpsStatusTimerSyncObj = new Object();	
	
	private Timer mGpsStatusTimer;
	
	@Override
	public void unRegisterGpsUpdates()
	{
		ALKLog.i(TAG,"removeGpsStatusListener.");
		if (mLocationManager!=null)
		{
			if (mGnssCallback != null)
				mLocationManager.unregisterGnssStatusCallback(mGnssCallback);
			else
				removeGpsStatusListener();
			mLocationManager.removeUpdates(this);	
		}
		mLocationManager = null;
		// Clearing the singleton is what resets m_bIgnoreNetworkProviderMessages for the next
		// session.
		mGpsListener = null;
	}

	
	@Override
	public boolean registerGpsUpdates(LocationManager lm)
	{
		mLocationManager = lm;
		
		// Turns false when a step below throws; those exceptions are logged.
		boolean bRetValue = true;
		try
		{
			// Steps run in this order. If one throws, the later ones are skipped, including the
			// foreground notification.
			addStatusListener();
			registerForLocationUpdates(mLocationManager,LocationManager.NETWORK_PROVIDER);
			registerForLocationUpdates(mLocationManager,LocationManager.GPS_PROVIDER);	
			NotificationHandler.startForeground(NotificationHandler.ServiceRequestType.LOCATION);
		}
		catch(SecurityException e)
		{
			ALKLog.e(TAG,"",e);
			bRetValue = false;
		}
		catch(IllegalArgumentException e)
		 {
			ALKLog.e(TAG,"",e); 
			bRetValue = false;
		 }
		
		return bRetValue;
	}

	@Override
	public int getNotificationDisplayStringResource()
	{
		return ALKResource.getResourceID("ALK_UsingLocationData","string");
	}
	
	@Override
	public void onLocationChanged(Location location) 
	{		
		
		NativeApp nativeApp = NativeApp.getNativeApp();
			
		if (nativeApp != null)
		{
			/* we are already using the GPS so we do not want to use the values from the network */
			if (!m_bIgnoreNetworkProviderMessages || !location.getProvider().equals(LocationManager.NETWORK_PROVIDER))
			{					
				/* Set a flag to not use the Network Provider and kill the listener that is currently updating the 
				 * LocationManager 
				 */
				if (!m_bIgnoreNetworkProviderMessages && location.getProvider().equals(LocationManager.GPS_PROVIDER))
				{					
					m_bIgnoreNetworkProviderMessages = true;
					// removeUpdates cancels both providers, so GPS must be requested again
					// straight away or fixes stop.
					mLocationManager.removeUpdates(this);
					registerForLocationUpdates(mLocationManager,LocationManager.GPS_PROVIDER);	
				}
			
				double dLongitude = location.getLongitude();
				double dLatitude = location.getLatitude();				
				double dAltitude = location.getAltitude();
				float fVelocity = location.getSpeed();
				float fHeading = location.getBearing();	
				float fAccuracy = location.getAccuracy();				
				long timestamp = location.getTime();				
				// Every accepted fix is reported as FIX_OBTAINED, network fixes included.
				nativeApp.updateLocation(dLatitude, dLongitude, dAltitude, fVelocity,
						fHeading, fAccuracy, timestamp,GPSState.toInt(GPSState.FIX_OBTAINED));
			}			
		}		
	}

	/** 
	 * Handles GPS-status change events.
	 */
	@Override
	public void onGpsStatusChanged(int event) {
		
		NativeApp nativeApp = NativeApp.getNativeApp();
		
		if (nativeApp !=null )
		{
	        switch (event) 
	        {
	        case GpsStatus.GPS_EVENT_STARTED:
	        {
	    		   // On GPS start, an empty array is sent so the native side clears its old
	    		   // satellite list.
	    		   ArrayList<GpsSatelliteInfo> satList = new ArrayList<GpsSatelliteInfo>();  
	           GpsSatelliteInfo[] satInfoArr = satList.toArray(new GpsSatelliteInfo[satList.size()]);
	           nativeApp.updateGpsSatelliteInfo(satInfoArr);
	            break;
	        }
	        case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
	            break;
	       default:
	            break;
	        }

			// The satellite list is rebuilt in full on every status event, not updated in place.
			if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
				if (mLocationManager != null) {

					// Passing null asks the LocationManager to allocate a new GpsStatus on each
					// call.
					GpsStatus gpsStatus = mLocationManager.getGpsStatus(null);

					if (gpsStatus != null) {

						Iterable<GpsSatellite> gpsSatellites = gpsStatus.getSatellites();

						ArrayList<GpsSatelliteInfo> satList = new ArrayList<GpsSatelliteInfo>();  
						Iterator<GpsSatellite> iter = gpsSatellites.iterator();

						while (iter.hasNext())
						{
							GpsSatellite satellite = iter.next();
							satList.add(new GpsSatelliteInfo(satellite));
						}
						GpsSatelliteInfo[] satelliteArray = satList.toArray(new GpsSatelliteInfo[satList.size()]);
						nativeApp.updateGpsSatelliteInfo(satelliteArray);
					}
				}
			}
		}

	}
	
	/** Satellites on platforms that no longer report GpsStatus. */
	private GnssStatus.Callback mGnssCallback = null;

	/**
	 * Satellite reports come through GpsStatus, or through GnssStatus where the platform refuses
	 * GpsStatus; both reach the engine the same way.
	 */
	private void addStatusListener()
	{
		try
		{
			mLocationManager.addGpsStatusListener(this);
		}
		catch (UnsupportedOperationException e)
		{
			mGnssCallback = new GnssStatus.Callback() {
				@Override
				public void onStarted() {
					onGpsStatusChanged(GpsStatus.GPS_EVENT_STARTED);
				}

				@Override
				public void onSatelliteStatusChanged(GnssStatus status) {
					NativeApp nativeApp = NativeApp.getNativeApp();
					if (nativeApp != null) {
						GpsSatelliteInfo[] satellites = new GpsSatelliteInfo[status.getSatelliteCount()];
						for (int i = 0; i < satellites.length; i++) {
							satellites[i] = new GpsSatelliteInfo();
							satellites[i].azimuth = status.getAzimuthDegrees(i);
							satellites[i].elevation = status.getElevationDegrees(i);
							satellites[i].prn = status.getSvid(i);
							satellites[i].snr = status.getCn0DbHz(i);
						}
						nativeApp.updateGpsSatelliteInfo(satellites);
					}
				}
			};
			mLocationManager.registerGnssStatusCallback(mGnssCallback, new Handler(Looper.myLooper()));
		}
	}

	private void removeGpsStatusListener()
	{
		try
		{
			mLocationManager.removeGpsStatusListener(this);
		}
		catch (UnsupportedOperationException e)
		{
			// The platform refuses GpsStatus, so no status listener was added through it.
		}
	}

	/**
	 * Private so that getInstance is the only way to get a listener.
	 */
	private CopilotGpsLocationListener()
	{
	
	}
}
