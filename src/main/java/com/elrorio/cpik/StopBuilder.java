package com.elrorio.cpik;

import com.elrorio.cpik.guidance.GeocodingException;
import com.swig.cpik.CPIKGlobals;
import com.swig.cpik.trip.SwigStop;
import com.swig.cpik.trip.SwigStopList;

/*
 * Builds a Stop from a coordinate and address fields, geocoding it on request.
 */
public class StopBuilder {

	/**
	 * When false, exact and best-match searches skip geocoding. In this class only
	 * disableGeocoding changes it, and nothing here sets it back.
	 */
	boolean bGeocodeStop = true;
	private boolean mIsDestination = true;
	/**
	 * Defaults are a new Coordinate, empty strings and destination true.
	 */
	private Coordinate mLatLon = new Coordinate();
	private String mPostalCode = "";
	private String mStreetAddress = "";
	private String mCity = "";

	private String mState = "";
	private String mCounty = "";
	private String mCountry = "";
	private String mName = "";

	/**
	  * Constructs a new StopBuilder, using the given geographic coordinate
	  * as the initial search position for geocoding.
	  * @param latLong A {@link Coordinate} for this stop. If geocoding is used, a stop near this latlong will be returned.
	  */
	static public StopBuilder fromLatLon( Coordinate latLong )
	{
		// A null coordinate becomes a default Coordinate.
		return latLong == null ? new StopBuilder().setLatLong( new Coordinate() ) : new StopBuilder().setLatLong( latLong );
	}

	/**
	  * Constructs a new StopBuilder, using the given country and postal code.
	  * @param country The country to search for this post code in.
	  * @param postalCode The post code to search for.
	  */
	static public StopBuilder fromCountryAndPostalCode( String country, String postalCode ) {
		return new StopBuilder().setCountry( country ).setPostalCode( postalCode );
	}

	/**
	  * Constructs a new StopBuilder, using the given city and state.
	  * @param city The city to search for.
	  * @param state The state in which the city is located.
	  */
	static public StopBuilder fromCityAndState( String city, String state )
	{
		return new StopBuilder().setCity( city ).setState( state );
	}

	private StopBuilder()
	{
	}

	/**
	  * Use the given geographic {@link Coordinate} for the initial search position
	  * or final stop location.
	  * @param latlong Latitude and longitude of the stop
	  * @return An updated {@link StopBuilder}.
	  */
	public StopBuilder setLatLong( Coordinate latlong )
	{
		if ( latlong != null )
			mLatLon = latlong;
		else
			mLatLon = new Coordinate();

		return this;
	}

	/**
	  * Sets the postal code to search for.
	  * @param postalCode The post code to search for.
	  * @return An updated {@link StopBuilder}.
	  */
	public StopBuilder setPostalCode( String postalCode )
	{
		// Setters store values as given, null included, and they reach Stop unchanged.
		mPostalCode = postalCode;
		return this;
	}

	/**
	  * Sets the street address to search for.
	  * @param streetAddress The street address.
	  * @return An updated {@link StopBuilder}.
	  */
	public StopBuilder setStreetAddress( String streetAddress )
	{
		mStreetAddress = streetAddress;
		return this;
	}

	/**
	  * Sets the city to search for.
	  * @param city The city.
	  * @return An updated {@link StopBuilder}.
	  */
	public StopBuilder setCity( String city )
	{
		mCity = city;
		return this;
	}

	/**
	  * Sets the state to search for.
	  * @return An updated {@link StopBuilder}.
	  */
	public StopBuilder setState( String state )
	{
		mState = state;
		return this;
	}

	/**
	  * Sets the country to search for.
	  * @return An updated {@link StopBuilder}.
	  */
	public StopBuilder setCountry( String country )
	{
		mCountry = country;
		return this;
	}
    
    
	/**
	  * Sets the place's name.
	  * @param name Optional name for the stop.  If the stop contains only
	  * a street address, a city, or full state or country names, a
	  * name is not required.  If the stop is intended to contain only a
	  * latitude/longitude, then set a name using this method.
	  * @return An updated {@link StopBuilder}.
	  */
	public StopBuilder setName( String name )
	{
		mName = name;
		return this;
	}

	/**
	  * Sets the county to search for.
	  * @return An updated {@link StopBuilder}.
	  */
	public StopBuilder setCounty( String county )
	{
		mCounty = county;
		return this;
	}

	/**
	  * Designates whether the stop is a destination (arrival) location, or a passing location, used for calculating
	  * routes through multiple stops.
	  * @param isDestination True (default) if this stop is a destination.
	  * @return An updated {@link StopBuilder}.
	  */
	public StopBuilder setDestinationFlag( boolean isDestination )
	{
		mIsDestination = isDestination;
		return this;
	}

	/**
	  * Geocodes a single stop. Returns the first such stop found.
	  * @return The single stop, or null if not found.
	  * @deprecated Replaced by multiple methods - geocode(BEST_MATCH)
	  * or geocode(MULTI_MATCH).
	  */
	@Deprecated
	public Stop getStop()
        throws GeocodingException
	{
		// Null only when the list is empty, which happens when CoPilot is not active. A failed
		// geocode throws instead.
		StopList geocodeNewStop = geocode( GeocodeSearchType.BEST_MATCH );
		return geocodeNewStop.size() > 0 ? geocodeNewStop.get( 0 ) : null;
	}

	/**
	  * Geocodes a single stop with a best-match search.
	  * @return The single stop, or null if not found.
	  * @deprecated Use geocode(GeocodeSearchType) instead.
	  */
	@Deprecated
	public Stop geocode()
        throws GeocodingException
	{
		StopList geocodeList = geocode( GeocodeSearchType.BEST_MATCH );
		return geocodeList.size() > 0 ? geocodeList.get( 0 ) : null;
	}

	/**
	  * Geocodes the stop using the given search type.
	  * @param typeToUse The kind of search to run.
	  * @return The located stops; empty if CoPilot is not active.
	  */
	public StopList geocode( GeocodeSearchType typeToUse )
        throws GeocodingException
	{
		// Returns an empty list, with no error, when CoPilot is not active. Other search types
		// also give an empty list.
		StopList retList = new StopList();
		if ( CopilotMgr.isActive() )
		{
			// Null error lists make the stop start with empty ones.
			Stop stopToBuild = new Stop(mName, mStreetAddress, mCity, mState, mCountry, mCounty, 
					mPostalCode, mLatLon, mIsDestination, null, null);
			// These types yield exactly one stop, either geocoded or, with geocoding disabled,
			// exactly as set. Failure comes as GeocodingException from Stop.geocode.
			if ( typeToUse == GeocodeSearchType.EXACT_MATCH_ONLY || typeToUse == GeocodeSearchType.BEST_MATCH)
			{
				if (bGeocodeStop)
					stopToBuild.geocode(typeToUse);
				retList.add(stopToBuild);
			}  
			else if (typeToUse ==  GeocodeSearchType.MULTI_MATCH)
			{
				// Multi-match ignores bGeocodeStop. The temporary native stop is deleted right
				// after the query. Each candidate is copied into a Java Stop before its native
				// object is deleted, and the builder's destination flag overrides the candidate's
				// own.
				SwigStop swigStopToBuild = stopToBuild.getSwigStop();
		    	SwigStopList swigStopList = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetTripMgr().GetMultiMatch(swigStopToBuild);
		    	swigStopToBuild.delete();
		    	// No candidates throws a GeocodingException with no details rather than returning
		    	// an empty list.
		    	if (swigStopList.Count()==0)
		    	{
		    		swigStopList.delete();
		    		throw new GeocodingException();
		    	}
		    	for (int i = 0; i < swigStopList.Count();i++)
		    	{
		    		SwigStop swigStop = swigStopList.Get(i);
		    		swigStop.SetIsDestination(mIsDestination);
		    		retList.add(new Stop(swigStop));
		    		swigStop.delete();
		    	}
		    	swigStopList.delete();
			}
		}
		return retList;
	}
	
	/*
	 * Makes exact and best-match searches return the stop as set, without geocoding it.
	 */
	public void disableGeocoding (){
		bGeocodeStop=false;
	}
}
