package com.elrorio.cpik.guidance;

import com.elrorio.copilot.CopilotApplication;
import com.elrorio.cpik.Coordinate;
import com.elrorio.cpik.CopilotError;
import com.elrorio.cpik.CopilotException;
import com.elrorio.cpik.CopilotLatLon;
import com.elrorio.cpik.CopilotStop;
import com.elrorio.cpik.Stop;
import com.elrorio.cpik.StopList;

/**
 * Contains geocoding and reverse geocoding methods
 * 
 * @see #geocodeStop(CopilotStop, CopilotLatLon)
 * @see #reverseGeocodeLatLon(CopilotLatLon, CopilotStop)
 * @see #performTextSearch(String)
 */
public class Geocode {

	/**
	 * This method takes a search string and performs a free format geocoding
	 * to find the matching entries for the search.
	 * 
	 * @param addressToSearch    A String containing the address of the stop.
	 * @return The stops that were found in the search
	 */
	public static StopList performTextSearch(String addressToSearch) {
		StopList list = GeocodeFreeFormat(addressToSearch);
		return list;
	}

	/**
	 * Geocodes the given stop and writes the resulting coordinate into
	 * outLatLon.
	 * 
	 * @param cpStopToGeocode The stop containing data that the
	 * application needs geocoded.
	 * @param outLatLon Receives the coordinate of the stop.
	 * @return A CopilotError describing the result.
	 * 
	 * @deprecated
	 */

	@Deprecated
	public static CopilotError geocodeStop(CopilotStop cpStopToGeocode, CopilotLatLon outLatLon) {
		// This method reports the inactive state as a returned error rather than throwing, unlike
		// reverseGeocode.
		if (!CopilotApplication.isActive()) {
			return new CopilotError(
					CopilotError.CPError.ILLEGAL_APPLICATION_STATE.ordinal(),"CoPilot has not been started");
		}
		// A null cpStopToGeocode throws NullPointerException. outLatLon is written by the native
		// call.
		CopilotError error = GeocodeStop(cpStopToGeocode.getStop(), outLatLon);
		return error;
	}

	/**
	 * Converts a specified coordinate to a stop, the result of which is
	 * held in outCPStop.
	 * 
	 * @param latlon   CopilotLatLon object which must have the latitude and
	 * longitude already assigned.
	 * @param outCPStop  The stop that is filled with the result of the
	 * reverse geocoding.
	 * 
	 * @return CopilotError object containing an error code and description.
	 * 
	 * @deprecated
	 */

	@Deprecated
	public static CopilotError reverseGeocodeLatLon(CopilotLatLon latlon,
			CopilotStop outCPStop) {
		if (!CopilotApplication.isActive()) {
			return new CopilotError(
					CopilotError.CPError.ILLEGAL_APPLICATION_STATE.ordinal(),"CoPilot has not been started");
		}
		// Get the Stop and perform the reverse geocode
		Stop outStop = outCPStop.getStop();
		// outStop is filled by the native call and then copied back into outCPStop, so
		// fillFromStop must come after this call. The copy happens even when an error is returned.
		CopilotError error = ReverseGeocodeLatLon_deprecated(latlon, outStop);
		outCPStop.fillFromStop(outStop);

		return error;
	}
	

	/**
	 * Runs a reverse geocoding operation.
	 * 
	 * @param geo	Value of geocode defining the latitude and longitude
	 * 
	 * @return The stop found for the coordinate
	 * 
	 * @throws GeocodingException Throws an exception on failure with the description inside the exception.
	 * @throws CopilotException This application has not yet been started.
	 * 
	 * @deprecated
	 */
	
	@Deprecated
	public static Stop reverseGeocode(Coordinate geo) throws CopilotException, GeocodingException {
		// This method throws rather than returning an error object.
		if(!CopilotApplication.isActive()){
			throw new CopilotException("CoPilot has not been started");
		}
		// The native call takes a CopilotLatLon, so the coordinate is copied into its public
		// fields.
		CopilotLatLon latlon = new CopilotLatLon();
		latlon.dLatitude = geo.getLatitude();
		latlon.dLongitude = geo.getLongitude();
		
		CopilotError error = new CopilotError();
		Stop stop = ReverseGeocodeLatLon(latlon, error);
		// Any code other than NO_ERROR throws, so a stop is returned only on success.
		if(error.errorCode() != CopilotError.CPError.NO_ERROR){
			throw new GeocodingException(error.errorDescription());
		}
		return stop;
	}


	/********* Native Methods **********/

	private static native CopilotError GeocodeStop(Stop stopToGeocode,
			CopilotLatLon resultCoordinate);
	
	/**
	 * The native side reports failure by writing into resultError, not by returning null.
	 */
	private static native Stop ReverseGeocodeLatLon(CopilotLatLon latlon,
			CopilotError resultError);

	private static native CopilotError ReverseGeocodeLatLon_deprecated(CopilotLatLon latlon,
			Stop resultStop);
	
	private static native StopList GeocodeFreeFormat(String wsSearchAddress);
}
