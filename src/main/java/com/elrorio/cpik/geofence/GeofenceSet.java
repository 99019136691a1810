/*
 * Moves a named list of geofences between Java and the engine, either reading an engine set fence
 * by fence or building a new engine set from the list.
 */
package com.elrorio.cpik.geofence;

import com.swig.cpik.geofence.SwigGeofence;
import com.swig.cpik.geofence.SwigGeofenceList;
import com.swig.cpik.geofence.SwigGeofenceSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A named set of geofences.
 */
public class GeofenceSet
{
	private String m_Name = "";
	private final List<Geofence> m_Geofences = new ArrayList<Geofence>();

	public GeofenceSet()
	{
	}

	public GeofenceSet(String name, List<Geofence> geofences)
	{
		m_Name = name;
		// Copies the entries into this set's own list; the Geofence objects themselves stay shared
		// with the caller.
		m_Geofences.addAll(geofences);
	}

	GeofenceSet(SwigGeofenceSet set)
	{
		m_Name = set.GetName();
		SwigGeofenceList fences = set.GetGeofences();
		for (int i = 0; i < fences.Count(); i++)
			m_Geofences.add(new Geofence(fences.Get(i)));
	}

	/**
	 * @return a new engine set; the caller deletes it
	 */
	SwigGeofenceSet getSwigGeofenceSet()
	{
		SwigGeofenceSet set = new SwigGeofenceSet();
		set.SetName(m_Name);
		for (Geofence g : m_Geofences)
		{
			SwigGeofence fence = g.getSwigGeofence();
			// Nameless fences give null and are skipped: three fences with one unnamed yield an
			// engine set of two.
			if (fence != null)
				set.GetGeofences().Add(fence);
		}
		return set;
	}

	public String getName() { return m_Name; }

	/**
	 * Returns the live list, so adding to it changes what the next getSwigGeofenceSet sends.
	 */
	public List<Geofence> getGeofences() { return m_Geofences; }

	@Override
	public String toString()
	{
		return m_Name + " " + m_Geofences;
	}
}
