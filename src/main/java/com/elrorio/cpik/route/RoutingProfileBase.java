/*
 * Holds the routing choices that car and truck profiles share, and copies them to and from the
 * engine's SwigTripProfile. The package constructor reads every field through the setters and
 * turns engine ints back into enums. Those lookups fall back to a default on unknown values, so no
 * enum field ends up null. fillSwigTripProfile writes the same fields back as engine values;
 * RoutingProfile, for instance, creates an engine profile, calls it, and then sets the vehicle
 * type. The defaults below are what a profile built with the public constructor sends to the
 * engine.
 */
package com.elrorio.cpik.route;

import com.swig.cpik.trip.SwigTripProfile;

/**
 * The routing choices shared by car and truck profiles. Speeds of -1 leave the engine's defaults.
 */
public abstract class RoutingProfileBase
{
	private String name = "";
	/**
	 * Both break values default to 0 and go to the engine unchanged. toString reads them as a
	 * break of breakMinutes after breakWaitMinutes: for example, 30 and 240 print "Break: 30 min
	 * after 240 min".
	 */
	private int breakMinutes = 0;
	private int breakWaitMinutes = 0;
	/**
	 * QUICKEST is both the default and what getRoutingType returns for an unknown engine value.
	 */
	private RouteEnums.RoutingType routingType = RouteEnums.RoutingType.QUICKEST;
	private boolean internationalBordersOpen = true;
	/**
	 * WARN is both the default and the fallback for an unknown engine value.
	 */
	private RouteEnums.RestrictedZonePreference londonCongestionZonePref = RouteEnums.RestrictedZonePreference.WARN;
	/**
	 * The default is USE_IF_NECESSARY, but an unknown engine value read in the constructor becomes
	 * NO_RESTRICTION, the lookup's fallback, so the two do not match.
	 */
	private RouteEnums.TollRoads tollRoadUsage = RouteEnums.TollRoads.USE_IF_NECESSARY;
	/**
	 * All five road classes use NEUTRAL both as the default and as the fallback for unknown engine
	 * values.
	 */
	private RouteEnums.AvoidRouting freewayAvoidPreference = RouteEnums.AvoidRouting.NEUTRAL;
	private RouteEnums.AvoidRouting dividedHighwayAvoidPreference = RouteEnums.AvoidRouting.NEUTRAL;
	private RouteEnums.AvoidRouting primaryRoadAvoidPreference = RouteEnums.AvoidRouting.NEUTRAL;
	private RouteEnums.AvoidRouting secondaryRoadAvoidPreference = RouteEnums.AvoidRouting.NEUTRAL;
	private RouteEnums.AvoidRouting localRoadAvoidPreference = RouteEnums.AvoidRouting.NEUTRAL;
	/**
	 * -1 is the marker that leaves the engine's default speed in place; the setters store any int
	 * as given, and fillSwigTripProfile sends it on unchanged.
	 */
	private int freewaySpeed = -1;
	private int dividedHighwaySpeed = -1;
	private int primaryRoadSpeed = -1;
	private int secondaryRoadSpeed = -1;
	private int localRoadSpeed = -1;
	private boolean avoidFerries = false;

	public RoutingProfileBase()
	{
	}

	/**
	 * Takes the shared choices from an engine profile.
	 */
	RoutingProfileBase(SwigTripProfile swigTripProfile)
	{
		// Each value goes through the public setter. A subclass that overrides a setter therefore
		// runs its override here, before its own field initialisers have run.
		setName(swigTripProfile.GetName());
		setBreakMinutes(swigTripProfile.GetBreakMinute());
		setBreakWaitMinutes(swigTripProfile.GetBreakWaitMinute());
		// An unknown routing-type int becomes QUICKEST instead of failing, so reading an engine
		// profile does not throw on values this enum lacks.
		setRoutingType(RouteEnums.RoutingType.getRoutingType(swigTripProfile.GetRoutingType()));
		setInternationalBordersOpen(swigTripProfile.GetUSIntBordersOpen());
		setLondonCongestionZonePref(RouteEnums.RestrictedZonePreference.getRestrictedZonePreference(swigTripProfile.GetLondonCongZone()));
		// Unknown toll values become NO_RESTRICTION, not this class's USE_IF_NECESSARY default.
		setTollRoadUsage(RouteEnums.TollRoads.getTollRoads(swigTripProfile.GetTollRoads()));
		setFreewayAvoidPreference(RouteEnums.AvoidRouting.getAvoidRouting(swigTripProfile.GetAvoidRtFrwy()));
		// Speeds are copied as raw ints, so an engine value of -1 stays -1 and later goes back out
		// as "use the default".
		setFreewaySpeed(swigTripProfile.GetSpeedFrwy());
		setDividedHighwayAvoidPreference(RouteEnums.AvoidRouting.getAvoidRouting(swigTripProfile.GetAvoidRtDivHwy()));
		setDividedHighwaySpeed(swigTripProfile.GetSpeedDivHwy());
		setPrimaryRoadAvoidPreference(RouteEnums.AvoidRouting.getAvoidRouting(swigTripProfile.GetAvoidRtPriHwy()));
		setPrimaryRoadSpeed(swigTripProfile.GetSpeedPriHwy());
		setSecondaryRoadAvoidPreference(RouteEnums.AvoidRouting.getAvoidRouting(swigTripProfile.GetAvoidRtSecRd()));
		setSecondaryRoadSpeed(swigTripProfile.GetSpeedSecRd());
		setLocalRoadAvoidPreference(RouteEnums.AvoidRouting.getAvoidRouting(swigTripProfile.GetAvoidRtLclSt()));
		setLocalRoadSpeed(swigTripProfile.GetSpeedLclSt());
		setAvoidFerries(swigTripProfile.GetAvoidFerries());
	}

	/**
	 * Writes the shared choices into an engine profile.
	 */
	void fillSwigTripProfile(SwigTripProfile swigTripProfile)
	{
		// Every enum field must be non-null here, since getValue is called on each; the fields are
		// written in the same order the constructor reads them.
		swigTripProfile.SetName(getName());
		swigTripProfile.SetBreakMinute(getBreakMinutes());
		swigTripProfile.SetBreakWaitMinute(getBreakWaitMinutes());
		swigTripProfile.SetRoutingType(getRoutingType().getValue());
		swigTripProfile.SetUSIntBordersOpen(getInternationalBordersOpen());
		swigTripProfile.SetLondonCongZone(getLondonCongestionZonePref().getValue());
		swigTripProfile.SetTollRoads(getTollRoadUsage().getValue());
		swigTripProfile.SetAvoidRtFrwy(getFreewayAvoidPreference().getValue());
		// Speeds are written as stored, with no conversion, so -1 reaches the engine unchanged.
		swigTripProfile.SetSpeedFrwy(getFreewaySpeed());
		swigTripProfile.SetAvoidRtDivHwy(getDividedHighwayAvoidPreference().getValue());
		swigTripProfile.SetSpeedDivHwy(getDividedHighwaySpeed());
		swigTripProfile.SetAvoidRtPriHwy(getPrimaryRoadAvoidPreference().getValue());
		swigTripProfile.SetSpeedPriHwy(getPrimaryRoadSpeed());
		swigTripProfile.SetAvoidRtSecRd(getSecondaryRoadAvoidPreference().getValue());
		swigTripProfile.SetSpeedSecRd(getSecondaryRoadSpeed());
		swigTripProfile.SetAvoidRtLclSt(getLocalRoadAvoidPreference().getValue());
		swigTripProfile.SetSpeedLclSt(getLocalRoadSpeed());
		swigTripProfile.SetAvoidFerries(getAvoidFerries());
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	public int getBreakMinutes() { return breakMinutes; }
	public void setBreakMinutes(int breakMinutes) { this.breakMinutes = breakMinutes; }

	public int getBreakWaitMinutes() { return breakWaitMinutes; }
	public void setBreakWaitMinutes(int breakWaitMinutes) { this.breakWaitMinutes = breakWaitMinutes; }

	public RouteEnums.RoutingType getRoutingType() { return routingType; }
	public void setRoutingType(RouteEnums.RoutingType routingType) { this.routingType = routingType; }

	public boolean getInternationalBordersOpen() { return internationalBordersOpen; }
	public void setInternationalBordersOpen(boolean open) { this.internationalBordersOpen = open; }

	public RouteEnums.RestrictedZonePreference getLondonCongestionZonePref() { return londonCongestionZonePref; }
	public void setLondonCongestionZonePref(RouteEnums.RestrictedZonePreference pref) { this.londonCongestionZonePref = pref; }

	public RouteEnums.TollRoads getTollRoadUsage() { return tollRoadUsage; }
	public void setTollRoadUsage(RouteEnums.TollRoads tollRoadUsage) { this.tollRoadUsage = tollRoadUsage; }

	public RouteEnums.AvoidRouting getFreewayAvoidPreference() { return freewayAvoidPreference; }
	public void setFreewayAvoidPreference(RouteEnums.AvoidRouting pref) { this.freewayAvoidPreference = pref; }

	public RouteEnums.AvoidRouting getDividedHighwayAvoidPreference() { return dividedHighwayAvoidPreference; }
	public void setDividedHighwayAvoidPreference(RouteEnums.AvoidRouting pref) { this.dividedHighwayAvoidPreference = pref; }

	public RouteEnums.AvoidRouting getPrimaryRoadAvoidPreference() { return primaryRoadAvoidPreference; }
	public void setPrimaryRoadAvoidPreference(RouteEnums.AvoidRouting pref) { this.primaryRoadAvoidPreference = pref; }

	public RouteEnums.AvoidRouting getSecondaryRoadAvoidPreference() { return secondaryRoadAvoidPreference; }
	public void setSecondaryRoadAvoidPreference(RouteEnums.AvoidRouting pref) { this.secondaryRoadAvoidPreference = pref; }

	public RouteEnums.AvoidRouting getLocalRoadAvoidPreference() { return localRoadAvoidPreference; }
	public void setLocalRoadAvoidPreference(RouteEnums.AvoidRouting pref) { this.localRoadAvoidPreference = pref; }

	public int getFreewaySpeed() { return freewaySpeed; }
	public void setFreewaySpeed(int speed) { this.freewaySpeed = speed; }

	public int getDividedHighwaySpeed() { return dividedHighwaySpeed; }
	public void setDividedHighwaySpeed(int speed) { this.dividedHighwaySpeed = speed; }

	public int getPrimaryRoadSpeed() { return primaryRoadSpeed; }
	public void setPrimaryRoadSpeed(int speed) { this.primaryRoadSpeed = speed; }

	public int getSecondaryRoadSpeed() { return secondaryRoadSpeed; }
	public void setSecondaryRoadSpeed(int speed) { this.secondaryRoadSpeed = speed; }

	public int getLocalRoadSpeed() { return localRoadSpeed; }
	public void setLocalRoadSpeed(int speed) { this.localRoadSpeed = speed; }

	public boolean getAvoidFerries() { return avoidFerries; }
	public void setAvoidFerries(boolean avoidFerries) { this.avoidFerries = avoidFerries; }

	@Override
	public String toString()
	{
		// Uses the platform line separator, so the text differs between systems; every line,
		// including the last, ends with one.
		String NEW_LINE = System.getProperty("line.separator");
		return "Name: " + name + NEW_LINE
				+ "Break: " + breakMinutes + " min after " + breakWaitMinutes + " min" + NEW_LINE
				+ "Routing type: " + routingType + NEW_LINE
				+ "International borders open: " + internationalBordersOpen + NEW_LINE
				+ "London congestion zone: " + londonCongestionZonePref + NEW_LINE
				+ "Toll roads: " + tollRoadUsage + NEW_LINE
				+ "Freeway: " + freewayAvoidPreference + ", " + freewaySpeed + NEW_LINE
				+ "Divided highway: " + dividedHighwayAvoidPreference + ", " + dividedHighwaySpeed + NEW_LINE
				+ "Primary road: " + primaryRoadAvoidPreference + ", " + primaryRoadSpeed + NEW_LINE
				+ "Secondary road: " + secondaryRoadAvoidPreference + ", " + secondaryRoadSpeed + NEW_LINE
				+ "Local road: " + localRoadAvoidPreference + ", " + localRoadSpeed + NEW_LINE
				+ "Avoid ferries: " + avoidFerries + NEW_LINE;
	}
}
