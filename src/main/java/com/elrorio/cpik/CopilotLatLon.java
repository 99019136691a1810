package com.elrorio.cpik;

/**
 * Wrapper class to hold the latitude and the longitude of a geographic location<br><br>
 * Latitude is in [-90, +90] degrees<br>
 * Longitude is in  [-180, 180] degrees
 * 
 * @deprecated Use LatLon instead
 */
@Deprecated
public class CopilotLatLon 
{ 
  /**
   * Both default to 0, which isValid treats as unset.
   */
  public double dLatitude = 0;
  public double dLongitude = 0;
 
  public CopilotLatLon() {}
  
  /**
   * Constructor
   * 
   * @param dLat Latitude in [-90, +90] degrees
   * @param dLon Longitude  in  [-180, 180] degrees
   */
  public CopilotLatLon(double dLat, double dLon)
  { 
    dLatitude = dLat;
    dLongitude = dLon;  
  }

  /** Determines validity of coordinates; (0, 0) counts as uninitialized */
  boolean isValid()
  {
	// (0, 0) is always rejected, even as a real location. NaN fails every comparison, so it is
	// also invalid.
	boolean isUninitialized = (dLatitude==0.0) && (dLongitude==0.0);  
    return !isUninitialized && (dLatitude>=-90) && (dLatitude<=90) && (dLongitude>=-180) && (dLongitude<=180);
  }
  @Override
  public String toString()
  {
	String sRet = new String();
    // Signs become hemisphere letters, e.g. (-41.5, 174.25) gives "41.500000S, 174.250000E". The
    // default locale may use a decimal comma.
    sRet += String.format("%.6f",Math.abs(dLatitude));
    sRet += dLatitude>= 0.0 ? "N, " : "S, ";
    sRet += String.format("%.6f",Math.abs(dLongitude));
    sRet += dLongitude>= 0.0 ? 'E' : 'W'; 
    return sRet;
  }
}
