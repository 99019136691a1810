package com.elrorio.cpik;

import java.util.Objects;

/**
 * Mutable stop that converts to and from Stop. Both constructors leave no field null, and
 * toString() and appendString() rely on that because they call length() on every string.
 */
@Deprecated
public class CopilotStop
{	
    public    String            stopName;
    public    String            streetAddress;
    public    String            city;
    public    String            stateOrCountry;    // CoPilot does not care which field this goes into.
    public    String            countyOrJurisdiction;
    public    String            zipCode;

    public    CopilotLatLon            latlon;
    
    public     boolean                isWaypoint;           // false if destination

	/**
	 * Create an empty CopilotStop object (all strings are empty, isWaypoint is false, and latlon
	 * is invalid).
	 */
	public CopilotStop()
	{
		stopName = new String();
		streetAddress = new String();
		city = new String();
		stateOrCountry = new String();
		countyOrJurisdiction = new String();
		zipCode = new String();
		latlon = new CopilotLatLon();
		isWaypoint = false;
	}
		
	/**
	 * Create a CopilotStop object using the given values.
	 * @param stopName The name of the stop.
	 * @param streetAddress The street address in use.
	 * @param city The city or village in use.
	 * @param stateOrCountry A state or country.
	 * @param countryOrJurisdiction A country or jurisdiction.
	 * @param zipCode A zip or postal code.
	 * @param cLatlong A CopilotLatLong object.
	 * @param isWaypoint true to indicate that the location is a waypoint, false for the
	 * destination.
	 */
	public CopilotStop(String stopName, String streetAddress, String city, String stateOrCountry, 
		String countryOrJurisdiction, String zipCode, CopilotLatLon cLatlong, boolean isWaypoint)
	{		
		// initialize everything to something so we aren't using unitialized data
		this.stopName = new String();
		this.streetAddress = new String();
		this.city = new String();
		this.stateOrCountry = new String();
		this.countyOrJurisdiction = new String();
		this.zipCode = new String();
		this.latlon = new CopilotLatLon();
		this.isWaypoint = false;
		
		// now we can assign the data.
		if (stopName != null)
			this.stopName = stopName;
		
		if (streetAddress != null)
			this.streetAddress = streetAddress;
		
		if (city != null)
			this.city = city;
		
		if (stateOrCountry != null)
			this.stateOrCountry = stateOrCountry;
		
		if (countryOrJurisdiction != null)
			this.countyOrJurisdiction = countryOrJurisdiction;
		
		if (zipCode != null)
			this.zipCode = zipCode;
		
		this.isWaypoint = isWaypoint;
		
		// A null cLatlong keeps the default CopilotLatLon created above. A non-null one is stored
		// by reference, not copied.
		if (cLatlong != null)
			this.latlon = cLatlong;	
	}
    
	
	public Stop getStop()
	{
		Coordinate tempLatLon = new Coordinate(latlon.dLatitude, latlon.dLongitude);
		// stateOrCountry is passed twice in a row, which matches fillFromStop reading it back from
		// getState() or getCountry(). The flag after the coordinate is !isWaypoint, the reverse of
		// the isDestination() mapping in fillFromStop.
		Stop stop = new Stop(stopName, streetAddress, city, stateOrCountry,
					stateOrCountry,countyOrJurisdiction,
					zipCode,tempLatLon,!isWaypoint,
					null, null);	
		
		return stop;
	}

	/**
	 * The state is used first, and the country only when the state is null or empty. A field the
	 * stop lacks (null) becomes empty, as in the constructors. latlon is changed in place, so a
	 * CopilotLatLon handed to the constructor changes as well.
	 */
	public void fillFromStop(Stop stop)
	{
		this.stopName = Objects.toString(stop.getName(), "");
		this.streetAddress = Objects.toString(stop.getAddress(), "");
		this.city = Objects.toString(stop.getCity(), "");
		this.stateOrCountry = stop.getState();
		if (this.stateOrCountry == null || this.stateOrCountry.length() == 0)
		{
			this.stateOrCountry = Objects.toString(stop.getCountry(), "");	
		}
		this.countyOrJurisdiction = Objects.toString(stop.getCounty(), "");
		this.zipCode = Objects.toString(stop.getZip(), "");
		this.isWaypoint = !stop.isDestination();
			
		this.latlon.dLatitude = stop.getLatitude();
		this.latlon.dLongitude = stop.getLongitude();			
	}
			
   /**
    * Example: name "Depot", empty street, city "Albany", state "NY" and zip "12207" give
    * "Depot\nAlbany, NY 12207", followed by the lat/lon line only when it is valid.
    */
   public String toString()
    {
    	StringBuilder sRet = new StringBuilder(); 
    	
    	// Just drop all the address fields onto separate lines
    	appendString(sRet, stopName);
    	appendString(sRet, streetAddress);
    	
    	String sCityStateZip = city;
    	if (stateOrCountry.length() > 0)
    	{
    		if (sCityStateZip.length() > 0)
    			sCityStateZip += ", ";
    		sCityStateZip += stateOrCountry;
    	}
    	
    	if (zipCode.length() > 0)
    	{
    		if (sCityStateZip.length() > 0)
    			sCityStateZip += " ";
    		sCityStateZip += zipCode;
    	}    	
    	appendString(sRet, sCityStateZip);
    	
    	appendString(sRet, countyOrJurisdiction);
    	
    	// include the lat/lon if it's valid
    	if (latlon.isValid())
    	{
        	appendString(sRet, latlon.toString());    		
    	}
    	
    	return sRet.toString();
    }
    
    /**
     * Empty values are skipped. A newline is added only between entries, never at the start or
     * end. sToAppend must not be null.
     */
    private void appendString(StringBuilder s, String sToAppend)
    {
    	if (sToAppend.length() > 0)
    	{
    		// Detect if the last char was a newline
    		if ((s.length() > 0) &&
    		    (s.charAt(s.length() - 1) != '\n'))
    			s.append('\n');
    		s.append(sToAppend);
    	}    	
    }
}
