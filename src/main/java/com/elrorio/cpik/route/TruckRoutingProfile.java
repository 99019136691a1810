package com.elrorio.cpik.route;

import com.elrorio.cpik.TruckDimensions;
import com.swig.cpik.trip.CPIKVehicleType;
import com.swig.cpik.trip.SwigHazmatList;
import com.swig.cpik.trip.SwigTripProfile;

import java.util.ArrayList;

/**
 * A container for trip planning parameters that apply to truck routing.
 */
public class TruckRoutingProfile extends RoutingProfileBase {

	/**
	 * Every truck dimension defaults to -1 and is passed to the native profile and to
	 * TruckDimensions unchanged, so -1 reaches the router unless setTruckDimensions is called.
	 */
	private int length = -1;
	private int width = -1;
	private int height = -1;
	private int weight = -1;
	private int maxWeightPerAxleGroup = -1;
	private int numAxles = -1;
	private RouteEnums.EUTunnelCode tunnelCode = RouteEnums.EUTunnelCode.NONE;
	private RouteEnums.RestrictedZonePreference lowEmissionZonePref = RouteEnums.RestrictedZonePreference.WARN;
    /**
     * The list can hold several entries when loaded from a native profile, but the public
     * accessors expose only the first and setHazmatType replaces the whole list.
     */
    private ArrayList<RouteEnums.HazmatType> hazmatTypes = new ArrayList<RouteEnums.HazmatType>();
	private boolean useTruckRestrictions = true;
    private boolean useNationalNetwork = false;
    private boolean use53FootTrailerRouting = false;

	/**
	 * Creates a default truck routing profile.
	 */
	public TruckRoutingProfile() {
		super();
		// Seeding NONE keeps the list non-empty, so a default profile sends one explicit NONE
		// entry to the native side.
		hazmatTypes.add(RouteEnums.HazmatType.NONE);
	}

	/*
	 * Creates a RoutingProfile instance from a SwigTripProfile instance.
	 */
	TruckRoutingProfile(SwigTripProfile swigTripProfile) {
		super(swigTripProfile);

        // These three flags are assigned directly; the base-class values come through the base
        // constructor's setters.
        useTruckRestrictions     = swigTripProfile.GetUsOvrdTruckRestriction();
        useNationalNetwork       = swigTripProfile.GetUSNatlNetwork();
        use53FootTrailerRouting = swigTripProfile.GetUS53FtTrailer();

		SwigHazmatList hazList = swigTripProfile.GetHazmatTypes();
		hazmatTypes = RouteEnums.HazmatType.getHazmatTypes(hazList);
		// The native list is released here, only after getHazmatTypes has read it into the Java
		// list.
		hazList.delete();
		tunnelCode = RouteEnums.EUTunnelCode.getEUTunnelCode(swigTripProfile.GetTunnelCode());
		lowEmissionZonePref = RouteEnums.RestrictedZonePreference.getRestrictedZonePreference(swigTripProfile.GetLowEmissionZone());
		length = swigTripProfile.GetLengthRestr();
		width = swigTripProfile.GetWidthRestr();
		height = swigTripProfile.GetHeightRestr();
		weight = swigTripProfile.GetWeightRestr();
		maxWeightPerAxleGroup = swigTripProfile.GetWeightPerAxleRestr();
		numAxles = swigTripProfile.GetNumAxles();

		// Must stay last, because every getter above reads from swigTripProfile.
		swigTripProfile.delete();
	}

	/*
	 * Get a SwigTripProfile instance created from this instance.
	 */
	SwigTripProfile getSwigTripProfile() {

		SwigTripProfile retProfile = new SwigTripProfile();
		fillSwigTripProfile(retProfile);

		// Always sent as false; this class has no field for the propane restriction.
		retProfile.SetUSPropaneRestriction(false);
		retProfile.SetLowEmissionZone(getLowEmissionZonePref().getValue());
        retProfile.SetUSNatlNetwork(useNationalNetwork);
        retProfile.SetUS53FtTrailer(use53FootTrailerRouting);

		retProfile.SetLengthRestr(length);
		retProfile.SetWidthRestr(width);
		retProfile.SetHeightRestr(height);
		retProfile.SetWeightRestr(weight);
		retProfile.SetWeightPerAxleRestr(maxWeightPerAxleGroup);
		retProfile.SetNumAxles(numAxles);

		SwigHazmatList hazList = arrayListToSwigList();
		retProfile.SetHazmatTypes(hazList);
		// The temporary list is deleted as soon as SetHazmatTypes returns; this method keeps no
		// reference to it.
		hazList.delete();
		retProfile.SetTunnelCode(tunnelCode.getValue());
		retProfile.SetUsOvrdTruckRestriction(getUseTruckRestrictions());
		// The vehicle type is always Truck, whatever the routing type set above.
		retProfile.SetVehicleType(CPIKVehicleType.Truck);

		return retProfile;
	}

	/**
	 * Gets the EU tunnel code used in planning a truck route.
	 * @return The tunnel code.
	 */
	public RouteEnums.EUTunnelCode getEUTunnelCode() {
		return tunnelCode;
	}

	/**
	 * Sets the EU tunnel code used in planning a truck route.
	 * @param tunnelCode The tunnel code.
	 */
	public void setEUTunnelCode(RouteEnums.EUTunnelCode tunnelCode) {
		this.tunnelCode = tunnelCode;
	}

	/**
	 * Gets the low emissions zone preference used in planning a truck route.
	 * @return The low emissions zone preference.
	 */
	public RouteEnums.RestrictedZonePreference getLowEmissionZonePref() {
		return lowEmissionZonePref;
	}

	/**
	 * Sets the low emissions zone preference used in planning a truck route.
	 * @param lowEmissionZonePref The low emissions zone preference.
	 */
	public void setLowEmissionZonePref(RouteEnums.RestrictedZonePreference lowEmissionZonePref) {
		this.lowEmissionZonePref = lowEmissionZonePref;
	}

	/**
	 * Gets the dimensions of the type of truck for which this routing profile is intended.
	 * @return The truck's dimensions.
	 */
	public TruckDimensions getTruckDimensions(){
		// Returns a new object each call. Changing it does not affect this profile until it is
		// passed back to setTruckDimensions.
		return new TruckDimensions(length, width, height, weight, maxWeightPerAxleGroup, numAxles);
	}

	/**
	 * Sets the dimensions of the type of truck for which this routing profile is intended. Each
	 * dimension is stored in inches, pounds, or whole units, as appropriate.
	 * @param dims The truck's dimensions.
	 */
	public void setTruckDimensions(TruckDimensions dims) {
		// dims must not be null. The six values are copied as ints, so later changes to dims are
		// not seen here.
		length = dims.lengthInInches;
		width = dims.widthInInches;
		height = dims.heightInInches;
		weight = dims.weightInPounds;
		maxWeightPerAxleGroup = dims.maxWeightPerAxleGroupInPounds;
		numAxles = dims.numAxles;
	}

	/**
	 * Gets the type of hazardous material used in planning a truck route.
	 * @return The type of hazardous material.
	 */
	public RouteEnums.HazmatType getHazmatType() {
		// Only the first entry is reported. An empty list, possible after loading a native
		// profile, reads as NONE.
		return (hazmatTypes.size() > 0) ? hazmatTypes.get(0) : RouteEnums.HazmatType.NONE;
	}

	/**
	 * Sets the type of hazardous material used in planning a truck route.
	 * @param hazmatType The type of hazardous material.
	 */
	public void setHazmatType(RouteEnums.HazmatType hazmatType) {
		// Discards every entry, including extra ones loaded from a native profile, so the profile
		// ends with exactly this one type.
		hazmatTypes.clear();
		hazmatTypes.add(hazmatType);
	}

	/**
	 * Gets a value indicating whether link-specific truck restrictions contained in the map data are
	 * respected during route planning.
	 * @return A value indicating if the results of a route calculation respect link-specific truck restrictions.
	 */
	public boolean getUseTruckRestrictions() {
		return useTruckRestrictions;
	}

	/**
	 * Sets a value indicating whether link-specific truck restrictions contained in the map data are
	 * respected during route planning.
	 * @param useTruckRestrictions A value indicating  if the results of a route calculation respect link-specific truck restrictions.
	 */
	public void setUseTruckRestrictions(boolean useTruckRestrictions) {
		this.useTruckRestrictions = useTruckRestrictions;
	}

    /**
     * Gets a value indicating whether link-specific national network flag contained in the map data is
     * respected during route planning.
     * @return A value indicating if the results of a route calculation respect link-specific national network flag.
     */
    public boolean getUseNationalNetwork() {
        return useNationalNetwork;
    }

    /**
     * Sets a value indicating whether link-specific national network flag contained in the map data is
     * respected during route planning.
     * @param useNatlNetwork A value indicating  if the results of a route calculation respect link-specific national network flag.
     */
    public void setUseNationalNetwork(boolean useNatlNetwork) {
        this.useNationalNetwork = useNatlNetwork;
    }

    /**
     * Gets a value indicating whether separate routing for 53 foot trailer is used.
     * Used only in US maps.
     * @return A value indicating if the results of a route calculation use 53 foot trailer routing.
     */
    public boolean getUse53FootTrailerRouting() {
        return use53FootTrailerRouting;
    }

    /**
     * Sets a value indicating whether separate routing for 53 foot trailers is used.
     * Used only in US maps.
     * @param use53Trailer A value indicating  whether separate routing for 53 foot trailer is used.
     */
    public void setUse53FootTrailerRouting(boolean use53Trailer) {
        this.use53FootTrailerRouting = use53Trailer;
    }


	/*
	 * Converts the hazmatTypes ArrayList into a SwigHazmatList.
	 */
	private SwigHazmatList arrayListToSwigList() {
		SwigHazmatList swigHazmatList = new SwigHazmatList();
		// The list order is kept, so the first entry stays the one getHazmatType reports.
		for (int i = 0; i < hazmatTypes.size(); i++) {
			swigHazmatList.Add(hazmatTypes.get(i).getValue());
		}
		return swigHazmatList;
	}

	@Override
	public String toString() {
		String NEW_LINE = System.getProperty("line.separator");
		String superText = super.toString();
		
		String lengthLine = "Length: " + String.valueOf(length) + NEW_LINE;
		String widthLine = "Width: " + String.valueOf(width) + NEW_LINE;
		String heightLine = "Height: " + String.valueOf(height) + NEW_LINE;
		String weightLine = "Weight: " + String.valueOf(weight) + NEW_LINE;
		String maxWeightPerAxleLine = "Max Weight/Axle Group: " + String.valueOf(maxWeightPerAxleGroup) + NEW_LINE;
		String axlesLine = "Axles: " + String.valueOf(numAxles) + NEW_LINE;
		String tunnelCodeLine = "Tunnel code: " + tunnelCode + NEW_LINE;
		String lezLine = "LEZ: " + lowEmissionZonePref + NEW_LINE;
		// Prints the whole list, which can show more types than getHazmatType returns.
		String hazmatLine = "Hazmat type: " + hazmatTypes.toString() + NEW_LINE;
		String truckRestrictionsLine = "Truck restrictions: " + String.valueOf(useTruckRestrictions) + NEW_LINE;
		String nationalNetworkLine = "National network: " + String.valueOf(useNationalNetwork) + NEW_LINE;
		String trailerLine = "53ft trailer: " + String.valueOf(use53FootTrailerRouting) + NEW_LINE;

		return superText +
				lengthLine +
				widthLine +
				heightLine +
				weightLine +
				maxWeightPerAxleLine +
				axlesLine +
				tunnelCodeLine +
				lezLine +
				hazmatLine +
				truckRestrictionsLine +
				nationalNetworkLine +
				trailerLine;
	}
}
