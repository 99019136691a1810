/*
 * Holds a snapshot of one camera's state read once from the engine's info; every field is final,
 * so a newer reading needs a new object.
 */
package com.elrorio.cpik.guidance;

import com.elrorio.cpik.Coordinate;
import com.swig.cpik.guidance.SwigSafetyCamInfo;

/**
 * A safety camera ahead.
 */
public class SafetyCamera
{
	private final boolean m_bShowing;
	private final double m_dDistance;
	private final int m_iSpeedLimit;
	private final int m_iID;
	private final Coordinate m_Location;

	SafetyCamera(SwigSafetyCamInfo info)
	{
		m_bShowing = info.IsShowing();
		m_dDistance = info.GetDistance();
		m_iSpeedLimit = info.GetSpeedLimit();
		m_iID = info.GetID();
		// Bundles the engine's separate latitude and longitude into one Coordinate.
		m_Location = new Coordinate(info.GetLatitude(), info.GetLongitude());
	}

	/**
	 * @return true while a camera is being shown
	 */
	public boolean isShowing() { return m_bShowing; }

	public double getDistance() { return m_dDistance; }

	public int getSpeedLimit() { return m_iSpeedLimit; }

	public int getID() { return m_iID; }

	public Coordinate getLocation() { return m_Location; }

	@Override
	public String toString()
	{
		// ID 7, showing, 0.5 away with limit 50 prints "Safety camera 7 showing, 0.5 away, limit
		// 50".
		return "Safety camera " + m_iID + (m_bShowing ? " showing" : " not showing") + ", " + m_dDistance + " away, limit " + m_iSpeedLimit;
	}
}
