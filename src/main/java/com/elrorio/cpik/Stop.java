/*
 * Keeps a route stop as an Address plus a destination flag, decoded geocoding error lists, and
 * internal grid, link, distance and percent values. Stops are filled from native SwigMapStop or
 * SwigStop objects or from plain fields. getSwigStop turns one back into a native stop, and
 * geocode sends that to the native geocoder and copies the result into this object. Native objects
 * made along the way are released with delete once their values are read.
 */
package com.elrorio.cpik;

import com.elrorio.cpik.guidance.GeocodingException;
import com.swig.cpik.SwigALKustringList;
import com.swig.cpik.SwigMapStop;
import com.swig.cpik.trip.SwigStop;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a location on the earth where turn instructions will occur.
 *
 */
public final class Stop  extends Address
{
    /**
     * Defaults to true when no source sets it, so a stop is a destination unless it is marked as a
     * waypoint.
     */
    private boolean m_IsDestination=true;
    /**
     * Every constructor leaves both error lists non-null, using empty lists where no errors are
     * given.
     */
    private List<GeocodingError.PlaceError> m_geocodingPlaceErrors;
    private List<GeocodingError.AddressError> m_geocodingAddressErrors;
    // Internal info from geocoding
	private long m_GridID;
	/**
	 * These are filled only from a SwigStop, in its constructor or after geocoding, and
	 * getSwigStop writes them back; the other constructors leave them at zero.
	 */
	private int  m_LinkID;
	private int  m_Distance;
	private int  m_Percent;

    Stop (){
    	super();
    	m_geocodingPlaceErrors = new ArrayList<GeocodingError.PlaceError>();
    	m_geocodingAddressErrors = new ArrayList<GeocodingError.AddressError>();
    }

    /**
     * Copies only the destination flag beyond Address; the internal geocoding values stay zero and
     * both error lists start empty.
     */
    Stop (SwigMapStop s){
    	super(s);
    	m_IsDestination = s.GetIsDestination();
        m_geocodingPlaceErrors = new ArrayList<GeocodingError.PlaceError>();
    	m_geocodingAddressErrors = new ArrayList<GeocodingError.AddressError>();
    }
    
    Stop (SwigStop s){
    	super(s);
    	m_IsDestination = s.GetIsDestination();
    	m_GridID = s.GetGrid();
    	m_LinkID = s.GetLink();
    	m_Distance = s.GetDistance();
    	m_Percent = s.GetPercent();
        m_geocodingPlaceErrors = new ArrayList<GeocodingError.PlaceError>();
    	m_geocodingAddressErrors = new ArrayList<GeocodingError.AddressError>();
    	// Replaces the empty lists just made with lists decoded from the native bitmasks.
    	setGeocodingErrors(s.GetGeocodingPlaceErrors(),s.GetGeocodingAddressErrors());
    }

    /**
     * latlon must not be null because its getters are called directly; non-null error lists are
     * stored as the given references.
     */
    Stop (String name, String streetAddress, String city, String state, 
    	  String country, String county, String zip, Coordinate latlon, 
    	  boolean bIsDestination, List<GeocodingError.PlaceError> placeErrorList,List<GeocodingError.AddressError> addressErrorList){
   		this.setName(name);
   		this.setAddress(streetAddress);
   		this.setCity(city);
   		this.setZip(zip);
   		this.setLongitude(latlon.getLongitude());
   		this.setLatitude(latlon.getLatitude());
   		this.setCountry(country);
   		this.setCounty(county);
   		this.setState(state);
   		m_IsDestination = bIsDestination;
   		if (placeErrorList!=null)
   			this.m_geocodingPlaceErrors = placeErrorList;
   		else 
   			this.m_geocodingPlaceErrors = new ArrayList<GeocodingError.PlaceError>();
   		if (addressErrorList!=null)
   			this.m_geocodingAddressErrors = addressErrorList;
   		else 
   			this.m_geocodingAddressErrors = new ArrayList<GeocodingError.AddressError>();
    }

    /**
     * Sends this stop to the native geocoder and, on success, overwrites every field with the
     * result. A result at latitude 0 and longitude 0 counts as failure: it raises
     * GeocodingException with the joined error strings and the decoded error lists, and leaves
     * this stop unchanged.
     */
    void geocode(GeocodeSearchType typeToUse) throws GeocodingException{
    	SwigStop currStopSwigStop = getSwigStop();
    	SwigStop swigStop = currStopSwigStop.Geocode( typeToUse.getValue());
    	// The request stop is no longer needed once the result exists, so its native memory is
    	// released here.
    	currStopSwigStop.delete();
    	List<String> errorList = new ArrayList<String>();
    	SwigALKustringList errorALK = swigStop.GetGeocodingErrors();
    	for (int geocodeErr = 0; geocodeErr < errorALK.Count(); geocodeErr++)
    	{
    		errorList.add(errorALK.Get(geocodeErr));
    	}
    	errorALK.delete();
    	if (swigStop.GetLatitude()==0&&swigStop.GetLongitude()==0)
    	{
    		String commaSeparated="";
    		for (String error:errorList)
    		{
    			commaSeparated += error+", ";
    		}
    		// Drops the trailing separator, so errors A and B build "A, B, " and become "A, B";
    		// with no errors the string stays empty.
    		if (commaSeparated.length()>2)
    			commaSeparated=commaSeparated.substring(0, commaSeparated.length()-2);
    		List<GeocodingError.PlaceError> placeList = this.getGeocodingPlaceErrorsFromInt(swigStop.GetGeocodingPlaceErrors());
    		List<GeocodingError.AddressError> addressList = this.getGeocodingAddressErrorsFromInt(swigStop.GetGeocodingAddressErrors());
    		// Released before throwing, since the throw skips the delete in the success branch.
    		swigStop.delete();
    		throw new GeocodingException(commaSeparated,placeList,addressList);
    	}
    	else 
    	{
	   		this.setName(swigStop.GetName());
	   		this.setAddress(swigStop.GetAddress());
	   		this.setCity(swigStop.GetCity());
	   		this.setZip(swigStop.GetZip());
	   		this.setLongitude(swigStop.GetLongitude());
	   		this.setLatitude(swigStop.GetLatitude());
	   		this.setCountry(swigStop.GetCountry());
	   		this.setCounty(swigStop.GetCounty());
	   		this.setState(swigStop.GetState());
	   		m_IsDestination = swigStop.GetIsDestination();
	   		m_GridID = swigStop.GetGrid();
	   		m_LinkID = swigStop.GetLink();
	   		m_Distance = swigStop.GetDistance();
	   		m_Percent = swigStop.GetPercent();
	   		this.setGeocodingErrors(swigStop.GetGeocodingPlaceErrors(),swigStop.GetGeocodingAddressErrors());
	   		swigStop.delete();
    	}
    }
    
    /**
     * Returns a fresh Address holding only the address fields and coordinates, without the
     * destination flag, error lists or internal geocoding values.
     */
    public Address getAddressObject(){
    	Address outAddress = new Address();
    	outAddress.setAddress(this.getAddress());
    	outAddress.setCity(this.getCity());
    	outAddress.setCountry(this.getCountry());
    	outAddress.setCounty(this.getCounty());
    	outAddress.setLatitude(this.getLatitude());
    	outAddress.setLongitude(this.getLongitude());
    	outAddress.setName(this.getName());
    	outAddress.setState(this.getState());
    	outAddress.setZip(this.getZip());
    	return outAddress;
    }
    
    /**
     * Extends the Address conversion with this stop's own fields so native geocoding requests
     * carry them; each call makes a new native object, which callers here release with delete.
     */
    @Override
    public SwigStop getSwigStop (){
    	SwigStop retStop = super.getSwigStop();
    	retStop.SetIsDestination(m_IsDestination);
    	retStop.SetGrid(m_GridID);
    	retStop.SetLink(m_LinkID);
    	retStop.SetDistance(m_Distance);
    	retStop.SetPercent(m_Percent);
    	return retStop;
    }

    /**
     * indicates if this Stop is a destination (true) or a waypoint (false)
     */
    public boolean isDestination(){return m_IsDestination;}
    
    /**
     * returns all encountered errors when doing a Place search while geocoding
     */
    public List<GeocodingError.PlaceError> getPlaceErrorList(){return m_geocodingPlaceErrors;};
    /**
     * returns all encountered errors when doing an Address search while geocoding
     */
    public List<GeocodingError.AddressError> getAddressErrorList(){return m_geocodingAddressErrors;};
    
    void setGeocodingErrors(int placeErrors, int addressErrors){
    	m_geocodingPlaceErrors = getGeocodingPlaceErrorsFromInt(placeErrors);
    	m_geocodingAddressErrors = getGeocodingAddressErrorsFromInt(addressErrors);
    }
    
    /**
     * Tests each of the 32 bits from lowest to highest and maps every set bit's value to a
     * PlaceError, so a mask of 5 yields getError(1) then getError(4), and a mask of 0 gives an
     * empty list.
     */
    List<GeocodingError.PlaceError> getGeocodingPlaceErrorsFromInt(int placeErrors){
    	List<GeocodingError.PlaceError> retPlaceList = new ArrayList<GeocodingError.PlaceError>();
    	for (int placeIdx = 0; placeIdx < 32; placeIdx++)
    	{
    		if ((1<<placeIdx&placeErrors)!=0)
    			retPlaceList.add(GeocodingError.PlaceError.getError(1<<placeIdx));
    	}
    	return retPlaceList;
    }
    
    /**
     * Uses the same bit-by-bit decoding as for place errors, mapping each set bit to an
     * AddressError.
     */
    List<GeocodingError.AddressError> getGeocodingAddressErrorsFromInt(int addressErrors){
    	List<GeocodingError.AddressError> retAddressList = new ArrayList<GeocodingError.AddressError>();
    	for (int addrIdx = 0; addrIdx < 32; addrIdx++)
    	{
    		if ((1<<addrIdx&addressErrors)!=0)
    			retAddressList.add(GeocodingError.AddressError.getError(1<<addrIdx));
    	}
    	return retAddressList;
    }
        
	@Override
	public String toString() 
	{
		// Uses the platform line separator rather than a fixed newline.
		String NEW_LINE = System.getProperty("line.separator");	
		String s1 = this.getClass().getName() + NEW_LINE;
		String s2 = "Name: " + this.getName() + NEW_LINE;
		String s3 = "Address: " + this.getAddress() + NEW_LINE;
		String s4 = "City: " + this.getCity() + NEW_LINE;
		String s5 = "State: " + this.getState() + NEW_LINE;
		String s6 = "Zip: " + this.getZip() + NEW_LINE;
		String s7 = "Country: " + this.getCountry() + NEW_LINE;
		String s8 = "Destination: " + String.valueOf(this.isDestination()) + NEW_LINE;
		String s9 = "Location: " + this.getCoordinate().toString() + NEW_LINE;
		String s10 = "Place errors: " + this.getPlaceErrorList().toString() + NEW_LINE;
		String s11 = "Address errors: " + this.getAddressErrorList().toString() + NEW_LINE;
	 
		return (s1+s2+s3+s4+s5+s6+s7+s8+s9+s10+s11);
	}
	
	/*  Deprecated-named accessors that delegate to Address */
	private void setLatitude_deprecated(double lat){super.setLatitude(lat);}
	private void setLongitude_deprecated(double lon){super.setLongitude(lon);}
	private double getLatitude_deprecated(){return super.getLatitude();}
	private double getLongitude_deprecated(){return super.getLongitude();}
}
