/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the geocoder. It has
 * no map data, so it places only what already has coordinates; a stop without them gets the errors
 * its fields call for.
 */
package com.swig.cpik.trip;

import com.swig.cpik.SwigALKustringList;

public final class Geocoder {
	/** Place error bits. */
	public static final int PLACE_CITY_NOT_FOUND = 1;
	public static final int PLACE_POSTAL_CODE_NOT_FOUND = 4;
	public static final int PLACE_NO_PLACE_GIVEN = 32;
	/** Address error bits. */
	public static final int ADDRESS_STREET_NOT_FOUND = 1;
	public static final int ADDRESS_NO_STREET_GIVEN = 8;

	private Geocoder() {
	}

	static boolean hasCoordinates(SwigStop s) {
		return s.GetLatitude() != 0 || s.GetLongitude() != 0;
	}

	/**
	 * @return a new stop: the same place when it has coordinates, else one at 0,0 with its errors
	 */
	static SwigStop geocode(SwigStop stop, int searchType) {
		SwigStop result = stop.copy();
		SwigALKustringList errors = new SwigALKustringList();
		if (!hasCoordinates(stop)) {
			int place = 0;
			int address = 0;
			if (empty(stop.GetCity()) && empty(stop.GetZip())) {
				place |= PLACE_NO_PLACE_GIVEN;
				errors.Add("No city or postal code given");
			}
			if (!empty(stop.GetCity())) {
				place |= PLACE_CITY_NOT_FOUND;
				errors.Add("City not found: " + stop.GetCity());
			}
			if (!empty(stop.GetZip())) {
				place |= PLACE_POSTAL_CODE_NOT_FOUND;
				errors.Add("Postal code not found: " + stop.GetZip());
			}
			if (empty(stop.GetAddress())) {
				address |= ADDRESS_NO_STREET_GIVEN;
			} else {
				address |= ADDRESS_STREET_NOT_FOUND;
				errors.Add("Street not found: " + stop.GetAddress());
			}
			result.SetGeocodingPlaceErrors(place);
			result.SetGeocodingAddressErrors(address);
		}
		result.SetGeocodingErrors(errors);
		return result;
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	/**
	 * Reads the place a geo URI names: "geo:lat,lon", or "geo:0,0?q=lat,lon(label)".
	 *
	 * @return the stop, or null when the URI names no coordinates
	 */
	public static SwigStop fromGeoUri(String uri) {
		if (uri == null || !uri.startsWith("geo:")) {
			return null;
		}
		String body = uri.substring(4);
		String label = "";
		int q = body.indexOf("?q=");
		if (q >= 0) {
			String query = body.substring(q + 3);
			int paren = query.indexOf('(');
			if (paren >= 0 && query.endsWith(")")) {
				label = query.substring(paren + 1, query.length() - 1);
				query = query.substring(0, paren);
			}
			body = query;
		}
		int comma = body.indexOf(',');
		if (comma < 0) {
			return null;
		}
		String lonPart = body.substring(comma + 1);
		int end = 0;
		while (end < lonPart.length() && "+-.0123456789".indexOf(lonPart.charAt(end)) >= 0) {
			end++;
		}
		try {
			SwigStop stop = new SwigStop();
			stop.SetLatitude(Double.parseDouble(body.substring(0, comma).trim()));
			stop.SetLongitude(Double.parseDouble(lonPart.substring(0, end)));
			stop.SetName(label);
			stop.SetIsDestination(true);
			return hasCoordinates(stop) ? stop : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
