package com.elrorio.cpik.guidance;

import com.elrorio.cpik.Coordinate;
import com.swig.cpik.guidance.SwigGPSFixMode;
import com.swig.cpik.guidance.SwigLocation;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class PositionInfo {
	// -----
	// Public data members and methods
	// -----

	/** This is the actual Location as it is outside of any MapSnapping. */
	public final Coordinate getPosition() {
		// Returns the stored Coordinate itself, so changes a caller makes to it alter this object.
		return m_latlon;
	}

	/** This is the map snapped Location. */
	public final Coordinate getSnappedPosition() {
		return m_latlon_mapSnapped;
	}

	/** Altitude. */
	public double getAltitude() {
		return m_dAltitude;
	}

	/** Heading of travel. */
	public double getHeading() {
		return m_dHeading;
	}

	/**
	 * Current speed; same value as getSpeed().
	 * 
	 * @deprecated Use getSpeed()
	 */
	public @Deprecated
	double getSpeedMPH() {
		return m_dSpeedMPH;
	}

	/** Current speed. */
	public double getSpeed() {
		return m_dSpeed;
	}

	/**
	 * Timestamp when the GPS fix occurred.
	 */
	public final Date getTimestamp() {
		return m_timeStamp;
	}

	/**
	 * Values to identify the precision of the current GPS fix.
	 * 
	 * @see GPSFixQuality
	 */
	public final GPSFixQuality getGPSFixQuality() {
		// The fix quality is kept as an ordinal, so reordering GPSFixQuality changes the value
		// returned here and in toString().
		return GPSFixQuality.values()[m_iFixQuality];
	}

	/** Number of satellites used in the GPS solution */
	public int getNumSatellites() {
		return m_sNumSatellites;
	}

	/** Number of satellites tracked in the GPS solution */
	public int getNumTrackedSatellites() {
		return m_sNumTrackedSatellites;
	}

	/** A string representation of the contents of this class */
	@Override
	public String toString() {
		String ret = "Lat/Lon:\t" + m_latlon.toString() + "\n";
		ret += "Lat/Lon Snapped:\t" + m_latlon_mapSnapped.toString() + "\n";
		ret += "Altitude:\t" + m_dAltitude + "\n";
		ret += "Heading:\t" + m_dHeading + "\n";
		ret += "Speed :\t" + String.format("%.1f", m_dSpeed) + "\n";
		// Formats in the device's default time zone, although the stored instant came from a UTC
		// calendar.
		ret += "Time:\t" + m_timeStamp.toLocaleString() + "\n";
		ret += "Fix Type:\t" + GPSFixQuality.values()[m_iFixQuality] + "\n";
		ret += "Satellites:\t" + m_sNumSatellites + "\n";
		ret += "Satellites tracked:\t" + m_sNumTrackedSatellites;

		return ret;
	}

	public enum GPSFixQuality {
		/**
		 * Identifies a position fix of none. This value implies that there has
		 * been no position fix for this class.
		 */
		FIX_NONE,

		/** Identifies a position fix of 2 dimensional (longitude, latitude) */
		FIX_2D,

		/**
		 * Identifies a position fix of 3 dimensional (longitude, latitude,
		 * altitude)
		 */
		FIX_3D
	}

	// -----
	// Package-only constructors & private members
	// -----
	PositionInfo() {
	}

	PositionInfo(SwigLocation loc) {
		m_latlon.setLatitude(loc.GetLatitude());
		m_latlon.setLongitude(loc.GetLongitude());
		m_dAltitude = loc.GetAltitude();
		m_dHeading = loc.GetHeading();
		// Both speed fields take the same native value, so the deprecated getter matches
		// getSpeed().
		m_dSpeedMPH = loc.GetSpeed();
		m_dSpeed = loc.GetSpeed();

		// The zone only affects calendar field views. The Date produced is the same
		// epoch-millisecond instant either way.
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.setTimeInMillis(loc.GetTimeStamp());

		m_timeStamp = cal.getTime();

		m_iFixQuality = SwigGPSFixModeToGPSFixQuality(loc.GetGPSFixMode())
				.ordinal();

		// Narrowed to short, so counts above 32767 would wrap.
		m_sNumSatellites = (short) loc.GetNumSatellites();
		m_sNumTrackedSatellites = (short) loc.GetNumTrackedSatellites();
	}

	// -----
	// Private data members and methods
	// -----
	private Coordinate m_latlon = new Coordinate();
	private Coordinate m_latlon_mapSnapped = new Coordinate();

	private double m_dAltitude = 0;
	private double m_dHeading = 0;
	private double m_dSpeedMPH = 0;
	private double m_dSpeed = 0;

	/**
	 * With the no-argument constructor, the timestamp stays at the epoch, the fix stays FIX_NONE
	 * and the counts stay zero.
	 */
	private Date m_timeStamp = new Date(0);
	private int m_iFixQuality = 0;
	private short m_sNumSatellites = 0;
	private short m_sNumTrackedSatellites = 0;

	// -----
	// Private methods
	// -----
	private GPSFixQuality SwigGPSFixModeToGPSFixQuality(SwigGPSFixMode fixMode) {
		// Any fix mode not matched below is reported as FIX_NONE.
		GPSFixQuality retVal = GPSFixQuality.FIX_NONE;

		if (fixMode.swigValue() == SwigGPSFixMode.FixMode2D.swigValue()) {
			retVal = GPSFixQuality.FIX_2D;
		} else if (fixMode.swigValue() == SwigGPSFixMode.FixMode3D.swigValue()) {
			retVal = GPSFixQuality.FIX_3D;
		}

		return retVal;
	}
}
