package com.elrorio.cpik.route;

import com.swig.cpik.trip.CPIKVehicleType;
import com.swig.cpik.trip.SwigTripProfile;

/**
 * A routing profile for cars.
 */
public class RoutingProfile extends RoutingProfileBase
{
	public RoutingProfile()
	{
		super();
	}

	RoutingProfile(SwigTripProfile swigTripProfile)
	{
		super();
		setName(swigTripProfile.GetName());
		setBreakMinutes(swigTripProfile.GetBreakMinute());
		setBreakWaitMinutes(swigTripProfile.GetBreakWaitMinute());
		setRoutingType(RouteEnums.RoutingType.getRoutingType(swigTripProfile.GetRoutingType()));
		setInternationalBordersOpen(swigTripProfile.GetUSIntBordersOpen());
		setLondonCongestionZonePref(RouteEnums.RestrictedZonePreference.getRestrictedZonePreference(swigTripProfile.GetLondonCongZone()));
		setTollRoadUsage(RouteEnums.TollRoads.getTollRoads(swigTripProfile.GetTollRoads()));
		setFreewayAvoidPreference(RouteEnums.AvoidRouting.getAvoidRouting(swigTripProfile.GetAvoidRtFrwy()));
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
	 * @return a new engine profile with these choices; the caller deletes it
	 */
	SwigTripProfile getSwigTripProfile()
	{
		SwigTripProfile retProfile = new SwigTripProfile();
		retProfile.SetName(getName());
		retProfile.SetBreakMinute(getBreakMinutes());
		retProfile.SetBreakWaitMinute(getBreakWaitMinutes());
		retProfile.SetRoutingType(getRoutingType().getValue());
		retProfile.SetUSIntBordersOpen(getInternationalBordersOpen());
		retProfile.SetLondonCongZone(getLondonCongestionZonePref().getValue());
		retProfile.SetTollRoads(getTollRoadUsage().getValue());
		retProfile.SetAvoidRtFrwy(getFreewayAvoidPreference().getValue());
		retProfile.SetSpeedFrwy(getFreewaySpeed());
		retProfile.SetAvoidRtDivHwy(getDividedHighwayAvoidPreference().getValue());
		retProfile.SetSpeedDivHwy(getDividedHighwaySpeed());
		retProfile.SetAvoidRtPriHwy(getPrimaryRoadAvoidPreference().getValue());
		retProfile.SetSpeedPriHwy(getPrimaryRoadSpeed());
		retProfile.SetAvoidRtSecRd(getSecondaryRoadAvoidPreference().getValue());
		retProfile.SetSpeedSecRd(getSecondaryRoadSpeed());
		retProfile.SetAvoidRtLclSt(getLocalRoadAvoidPreference().getValue());
		retProfile.SetSpeedLclSt(getLocalRoadSpeed());
		retProfile.SetAvoidFerries(getAvoidFerries());
		retProfile.SetVehicleType(CPIKVehicleType.Auto);
		return retProfile;
	}
}
