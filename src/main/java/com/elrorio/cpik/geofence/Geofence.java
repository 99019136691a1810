package com.elrorio.cpik.geofence;

import com.elrorio.cpik.Coordinate;
import com.swig.cpik.geofence.SwigGeofence;

/**
 * A geofence: a circle (radius in miles) around a point, by name within its set.
 */
public class Geofence
{
	private String m_Name = "";
	private String m_SetName = "";
	private Coordinate m_Center = new Coordinate();
	private double m_dRadius = 0;
	private boolean m_bActive = true;

	public Geofence()
	{
	}

	public Geofence(String name, Coordinate center, double radius)
	{
		m_Name = name;
		m_Center = center;
		m_dRadius = radius;
	}

	Geofence(SwigGeofence fence)
	{
		m_Name = fence.GetName();
		m_SetName = fence.GetSetName();
		m_Center = new Coordinate(fence.GetLatitude(), fence.GetLongitude());
		m_dRadius = fence.GetRadius();
		m_bActive = fence.IsActive();
	}

	/**
	 * @return a new engine fence, null for a fence without a name; the caller deletes it
	 */
	SwigGeofence getSwigGeofence()
	{
		if (m_Name == null || m_Name.isEmpty())
			return null;
		SwigGeofence fence = new SwigGeofence();
		fence.SetName(m_Name);
		fence.SetSetName(m_SetName);
		fence.SetLatitude(m_Center.getLatitude());
		fence.SetLongitude(m_Center.getLongitude());
		fence.SetRadius(m_dRadius);
		fence.SetActive(m_bActive);
		return fence;
	}

	public String getName() { return m_Name; }

	public String getSetName() { return m_SetName; }

	public Coordinate getCenter() { return m_Center; }

	public double getRadius() { return m_dRadius; }

	public boolean isActive() { return m_bActive; }

	public void setActive(boolean active) { m_bActive = active; }

	@Override
	public String toString()
	{
		return m_SetName + "/" + m_Name + " at " + m_Center + " r " + m_dRadius;
	}
}
