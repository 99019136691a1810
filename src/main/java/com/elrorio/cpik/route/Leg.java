/*
 * Copies one engine trip leg into Java objects: validity, both end stops, distance and travel
 * time. Each engine stop becomes a Stop, and the native stop objects are deleted once their fields
 * are read. mergeWith lets one Leg span several engine legs. The origin is final, while the
 * destination, distance and time grow with each merge.
 */
package com.elrorio.cpik.route;

import com.elrorio.cpik.Coordinate;
import com.elrorio.cpik.GeocodeSearchType;
import com.elrorio.cpik.Stop;
import com.elrorio.cpik.StopBuilder;
import com.elrorio.cpik.guidance.GeocodingException;
import com.swig.cpik.trip.SwigStop;
import com.swig.cpik.trip.SwigTripLeg;

/**
 * One leg of the route: from a stop to the next, with its distance and travel time.
 */
public class Leg
{
	/**
	 * This is the engine's own flag; isValid also needs both stops to have converted.
	 */
	private final boolean valid;
	private final Stop origin;
	private Stop destination;
	private double distance;
	private int travelTimeMinutes;

	Leg(SwigTripLeg swigTripLeg)
	{
		valid = swigTripLeg.IsValid();
		SwigStop swigOrigin = swigTripLeg.GetOrigin();
		SwigStop swigDestination = swigTripLeg.GetDestination();
		origin = toStop(swigOrigin);
		destination = toStop(swigDestination);
		// The native stops are released only after toStop has read every field it needs from them.
		swigOrigin.delete();
		swigDestination.delete();
		distance = swigTripLeg.GetDistance();
		travelTimeMinutes = swigTripLeg.GetTravelTime();
	}

	private static Stop toStop(SwigStop swigStop)
	{
		StopBuilder builder = StopBuilder.fromLatLon(new Coordinate(swigStop.GetLatitude(), swigStop.GetLongitude()))
				.setName(swigStop.GetName())
				.setStreetAddress(swigStop.GetAddress())
				.setCity(swigStop.GetCity())
				.setState(swigStop.GetState())
				.setPostalCode(swigStop.GetZip())
				.setCounty(swigStop.GetCounty())
				.setCountry(swigStop.GetCountry())
				.setDestinationFlag(swigStop.GetIsDestination());
		builder.disableGeocoding();
		try
		{
			// A GeocodingException or an empty result list gives null, which makes isValid false
			// and makes toString print "?" for that end.
			return builder.geocode(GeocodeSearchType.BEST_MATCH).get(0);
		}
		catch (GeocodingException e)
		{
			return null;
		}
		catch (IndexOutOfBoundsException e)
		{
			return null;
		}
	}

	public boolean isValid()
	{
		return valid && origin != null && destination != null;
	}

	public Stop getOrigin()
	{
		return origin;
	}

	public Stop getDestination()
	{
		return destination;
	}

	/**
	 * @return the leg's length in miles
	 */
	public double getDistance()
	{
		return distance;
	}

	public int getTravelTimeMinutes()
	{
		return travelTimeMinutes;
	}

	/**
	 * Extends this leg by the following one: it then ends where that one ends.
	 */
	void mergeWith(Leg next)
	{
		// The caller must pass the leg that directly follows. For example, A->B (10 mi, 12 min)
		// merged with B->C (5 mi, 8 min) becomes A->C, 15 mi, 20 min.
		destination = next.destination;
		distance += next.distance;
		travelTimeMinutes += next.travelTimeMinutes;
	}

	@Override
	public String toString()
	{
		return (origin == null ? "?" : origin.getName()) + " -> " + (destination == null ? "?" : destination.getName())
				+ ": " + distance + " mi, " + travelTimeMinutes + " min";
	}
}
