/*
 * Holds a mutable latitude and longitude pair; toString joins them with a comma, so (51.5, -0.12)
 * prints as "51.5, -0.12".
 */
package com.elrorio.cpik;

/**
 * A latitude and longitude in degrees; (0, 0) unless given.
 */
public class Coordinate
{
	private double m_dLatitude;
	private double m_dLongitude;

	/**
	 * Delegates to the two-argument constructor, giving the point (0, 0).
	 */
	public Coordinate()
	{
		this(0, 0);
	}

	public Coordinate( double latitude, double longitude )
	{
		m_dLatitude = latitude;
		m_dLongitude = longitude;
	}

	public double getLatitude()
	{
		return m_dLatitude;
	}

	public double getLongitude()
	{
		return m_dLongitude;
	}

	public void setLatitude( double latitude )
	{
		m_dLatitude = latitude;
	}

	public void setLongitude( double longitude )
	{
		m_dLongitude = longitude;
	}

	@Override
	public String toString()
	{
		return m_dLatitude + ", " + m_dLongitude;
	}
}
