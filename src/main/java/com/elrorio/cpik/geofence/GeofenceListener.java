package com.elrorio.cpik.geofence;

import com.elrorio.cpik.Coordinate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * singular callback for geofence related events.
 * 
 */
public abstract class GeofenceListener {
	
	/**
	 * Used to notify when a geofence is entered and provides its details
	 * @param fence the instance of the Geofence entered
	 * @param entryLocation the location the Geofence was entered at
	 * @param time the time the Geofence was entered
	 */
	
	public void onGeofenceEntry(Geofence fence, Coordinate entryLocation, Date time){		
	}
	
	/**
	 * @param fence the geofence object. contains details like name and set
	 * @param exitLocation the location the geofence was exited from
	 * @param time the time that the geofence was exited
	 */
	
	public void onGeofenceExit(Geofence fence, Coordinate exitLocation, Date time){}

	/**
	 * @param geofenceList a list of Geofence instances that have been routed through
	 */
	
	public void onGeofenceRouteThrough(List<Geofence> geofenceList){}
	
	
	/**
	 * A plain ArrayList is used, so registering or unregistering from inside a callback throws
	 * ConcurrentModificationException during a signal.
	 */
	static private List<GeofenceListener> listeners = new ArrayList<GeofenceListener>();
	
	/***
	 * Adds the listener to the list of registered listeners; null is ignored.
	 * 
	 * @param l the listener to register
	 */
	public static void registerListener(GeofenceListener l) {
		if(l != null){
			// Duplicates are allowed, and each copy receives every event.
			listeners.add(l);
		}
	}
	
	/***
	 * Removes the listener IFF it has already been added
	 * and returns the result of the removal
	 * 
	 * @param l the listener to remove
	 * @return true if the listener was removed, false otherwise
	 */
	public static boolean unregisterListener(GeofenceListener l) {
		// Removes only the first matching entry. A null listener returns false without touching
		// the list.
		return (l != null) ? listeners.remove(l) : false;
	}

	
	static void signalGeofenceEntry(Geofence fence, Coordinate entryLocation, Date time){
		// Listeners run in registration order. An exception from one skips the rest.
		for(GeofenceListener listener : listeners){
			listener.onGeofenceEntry(fence, entryLocation, time);
		}
	}
	
	static void signalGeofenceExit(Geofence fence, Coordinate exitLocation, Date time){
		for(GeofenceListener listener : listeners){
			listener.onGeofenceExit(fence, exitLocation, time);
		}
	}
	
	static void signalGeofenceRoutingEvent(List<Geofence> geofenceList){
		for (GeofenceListener listener : listeners){
			// Every listener receives the same list instance, so changes made by one are seen by
			// the next.
			listener.onGeofenceRouteThrough(geofenceList);
		}
	}
}
