package com.elrorio.cpik.geofence;

import com.elrorio.cpik.Coordinate;
import com.swig.cpik.geofence.SwigCallbackMgrGeofence;
import com.swig.cpik.geofence.SwigGeofence;
import com.swig.cpik.geofence.SwigGeofenceList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * Callbacks for Geofence events will be sent through this class.
 * This object is created in GeofenceMgr.java.
 * 
 */
class GeofenceCBSender extends SwigCallbackMgrGeofence {
	
	@Override
	public void sendOnGeofneceEntry(double entryLat, double entryLon, int entryDate,
			int entryTime, SwigGeofence fence){
		
		GeofenceListener.signalGeofenceEntry(new Geofence(fence), new Coordinate(entryLat, entryLon), parseDate(entryDate, entryTime));
		
	}
	
	@Override
	public void sendOnGeofenceExit(double exitLat, double exitLon, int exitDate,
			int exitTime, SwigGeofence fence){
		
		GeofenceListener.signalGeofenceExit(new Geofence(fence), new Coordinate(exitLat, exitLon), parseDate(exitDate, exitTime));
		
	}
	
	@Override
	public void sendOnGeofenceRouting(SwigGeofenceList fences){
		List<Geofence> geofenceList = new ArrayList<Geofence>();
		
		for (int i = 0; i < fences.Count(); i++) {
			geofenceList.add(new Geofence(fences.Get(i)));
		}
		
		// Listeners are signalled even when the list is empty.
		GeofenceListener.signalGeofenceRoutingEvent(geofenceList);
	}
	
	/**
	 * Parses integer values recieved from Geofence object to create
	 * a Date object that can be used in the Java code.  
	 * @param date the date value from the Geofence object
	 * @param time the time value from the Geofence object
	 * @return a newly created Date instance based on given values
	 */
	private Date parseDate(int date, int time){
		// The date is read from the right: the last two digits are the year, the two before them
		// the month, and the rest the day. For example, 150623 gives day 15, month 6, year 23.
		int year = Integer.parseInt(Integer.toString(date).substring(Integer.toString(date).length() - 2, Integer.toString(date).length()));
		int month = Integer.parseInt(Integer.toString(date).substring(Integer.toString(date).length() - 4, Integer.toString(date).length() - 2)); 
		int day = Integer.parseInt(Integer.toString(date).substring(0, Integer.toString(date).length() - 4));
		// The time is read the same way, as hours followed by MMSS, padded to six digits. For
		// example, 93005 gives 9:30:05 and 512 gives 0:05:12.
		String hms = String.format("%06d", time);
		int hours = Integer.parseInt(hms.substring(0, 2));
		int minutes = Integer.parseInt(hms.substring(2, 4));
		int seconds = Integer.parseInt(hms.substring(4, 6));
		
		// Date.UTC counts years from 1900 and months from 0, so 100 + 23 and 6 - 1 give 15 June
		// 2023, 09:30:05 UTC.
		return new Date(Date.UTC(100 + year, month - 1, day, hours, minutes, seconds));
	}
}
