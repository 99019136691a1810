package com.elrorio.cpik;

/**
 * Something ahead of the vehicle that CoPilot warns about: where it is, how far, and its kind.
 */
public class Alert
{
	protected double m_dDistFromCur;
	protected double m_dLon;
	protected double m_dLat;
	protected long m_lHeading;
	protected int m_Type;

	protected Alert()
	{
	}

	/**
	 * @return the distance from the current position
	 */
	public double getDistanceFromCurrent()
	{
		return m_dDistFromCur;
	}

	public double getLon()
	{
		return m_dLon;
	}

	public double getLat()
	{
		return m_dLat;
	}

	/**
	 * @return the heading in degrees
	 */
	public long getHeading()
	{
		return m_lHeading;
	}

	public String toString()
	{
		final String NEW_LINE = "\n";
		String sRet = "Distance from current: " + m_dDistFromCur + NEW_LINE;
		sRet += "Lat: " + m_dLat + NEW_LINE;
		sRet += "Lon: " + m_dLon + NEW_LINE;
		sRet += "Heading: " + m_lHeading + NEW_LINE;
		return sRet;
	}
}
