package com.elrorio.cpik;

import java.util.Date;

/**
 * Represents a position status information report
 */
@Deprecated
public class PositionInfo
{
	/**
	 * Represents the quality of the fix
	 *
	 */
    public enum GPSFixQuality {
    	/** No Fix*/
    	FIX_NONE,
    	/** 2D Fix*/
    	FIX_2D,
    	/** 3D Fix*/
    	FIX_3D}
	/**
	 * The position information encapsulated in a CopilotLatLon structure
	 */
    private CopilotLatLon m_latlon = new CopilotLatLon();
    /** The snapped latitude and longitude */
    private CopilotLatLon m_latlon_mapSnapped = new CopilotLatLon();
    /** altitude */
    private double m_dAltitude = 0.0;
    /** heading in degrees */
    private double m_dHeading = 0.0;    
    /** speed in miles per hour */
    private double m_dSpeedMPH = 0.0;
    /** speed */
    private double m_dSpeed = 0.0;    
    /** timestamp of the time used as the position reference */
    private Date m_timeStamp = new Date(0);
    /** fix quality */
    private int m_iFixQuality = 0;
    /** number of satellites */
    private short m_sNumSatellites = 0;

    /**
     * Returns the held instance, not a copy.
     */
    public final CopilotLatLon getPosition() 
    {
    	return m_latlon;
    }

    public final CopilotLatLon getSnappedPosition() 
    {
    	return m_latlon_mapSnapped;
    }

    public double getAltitude()
    {
    	return m_dAltitude;
    }

    public double getHeading() 
    {
    	return m_dHeading;
    }

    public double getSpeedMPH()
    {
        return m_dSpeedMPH;
    }

    public double getSpeed()
    {
    	return m_dSpeed;
    }

    /**
     * Returns the held Date, not a copy. A report that was never filled holds Date(0), the epoch.
     */
    public final Date getTimestamp() 
    {
    	return m_timeStamp;
    }

    /**
     * The stored int is used as an ordinal: 0 is FIX_NONE, 1 is FIX_2D and 2 is FIX_3D. Any other
     * value throws ArrayIndexOutOfBoundsException.
     */
    public final GPSFixQuality getGPSFixQuality()
    {
    	return GPSFixQuality.values()[m_iFixQuality];
    }

    public int getNumSatellites()
    {
    	return m_sNumSatellites;
    }


	@Override
	public String toString() 
	{
		String s1 = "Lat/Lon:\t" + m_latlon.toString() + "\n";
		String s2 = "Lat/Lon Snapped:\t" + m_latlon_mapSnapped.toString() + "\n";
		String s3 = "Altitude:\t" + m_dAltitude + "\n";
		String s4 = "Heading:\t" + m_dHeading + "\n";
		// Speed is shown with one decimal, using the default locale's decimal separator.
		String s5 = "Speed :\t" + String.format("%.1f",m_dSpeed) + "\n";
		// Date.toLocaleString depends on the default locale and time zone.
		String s6 = "Time:\t" + m_timeStamp.toLocaleString() + "\n";
		String s7 = "Fix Type:\t" + GPSFixQuality.values()[m_iFixQuality] + "\n";
		String s8 = "Satellites:\t" + m_sNumSatellites;
		return (s1+s2+s3+s4+s5+s6+s7+s8);
	}		

}
