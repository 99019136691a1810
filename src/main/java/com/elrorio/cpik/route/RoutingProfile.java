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
		super(swigTripProfile);
	}

	/**
	 * @return a new engine profile with these choices; the caller deletes it
	 */
	SwigTripProfile getSwigTripProfile()
	{
		SwigTripProfile retProfile = new SwigTripProfile();
		fillSwigTripProfile(retProfile);
		retProfile.SetVehicleType(CPIKVehicleType.Auto);
		return retProfile;
	}
}
