/*
 * Carries one stop's name, address parts and position, and converts it to and from the engine's
 * stop types. The two package-private constructors copy all nine fields out of a SwigMapStop or
 * SwigStop, and getSwigStop writes the same nine back into a fresh SwigStop, so a field added here
 * needs all three updated.
 */
package com.elrorio.cpik;

import com.swig.cpik.SwigMapStop;
import com.swig.cpik.trip.SwigStop;

/**
 * A place by name, street address and coordinates.
 */
public class Address
{
	/**
	 * Strings start empty, so a new Address reports "" rather than null until set; the setters
	 * store whatever they get, null included.
	 */
	private String m_Name = "";
	private String m_Address = "";
	private String m_City = "";
	private String m_State = "";
	private String m_Country = "";
	private String m_County = "";
	private String m_Zip = "";
	/**
	 * Latitude and longitude stay 0 until set or copied in.
	 */
	private double m_dLatitude;
	private double m_dLongitude;

	public Address()
	{
	}

	/**
	 * Reads every field from s and does not delete it, so freeing s is left to the caller.
	 */
	Address( SwigMapStop s )
	{
		m_Name = s.GetName();
		m_Address = s.GetAddress();
		m_City = s.GetCity();
		m_State = s.GetState();
		m_Country = s.GetCountry();
		m_County = s.GetCounty();
		m_Zip = s.GetZip();
		m_dLatitude = s.GetLatitude();
		m_dLongitude = s.GetLongitude();
	}

	Address( SwigStop s )
	{
		m_Name = s.GetName();
		m_Address = s.GetAddress();
		m_City = s.GetCity();
		m_State = s.GetState();
		m_Country = s.GetCountry();
		m_County = s.GetCounty();
		m_Zip = s.GetZip();
		m_dLatitude = s.GetLatitude();
		m_dLongitude = s.GetLongitude();
	}

	/**
	 * @return a new native stop with these fields; the caller deletes it
	 */
	public SwigStop getSwigStop()
	{
		SwigStop s = new SwigStop();
		s.SetName(m_Name);
		s.SetAddress(m_Address);
		s.SetCity(m_City);
		s.SetState(m_State);
		s.SetCountry(m_Country);
		s.SetCounty(m_County);
		s.SetZip(m_Zip);
		s.SetLatitude(m_dLatitude);
		s.SetLongitude(m_dLongitude);
		return s;
	}

	public String getName() { return m_Name; }
	public void setName( String name ) { m_Name = name; }

	public String getAddress() { return m_Address; }
	public void setAddress( String address ) { m_Address = address; }

	public String getCity() { return m_City; }
	public void setCity( String city ) { m_City = city; }

	public String getState() { return m_State; }
	public void setState( String state ) { m_State = state; }

	public String getCountry() { return m_Country; }
	public void setCountry( String country ) { m_Country = country; }

	public String getCounty() { return m_County; }
	public void setCounty( String county ) { m_County = county; }

	public String getZip() { return m_Zip; }
	public void setZip( String zip ) { m_Zip = zip; }

	public double getLatitude() { return m_dLatitude; }
	public void setLatitude( double latitude ) { m_dLatitude = latitude; }

	public double getLongitude() { return m_dLongitude; }
	public void setLongitude( double longitude ) { m_dLongitude = longitude; }

	/**
	 * Builds a new Coordinate on each call, so changing the result leaves this address untouched.
	 */
	public Coordinate getCoordinate()
	{
		return new Coordinate(m_dLatitude, m_dLongitude);
	}
}
