/*
 * A value holder for the old Trip API's profile: a name, vehicle and route type, toll,
 * congestion-zone and freeway choices, ferries and borders. Each field has a default and a
 * getter/setter pair that stores values with no checks. Nothing in this class talks to the engine.
 * TruckRoutingProfile extends it and switches the vehicle type in its constructor.
 */
package com.elrorio.cpik.trip;

/**
 * A routing profile for the deprecated Trip API.
 * @deprecated Use {@link com.elrorio.cpik.route.RoutingProfile}.
 */
@Deprecated
public class RoutingProfile
{
	private String name = "";
	/**
	 * Defaults to AUTO; TruckRoutingProfile's constructor changes it to TRUCK, and setVehicleType
	 * can change either one later.
	 */
	private TripEnums.VehicleType vehicleType = TripEnums.VehicleType.AUTO;
	/**
	 * Like the fields below, its default matches the one the route package's profile uses for the
	 * same choice.
	 */
	private TripEnums.RouteType routeType = TripEnums.RouteType.QUICKEST;
	private TripEnums.TollRoadsPref tollRoads = TripEnums.TollRoadsPref.USE_IF_NECESSARY;
	private TripEnums.RestrictedZonePref londonCongestionZone = TripEnums.RestrictedZonePref.WARN;
	private TripEnums.AvoidFavorPref freeways = TripEnums.AvoidFavorPref.NEUTRAL;
	private boolean avoidFerries = false;
	/**
	 * Defaults to true, the same default as internationalBordersOpen in RoutingProfileBase.
	 */
	private boolean bordersOpen = true;

	public RoutingProfile()
	{
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	public TripEnums.VehicleType getVehicleType() { return vehicleType; }
	public void setVehicleType(TripEnums.VehicleType vehicleType) { this.vehicleType = vehicleType; }

	public TripEnums.RouteType getRouteType() { return routeType; }
	public void setRouteType(TripEnums.RouteType routeType) { this.routeType = routeType; }

	public TripEnums.TollRoadsPref getTollRoads() { return tollRoads; }
	public void setTollRoads(TripEnums.TollRoadsPref tollRoads) { this.tollRoads = tollRoads; }

	public TripEnums.RestrictedZonePref getLondonCongestionZone() { return londonCongestionZone; }
	public void setLondonCongestionZone(TripEnums.RestrictedZonePref pref) { this.londonCongestionZone = pref; }

	public TripEnums.AvoidFavorPref getFreeways() { return freeways; }
	public void setFreeways(TripEnums.AvoidFavorPref freeways) { this.freeways = freeways; }

	public boolean getAvoidFerries() { return avoidFerries; }
	public void setAvoidFerries(boolean avoidFerries) { this.avoidFerries = avoidFerries; }

	public boolean getBordersOpen() { return bordersOpen; }
	public void setBordersOpen(boolean bordersOpen) { this.bordersOpen = bordersOpen; }

	@Override
	public String toString()
	{
		// Shows only the name, vehicle type and route type, for example "Default (AUTO,
		// QUICKEST)". An unset name gives " (AUTO, QUICKEST)".
		return name + " (" + vehicleType + ", " + routeType + ")";
	}
}
