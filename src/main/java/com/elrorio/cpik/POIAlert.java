package com.elrorio.cpik;

import com.swig.cpik.SwigAlert;

/**
 * A point of interest ahead that CoPilot alerts about.
 */
public class POIAlert extends Alert
{
	private final String m_Name;

	POIAlert( SwigAlert swigAlert )
	{
		m_dDistFromCur = swigAlert.GetDistance();
		m_dLon = swigAlert.GetLon();
		m_dLat = swigAlert.GetLat();
		m_lHeading = swigAlert.GetHeading();
		m_Type = swigAlert.GetCategoryID();
		m_Name = swigAlert.GetName();
	}

	/**
	 * @return the ID of the POI's category
	 */
	public int getCategoryID()
	{
		return m_Type;
	}

	public String getName()
	{
		return m_Name;
	}

	public String toString()
	{
		return "POI: " + m_Name + " (category " + m_Type + ")\n" + super.toString();
	}
}
