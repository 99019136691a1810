/*
 * Adds truck dimensions, a hazmat type and a low-emission-zone choice to the old profile, and
 * marks the profile as a truck when constructed.
 */
package com.elrorio.cpik.trip;

import com.elrorio.cpik.TruckDimensions;

/**
 * A truck routing profile for the deprecated Trip API.
 * @deprecated Use {@link com.elrorio.cpik.route.TruckRoutingProfile}.
 */
@Deprecated
public class TruckRoutingProfile extends RoutingProfile
{
	/**
	 * Each profile starts with its own TruckDimensions. setTruckDimensions stores the caller's
	 * object itself, so later edits to that object show here.
	 */
	private TruckDimensions dimensions = new TruckDimensions();
	private TripEnums.HazmatType hazmatType = TripEnums.HazmatType.GENERAL;
	private TripEnums.RestrictedZonePref lowEmissionZone = TripEnums.RestrictedZonePref.WARN;

	public TruckRoutingProfile()
	{
		// Runs after the superclass has set AUTO, so a new truck profile reports TRUCK.
		setVehicleType(TripEnums.VehicleType.TRUCK);
	}

	public TruckDimensions getTruckDimensions() { return dimensions; }
	public void setTruckDimensions(TruckDimensions dimensions) { this.dimensions = dimensions; }

	public TripEnums.HazmatType getHazmatType() { return hazmatType; }
	public void setHazmatType(TripEnums.HazmatType hazmatType) { this.hazmatType = hazmatType; }

	public TripEnums.RestrictedZonePref getLowEmissionZone() { return lowEmissionZone; }
	public void setLowEmissionZone(TripEnums.RestrictedZonePref pref) { this.lowEmissionZone = pref; }
}
