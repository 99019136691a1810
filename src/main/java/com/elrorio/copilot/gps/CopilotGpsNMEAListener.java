/*
 * Feeds raw NMEA sentences from the platform to the native engine. registerGpsUpdates adds this
 * object as an NMEA listener only when the device list allows NMEA. It then asks for GPS location
 * updates and starts the foreground NMEA service. Both callback forms end in onNmeaReceived, which
 * passes each sentence to NativeApp.pumpNmeaData or logs when no NativeApp exists.
 * unRegisterGpsUpdates removes both listener forms and the location updates, then clears the
 * singleton so that getInstance builds a new one.
 */
package com.elrorio.copilot.gps;

import android.location.GpsStatus;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Handler;
import android.os.Looper;

import com.elrorio.copilot.ALKResource;
import com.elrorio.copilot.NativeApp;
import com.elrorio.copilot.NotificationHandler;
import com.elrorio.copilot.util.CopilotDeviceListHandler;
import com.elrorio.log.ALKLog;

final public class CopilotGpsNMEAListener extends CopilotGpsListener implements GpsStatus.NmeaListener, OnNmeaMessageListener
{

	private static CopilotGpsNMEAListener mGpsListener =null;
	
	public static CopilotGpsNMEAListener getInstance()
	{
		if (mGpsListener==null)
			mGpsListener =  new CopilotGpsNMEAListener();
		return mGpsListener;
	}

	@Override
	public boolean registerGpsUpdates(LocationManager lm) {
		mLocationManager = lm;
		
		// Starts as the device-list check, and the steps below can only turn it false, so false
		// here means nothing is registered.
		boolean bRetValue = CopilotDeviceListHandler.isNMEASupported();

		if (bRetValue)
		{		
			// The || short-circuits, so the OnNmeaMessageListener form is tried only when the
			// GpsStatus form returns false. Its Handler uses the calling thread's Looper, so those
			// callbacks arrive on that thread.
			if (mLocationManager!=null)
				bRetValue =	mLocationManager.addNmeaListener((GpsStatus.NmeaListener) this)
						// Newer platforms take NMEA listeners only in this form.
						|| mLocationManager.addNmeaListener((OnNmeaMessageListener) this, new Handler(Looper.myLooper()));
		
			if (bRetValue)
			{
				registerForLocationUpdates(lm,LocationManager.GPS_PROVIDER);
				NotificationHandler.startForeground(NotificationHandler.ServiceRequestType.NMEA);
			}
		}
		return bRetValue;
	}

	@Override
	public void unRegisterGpsUpdates() {
		if (mLocationManager!=null)
		{
			mLocationManager.removeNmeaListener((GpsStatus.NmeaListener) this);
			mLocationManager.removeNmeaListener((OnNmeaMessageListener) this);
			mLocationManager.removeUpdates(this);
		}
			
		mLocationManager = null;
		mGpsListener = null;	
	}
		
	@Override
	public int getNotificationDisplayStringResource()
	{
		return ALKResource.getResourceID("ALK_UsingNMEAData","string");
	}

	@Override
	public void onNmeaMessage(String message, long timestamp)
	{
		// Swaps the argument order so the newer callback reuses the older one's handling.
		onNmeaReceived(timestamp, message);
	}

	@Override
	public void onNmeaReceived(long timestamp, String nmea)
	{
		NativeApp nativeApp = NativeApp.getNativeApp();
		
		if (nativeApp !=null )
		{		
			nativeApp.pumpNmeaData(nmea);
		}
		else
		{
			ALKLog.i("CopilotGps","onNmeaReceived! getNativeApp call failed");
		}
	}

	private CopilotGpsNMEAListener()
	{
		
	}

}
