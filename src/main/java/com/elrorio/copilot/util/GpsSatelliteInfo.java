/*
 * Holds one satellite's azimuth, elevation, PRN and signal-to-noise ratio, copied from a
 * GpsSatellite. The nested listener pushes arrays of these to the native app on GPS status events.
 * A start event sends an empty array, and a satellite status event sends a snapshot of every
 * satellite the LocationManager reports. Other events, or any event while no native app exists,
 * send nothing.
 */
package com.elrorio.copilot.util;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;

import com.elrorio.copilot.NativeApp;

import java.util.ArrayList;
import java.util.Iterator;

public class GpsSatelliteInfo {
	public float azimuth;
	public float elevation;
	public int prn;
	public float snr;
	public GpsSatelliteInfo(GpsSatellite o) {
		azimuth = o.getAzimuth();
		elevation = o.getElevation();
		prn = o.getPrn();
		snr = o.getSnr();
	}
	
	/**
	 * All-zero record, made without a platform satellite object.
	 */
	public GpsSatelliteInfo() {
		azimuth = 0.0f;
		elevation = 0.0f;
		prn = 0;
		snr = 0.0f;
	}

	public static class GpsStatusListener implements GpsStatus.Listener {

	    private LocationManager mLocationManager;
	    
	    public GpsStatusListener( LocationManager _LocationManager ) {
	        mLocationManager = _LocationManager;
	    }
	    
    	@Override
    	public void onGpsStatusChanged( int event ) {
    		NativeApp nativeApp = NativeApp.getNativeApp();
    		if( nativeApp != null ) {
    			GpsStatus gpsStatus;
    			Iterable<GpsSatellite> gpsSatellites;
    			GpsSatelliteInfo[] infoArray;
    			switch( event ) {
    			// GPS started: report an empty satellite list
    			case GpsStatus.GPS_EVENT_STARTED:
   					// Sends a zero-length array rather than null.
   					infoArray = new ArrayList<GpsSatelliteInfo>().toArray( new GpsSatelliteInfo[0] );
    	      		nativeApp.updateGpsSatelliteInfo( infoArray );
   					break;
    			// Update the number of satellites being tracked and their data
    			case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
    				// Passing null makes getGpsStatus allocate a fresh GpsStatus on each event.
    				gpsStatus = mLocationManager.getGpsStatus( null );
   					gpsSatellites = gpsStatus.getSatellites();
    	      		ArrayList<GpsSatelliteInfo> list = new ArrayList<GpsSatelliteInfo>();
    	      		Iterator<GpsSatellite> iter = gpsSatellites.iterator();
    	      		while( iter.hasNext() ) {
    	      			GpsSatelliteInfo info = new GpsSatelliteInfo( iter.next() ); 
    	      			list.add( info );
    	      		}
    	      		// Sized exactly to the list, so toArray fills and returns that array. For
    	      		// example, 7 satellites give a 7-element array in iteration order.
    	      		infoArray = list.toArray( new GpsSatelliteInfo[list.size()] );
    	      		nativeApp.updateGpsSatelliteInfo( infoArray );
   					break;
   				}
    		}
    	}
	}
}
