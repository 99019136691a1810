package com.elrorio.cpik.guidance;

import com.elrorio.copilot.util.ALKEnum;
import com.swig.cpik.guidance.SwigRoad;
import com.swig.cpik.guidance.SwigRouteNumberList;
import com.swig.cpik.trip.ESwigRoadClass;
import com.swig.cpik.trip.ESwigRoadSubClass;
import com.swig.cpik.trip.ESwigVehicleType;
import com.swig.cpik.trip.SwigHazmatList;
import com.swig.cpik.trip.SwigHazmatType;
import com.swig.cpik.trip.SwigVehicleList;

import java.util.ArrayList;
import java.util.List;

public class Road {
	/**
	 * Set only by passHazmatRestrictions, which stores the caller's array reference rather than a
	 * copy.
	 */
	private int[] hazRestrictions;

	/**
	 * Set only by setAllowedVehicles, which holds the caller's array reference.
	 */
	private int[] m_vehicleList;
	private int m_roadClass;
	private int m_subClass;

	/**
	 * Initialised here and then replaced by both constructors.
	 */
	private Country mCountry = new Country();
	/**
	 * These lists exist before any constructor body runs, so the SwigRoad constructor can add to
	 * them directly; the no-arg constructor leaves them empty.
	 */
	private ArrayList<String> mRouteNumberList = new ArrayList<String>();
	private ArrayList<AllowedVehicleType> mAllowedVehicleTypes = new ArrayList<AllowedVehicleType>();
	private List<HazmatRestrictions> mHazmatRestrictions = new ArrayList<HazmatRestrictions>();
	/**
	 * RestrictedDimensions is a non-static inner class, so each instance created here is bound to
	 * this Road; with the no-arg constructor all five limits stay 0.
	 */
	private RestrictedDimensions mDimensionRestrictions = new RestrictedDimensions();
	private int mMinimumAddress;
	private int mMaximumAddress;
	private int mSpeedLimit;
	private int mTruckSpeedLimit;
	private boolean mIsUrban;
	private boolean mHasToll;
	private String mName;
	private String mCity;
	private String mState;
	private String mRegion;
	private String mZip;
	private boolean mIsInNationalNetwork;
	private boolean mIsCommercialProhibited;
	private boolean mIsTruckDesignated;
	private boolean mIsStateOversized;
	private boolean mIsPropaneRestricted;
	private boolean mTrailersForbidden;
	private boolean mHasOversizedAccess;
	private boolean mIsOvertakingProhibited;
	private boolean mIsUnnamedRoad;

	/**
	 * Both constructors assign these; the no-arg one uses NONE, and the fromSwigType mappers never
	 * yield null.
	 */
	private RoadClass mRoadClass;
	private RoadSubClass mRoadSubClass;

	//=========//
	// Getters //
	//=========//
	public int getMinimumAddress() {
		return mMinimumAddress;
	}

	public int getMaximumAddress() {
		return mMaximumAddress;
	}

	public int getSpeedLimit() {
		return mSpeedLimit;
	}

	public int getTruckSpeedLimit() {
		return mTruckSpeedLimit;
	}

	public boolean isUrban() {
		return mIsUrban;
	}

	public boolean hasToll() {
		return mHasToll;
	}

	public String getRoadName() {
		return mName;
	}

	public String getState() {
		return mState;
	}

	/**
	 * @deprecated use getCountryInfo instead
	 */
	@Deprecated
	public String getCountry() {
		// Reads the name from the Country object, not the deprecated public country field, so the
		// two can differ if that field is reassigned.
		return mCountry.getCountryName();
	}

	public Country getCountryInfo() {
		return mCountry;
	}

	public String getRegion() {
		return mRegion;
	}

	public String getCity() {
		return mCity;
	}

	public String getZip(){
		return mZip;
	}

	/**
	 * Returns the internal list itself, so a caller that modifies it changes this Road; the same
	 * holds for the other list and RestrictedDimensions getters.
	 */
	public List<String> getRouteNumbers() {
		return mRouteNumberList;
	}

	public List<AllowedVehicleType> getAllowedVehicles() {
		return mAllowedVehicleTypes;
	}

	public boolean isInNationalNetwork() {
		return mIsInNationalNetwork;
	}

	public boolean isCommercialProhibited() {
		return mIsCommercialProhibited;
	}

	public boolean isTruckDesignated() {
		return mIsTruckDesignated;
	}

	public boolean isStateOversized() {
		return mIsStateOversized;
	}

	public boolean isPropaneRestricted() {
		return mIsPropaneRestricted;
	}

	public boolean isForbiddenToTrailers() {
		return mTrailersForbidden;
	}

	public boolean hasOversizedAccess() {
		return mHasOversizedAccess;
	}

	public boolean isOvertakingProhibited() {
		return mIsOvertakingProhibited;
	}

	public boolean isUnnamedRoad() {
		return mIsUnnamedRoad;
	}

	public List<HazmatRestrictions> getHazmatRestrictions() {
		return mHazmatRestrictions;
	}

	public RestrictedDimensions getDimensionRestrictions() {
		return mDimensionRestrictions;
	}

	public RoadClass getRoadClass() {
		return mRoadClass;
	}

	public RoadSubClass getRoadSubClass() {
		return mRoadSubClass;
	}

	/**
	 * Thin alias kept for older callers; toString and toString_deprecated still call it and
	 * subclass().
	 */
	@Deprecated
	public RoadClass roadClass() {
		return getRoadClass();
	}

	@Deprecated
	public RoadSubClass subclass() {
		return getRoadSubClass();
	}


	//====================================//
	// Deprecated Public Data Members     //
	//====================================//
	@Deprecated
	public int minimumAddress;
	@Deprecated
	public int maximumAddress;
	@Deprecated
	public int speedLimit;
	@Deprecated
	public int truckSpeedLimit;
	@Deprecated
	public boolean isUrban;
	@Deprecated
	public boolean hasToll;
	@Deprecated
	public String name;
	@Deprecated
	public String state;
	@Deprecated
	public String country;
	@Deprecated
	public String region;
	/**
	 * Null when the no-arg constructor is used, which is why toString_deprecated checks it before
	 * looping.
	 */
	@Deprecated
	public String[] routeNumbers;
	/**
	 * Null after the no-arg constructor until setAllowedVehicles replaces it.
	 */
	@Deprecated
	public AllowedVehicleType[] allowedVehicles;
	@Deprecated
	public boolean isInNationalNetwork;
	@Deprecated
	public boolean isCommercialProhibited;
	@Deprecated
	public boolean isTruckDesignated;
	@Deprecated
	public boolean isStateOversized;
	@Deprecated
	public boolean isPropaneRestricted;
	@Deprecated
	public boolean trailersForbidden;
	@Deprecated
	public boolean hasOversizedAccess;
	@Deprecated
	public boolean isOvertakingProhibited;
	@Deprecated
	public boolean isUnnamedRoad;
	/**
	 * Both constructors create this list, so passHazmatRestrictions can append without a null
	 * check.
	 */
	@Deprecated
	public List<HazmatRestrictions> hazmatRestrictions;
	/**
	 * Null after the no-arg constructor until passDimensionRestrictions creates it;
	 * toString_deprecated checks for that.
	 */
	@Deprecated
	public RestrictedDimensions dimensionRestrictions;



	/** @hide */
	Road(){
		// Produces a Road with zero numbers, empty strings and false flags. The deprecated ints
		// and booleans keep Java defaults, while routeNumbers, allowedVehicles and
		// dimensionRestrictions remain null.
		mMinimumAddress = 0;
		mMaximumAddress = 0;
		mSpeedLimit = 0;
		mTruckSpeedLimit = 0;
		mIsUrban = false;
		mHasToll = false;
		mName = new String();
		mCity = new String();
		mState = new String();
		mCountry = new Country();
		mRegion = new String();
		mZip = new String();

		mIsInNationalNetwork = false;
		mIsCommercialProhibited = false;
		mIsTruckDesignated = false;
		mIsStateOversized = false;
		mIsPropaneRestricted = false;
		mTrailersForbidden = false;
		mHasOversizedAccess = false;
		mIsOvertakingProhibited = false;
		mIsUnnamedRoad = false;

		mRoadClass = RoadClass.NONE;
		mRoadSubClass = RoadSubClass.NONE;
		// Only some deprecated fields get values here: the strings and the hazmat list, so string
		// printing and hazmat appends do not hit null.
		hazmatRestrictions = new ArrayList<HazmatRestrictions>();
		name = new String();
		state = new String();
		country = new String();
		region = new String();
	}

	/** @hide */
	Road(SwigRoad swigRoad) {
		/*
		 * Copy over all the data members from the swig class. Every native list fetched
		 * here is deleted right after it has been copied.
		 */
		mMinimumAddress = swigRoad.GetMinimumAddress();
		// Each SwigRoad getter is read straight into its field; no validation or range check is
		// applied.
		mMaximumAddress = swigRoad.GetMaximumAddress();
		mSpeedLimit = swigRoad.GetSpeedLimit();
		mTruckSpeedLimit = swigRoad.GetTruckSpeedLimit();
		mIsUrban = swigRoad.GetIsUrban();
		mHasToll = swigRoad.GetHasToll();
		mName = swigRoad.GetRoadName();
		mState = swigRoad.GetState();
		mRegion = swigRoad.GetRegion();
		mCity = swigRoad.GetCity();
		mZip = swigRoad.GetZip();

		// Positional call: the eight native values must line up with the Country constructor's
		// parameter order, so reordering either side silently mislabels country data.
		mCountry = new Country(swigRoad.GetCountry(), swigRoad.GetCountryInLang(), swigRoad.GetCountryAbbrev(), swigRoad.GetDriveSide(), swigRoad.GetCurrency(), swigRoad.GetDistanceUnits(), swigRoad.GetLanguage(), swigRoad.GetSpeedInfo());

		SwigRouteNumberList swigRouteNumbers = swigRoad.GetRouteNumbers();
		// Count() is re-evaluated on every pass. With three route numbers, Get(0), Get(1) and
		// Get(2) are copied in order, so list order matches native order.
		for (int i = 0; i < swigRouteNumbers.Count(); ++i) {
			String string = swigRouteNumbers.Get(i);
			mRouteNumberList.add(string);
		}
		// Get returns Java Strings, so the copied entries stay usable after the native list is
		// deleted; the list must not be read after this call.
		swigRouteNumbers.delete();

		SwigVehicleList allowedVehicleList = swigRoad.GetVehicleTypes();
		for (int i = 0; i < allowedVehicleList.Count(); ++i) {
			// Vehicle types that match none of the four listed values come back as NONE instead of
			// raising an error.
			AllowedVehicleType allowedVehicleType = AllowedVehicleType.fromSwigType(allowedVehicleList.Get(i));
			mAllowedVehicleTypes.add(allowedVehicleType);
		}
		allowedVehicleList.delete();

		mIsInNationalNetwork     = swigRoad.GetIsInNationalNetwork();
		mIsCommercialProhibited  = swigRoad.GetCommercialProhibited();
		mIsTruckDesignated       = swigRoad.GetIsTruckDesignated();
		mIsStateOversized        = swigRoad.GetIsStateOversized();
		mIsPropaneRestricted     = swigRoad.GetPropaneRestricted();
		mTrailersForbidden       = swigRoad.GetTrailersForbidden();
		mHasOversizedAccess      = swigRoad.GetOversizedAccess();
		mIsOvertakingProhibited  = swigRoad.GetOvertakingProhibited();
		mIsUnnamedRoad           = swigRoad.GetIsUnnamedRoad();

		// Any native class value not listed in the mappers becomes NONE, so an unknown class and a
		// missing one look the same.
		mRoadClass = RoadClass.fromSwigType(swigRoad.GetRoadClass());
		mRoadSubClass = RoadSubClass.fromSwigType(swigRoad.GetRoadSubClass());

		// Replaces the list created at field initialisation with a fresh empty one before filling
		// it.
		mHazmatRestrictions = new ArrayList<HazmatRestrictions>();
		SwigHazmatList hazmatList = swigRoad.GetHazmatList();
		for (int i = 0; i < hazmatList.Count(); ++i) {
			// Hazmat types that match no known value fall back to GENERAL.
			mHazmatRestrictions.add(HazmatRestrictions.fromSwigType(hazmatList.Get(i)));
		}
		hazmatList.delete();

		mDimensionRestrictions = new RestrictedDimensions();
		mDimensionRestrictions.height = swigRoad.GetHeight();
		mDimensionRestrictions.weight = swigRoad.GetWeight();
		mDimensionRestrictions.length = swigRoad.GetLength();
		mDimensionRestrictions.width = swigRoad.GetWidth();
		mDimensionRestrictions.weightPerAxle = swigRoad.GetWeightPerAxle();



		//=================================//
		// Fill the deprecated public      //
		//   data members as well          //
		//=================================//
		minimumAddress = swigRoad.GetMinimumAddress();
		maximumAddress = swigRoad.GetMaximumAddress();
		speedLimit = swigRoad.GetSpeedLimit();
		truckSpeedLimit = swigRoad.GetTruckSpeedLimit();
		isUrban = swigRoad.GetIsUrban();
		hasToll = swigRoad.GetHasToll();
		name = swigRoad.GetRoadName();
		state = swigRoad.GetState();
		country = swigRoad.GetCountry();
		region = swigRoad.GetRegion();

		// The native list is fetched again because the first one was deleted above; the resulting
		// array is a separate copy, so edits to routeNumbers do not reach getRouteNumbers.
		swigRouteNumbers = swigRoad.GetRouteNumbers();
		// Sized from Count() cast to int, so the array length equals the entry count; zero entries
		// give an empty array, not null.
		routeNumbers = new String[(int)swigRouteNumbers.Count()];
		for (int i = 0; i < swigRouteNumbers.Count(); ++i) {
			String string = swigRouteNumbers.Get(i);
			routeNumbers[i] = string;
		}
		swigRouteNumbers.delete();

		allowedVehicleList = swigRoad.GetVehicleTypes();
		// A second native vehicle list is fetched and converted into its own array, independent of
		// mAllowedVehicleTypes.
		allowedVehicles = new AllowedVehicleType[(int)allowedVehicleList.Count()];
		for (int i = 0; i < allowedVehicleList.Count(); ++i) {
			AllowedVehicleType allowedVehicleType = AllowedVehicleType.fromSwigType(allowedVehicleList.Get(i));
			allowedVehicles[i] = allowedVehicleType;
		}
		allowedVehicleList.delete();

		isInNationalNetwork     = swigRoad.GetIsInNationalNetwork();
		isCommercialProhibited  = swigRoad.GetCommercialProhibited();
		isTruckDesignated       = swigRoad.GetIsTruckDesignated();
		isStateOversized        = swigRoad.GetIsStateOversized();
		isPropaneRestricted     = swigRoad.GetPropaneRestricted();
		trailersForbidden       = swigRoad.GetTrailersForbidden();
		hasOversizedAccess      = swigRoad.GetOversizedAccess();
		isOvertakingProhibited  = swigRoad.GetOvertakingProhibited();
		isUnnamedRoad           = swigRoad.GetIsUnnamedRoad();

		// A separate list from mHazmatRestrictions, so appends through passHazmatRestrictions show
		// up only here and in toString_deprecated.
		hazmatRestrictions = new ArrayList<HazmatRestrictions>();
		hazmatList = swigRoad.GetHazmatList();
		for (int i = 0; i < hazmatList.Count(); ++i) {
			hazmatRestrictions.add(HazmatRestrictions.fromSwigType(hazmatList.Get(i)));
		}
		hazmatList.delete();

		// A distinct RestrictedDimensions object: changing one copy's fields leaves the getter's
		// copy untouched.
		dimensionRestrictions = new RestrictedDimensions();
		dimensionRestrictions.height = swigRoad.GetHeight();
		dimensionRestrictions.weight = swigRoad.GetWeight();
		dimensionRestrictions.length = swigRoad.GetLength();
		dimensionRestrictions.width = swigRoad.GetWidth();
		dimensionRestrictions.weightPerAxle = swigRoad.GetWeightPerAxle();
	}

	/**
	 * Appends to the deprecated hazmatRestrictions list only, so repeated calls add up. Both
	 * constructors create the list.
	 */
	private void passHazmatRestrictions(int[] restrictions)
	{
		// With input {a, b} passed twice, hazmatRestrictions gains four entries, and
		// hazRestrictions points at the second array.
		this.hazRestrictions = restrictions;
		for(int i=0; i<restrictions.length; i++)
		{
			hazmatRestrictions.add(ALKEnum.toEnum(HazmatRestrictions.class, restrictions[i]));
		}
	} // end of passHazmatRestrictions

	private void passDimensionRestrictions(short h, short l, short w, short wgt, short wpa)
	{
		// Replaces the deprecated object wholesale; the getter-backed mDimensionRestrictions keeps
		// its values, so toString will not show these numbers. Arguments are positional: length
		// comes second and weight fourth.
		dimensionRestrictions = new RestrictedDimensions();
		dimensionRestrictions.height = h;
		dimensionRestrictions.length = l;
		dimensionRestrictions.width = w;
		dimensionRestrictions.weight = wgt;
		dimensionRestrictions.weightPerAxle = wpa;

	} // end of passDimensionRestrictions


	private void setAllowedVehicles(int integers[])
	{

		// Replaces the deprecated array with one sized to the input, so an empty input yields an
		// empty array; getAllowedVehicles is unaffected.
		allowedVehicles = new AllowedVehicleType[integers.length];
		this.m_vehicleList = integers;

		for(int i=0; i< integers.length; i++)
			allowedVehicles[i] = ALKEnum.toEnum(AllowedVehicleType.class, integers[i]);

	} // end of setAllowedVehicles

	@Override
	public String toString() {
		// Builds its text from the getters, so it reflects the m-prefixed state. Each route
		// number, allowed vehicle and hazmat entry gets its own line, and an empty list adds no
		// line.
		StringBuilder sRet = new StringBuilder();
		sRet.append("---------------R O A D---------------\n");
		sRet.append("Street Name:\t"+ getRoadName().toString()+ "\n");
		// getCountry supplies the Country object's name here, not the deprecated country string.
		sRet.append("Country:\t"+ getCountry().toString()+ "\n");
		sRet.append("Region:\t"+ getRegion().toString() + "\n");
		sRet.append("State:\t"+ getState().toString()+ "\n");
		sRet.append("Has Toll:\t"+ hasToll() + "\n");
		sRet.append("Is Urban:\t"+ isUrban() + "\n");
		sRet.append("Minimum Address:\t"+ getMinimumAddress() + "\n");
		sRet.append("Maximum Address:\t"+ getMaximumAddress() + "\n");

		for (String s : getRouteNumbers()) {
			sRet.append("Route Number(s):\t" + s + "\n");
		}

		for (AllowedVehicleType t : getAllowedVehicles()) {
			sRet.append("Allowed Vehicle(s):\t" + t.name() + "\n");
		}

		sRet.append("Speed Limit:\t"+ getSpeedLimit() + "\n");
		sRet.append("Truck Speed Limit:\t"+ getTruckSpeedLimit() + "\n");
		sRet.append("Road Class:\t"+ roadClass() + "\n");
		sRet.append("Sub Class:\t"+ subclass() + "\n");
		sRet.append("In National Network:\t"+ isInNationalNetwork() + "\n");
		sRet.append("Commercial Prohibited:\t"+ isCommercialProhibited() + "\n");
		sRet.append("Is truck Designated:\t"+ isTruckDesignated() + "\n");
		sRet.append("Is State Oversized:\t"+ isStateOversized() + "\n");
		sRet.append("Is Propane Restricted:\t"+ isPropaneRestricted() + "\n");
		sRet.append("Trailers Forbidden:\t"+ isForbiddenToTrailers() + "\n");
		sRet.append("Has Oversized Access:\t"+ hasOversizedAccess() + "\n");
		sRet.append("Is Overtaking Prohibited:\t"+ isOvertakingProhibited() + "\n");
		sRet.append("Height Restriction:\t"+ getDimensionRestrictions().height + "\n");
		sRet.append("Length Restriction:\t"+ getDimensionRestrictions().length + "\n");
		sRet.append("Width Restriction:\t"+ getDimensionRestrictions().width + "\n");
		sRet.append("Weight Restriction:\t"+ getDimensionRestrictions().weight + "\n");
		sRet.append("Weight PerAxleRestriction:\t"+ getDimensionRestrictions().weightPerAxle + "\n");

		for (HazmatRestrictions r : getHazmatRestrictions()) {
			sRet.append("Hazmat Restrictions:\t"+r.name() + "\n");
		}

		return sRet.toString();
	}

	@Deprecated
	public String toString_deprecated() {
		// Reads only the deprecated public fields. The null checks below cover the fields the
		// no-arg constructor leaves unset.
		StringBuilder sRet = new StringBuilder();
		sRet.append("---------------R O A D---------------\n");
		sRet.append("Street Name:\t"+name.toString() + "\n");
		sRet.append("Country:\t"+country.toString() + "\n");
		sRet.append("Region:\t"+region.toString() + "\n");
		sRet.append("State:\t"+state.toString() + "\n");
		sRet.append("Has Toll:\t"+hasToll + "\n");
		sRet.append("Is Urban:\t"+isUrban + "\n");
		sRet.append("Minimum Address:\t"+minimumAddress + "\n");
		sRet.append("Maximum Address:\t"+maximumAddress + "\n");
		// For example, a Road from the no-arg constructor prints no route or vehicle lines and no
		// dimension block.
		if (routeNumbers!=null)
			for (int i=0;i<routeNumbers.length;++i)
			{
				sRet.append("Route Number(s):\t" + routeNumbers[i] + "\n");
			}

		if (allowedVehicles!=null)
			for (int i=0;i<allowedVehicles.length;++i)
			{
				sRet.append("Allowed Vehicle(s):\t" + allowedVehicles[i].name() + "\n");
			}


		sRet.append("Speed Limit:\t"+speedLimit + "\n");
		sRet.append("Truck Speed Limit:\t"+truckSpeedLimit + "\n");
		// Road class and subclass still come from the m-prefixed fields through the alias methods,
		// since there are no deprecated fields for them.
		sRet.append("Road Class:\t"+ roadClass() + "\n");
		sRet.append("Sub Class:\t"+ subclass() + "\n");
		sRet.append("In National Network:\t"+isInNationalNetwork + "\n");
		sRet.append("Commercial Prohibited:\t"+isCommercialProhibited + "\n");
		sRet.append("Is truck Designated:\t"+isTruckDesignated + "\n");
		sRet.append("Is State Oversized:\t"+isStateOversized + "\n");
		sRet.append("Is Propane Restricted:\t"+isPropaneRestricted + "\n");
		sRet.append("Trailers Forbidden:\t"+trailersForbidden + "\n");
		sRet.append("Has Oversized Access:\t"+hasOversizedAccess + "\n");
		sRet.append("Is Overtaking Prohibited:\t"+isOvertakingProhibited + "\n");

		if (dimensionRestrictions != null){
			sRet.append("Height Restriction:\t"+dimensionRestrictions.height + "\n");
			sRet.append("Length Restriction:\t"+dimensionRestrictions.length + "\n");
			sRet.append("Width Restriction:\t"+dimensionRestrictions.width + "\n");
			sRet.append("Weight Restriction:\t"+dimensionRestrictions.weight + "\n");
			sRet.append("Weight PerAxleRestriction:\t"+dimensionRestrictions.weightPerAxle + "\n");
		}
		if (hazmatRestrictions != null){
			for(int i = 0; i < hazmatRestrictions.size(); i++){
				sRet.append("Hazmat Restrictions:\t"+hazmatRestrictions.get(i).name() + "\n");
			}
		}
		return sRet.toString();
	}

	//public enums
	public enum AllowedVehicleType
	{
		NONE,
		COMMUTER,
		TRUCK,
		EMERGENCY,
		PEDESTRIAN;

		public static AllowedVehicleType fromSwigType(ESwigVehicleType swigVehicleType) {
			// Compares native integer values rather than enum identity. The first match in the
			// chain wins, and every other vehicle type, including ones not named here, maps to
			// NONE. Example: TruckAll gives TRUCK.
			return swigVehicleType.swigValue() == ESwigVehicleType.SwigVehicleType_CommuterAll.swigValue() ? COMMUTER
					: swigVehicleType.swigValue() == ESwigVehicleType.SwigVehicleType_TruckAll.swigValue() ? TRUCK
							: swigVehicleType.swigValue() == ESwigVehicleType.SwigVehicleType_Emergency.swigValue() ? EMERGENCY
									: swigVehicleType.swigValue() == ESwigVehicleType.SwigVehicleType_Pedestrian.swigValue() ? PEDESTRIAN
											: /* default */ NONE;
		}
	}


	public enum RoadSubClass
	{
		NONE,
		ROUNDABOUT,
		BRIDGE,
		TUNNEL;

		public static RoadSubClass fromSwigType(ESwigRoadSubClass swigRoadClass) {
			// Three native subclasses are recognised; anything else, including an unmapped native
			// value, becomes NONE.
			return swigRoadClass.swigValue() == ESwigRoadSubClass.SwigRoadSubClass_ROUNDABOUT.swigValue() ? ROUNDABOUT
					: swigRoadClass.swigValue() == ESwigRoadSubClass.SwigRoadSubClass_BRIDGE.swigValue() ? BRIDGE
							: swigRoadClass.swigValue() == ESwigRoadSubClass.SwigRoadSubClass_TUNNEL.swigValue() ? TUNNEL
									: /* default */ NONE;

		}
	}



	public enum RoadClass
	{
		NONE,
		CLOSED,
		INTERSTATE,
		DIVIDED_HIGHWAY,
		PRIMARY,
		FERRY,
		SECONDARY,
		RAMP,
		LOCAL;

		public static RoadClass fromSwigType(ESwigRoadClass swigRoadClass) {
			// Eight native classes map one-to-one by integer value; any other value falls through
			// to NONE, so adding a native class needs a new branch here.
			return swigRoadClass.swigValue() == ESwigRoadClass.SwigRoadClass_CLOSED.swigValue() ? CLOSED
					: swigRoadClass.swigValue() == ESwigRoadClass.SwigRoadClass_INTERSTATE.swigValue() ? INTERSTATE
							: swigRoadClass.swigValue() == ESwigRoadClass.SwigRoadClass_DIVIDED_HIGHWAY.swigValue() ? DIVIDED_HIGHWAY
									: swigRoadClass.swigValue() == ESwigRoadClass.SwigRoadClass_PRIMARY.swigValue() ? PRIMARY
											: swigRoadClass.swigValue() == ESwigRoadClass.SwigRoadClass_FERRY.swigValue() ? FERRY
													: swigRoadClass.swigValue() == ESwigRoadClass.SwigRoadClass_SECONDARY.swigValue() ? SECONDARY
															: swigRoadClass.swigValue() == ESwigRoadClass.SwigRoadClass_RAMP.swigValue() ? RAMP
																	: swigRoadClass.swigValue() == ESwigRoadClass.SwigRoadClass_LOCAL.swigValue() ? LOCAL
																			: /* default */NONE;

		}

	}

	public enum HazmatRestrictions {

		GENERAL,
		EXPLOSIVE,
		INHALANT,
		RADIOACTIVE,
		CAUSTIC,
		FLAMMABLE,
		HARMFUL_TO_WATER;

		/**
		 * Package-private, so only this package converts native hazmat types. Unmatched values
		 * return GENERAL, which has no matching native branch of its own.
		 */
		static HazmatRestrictions fromSwigType(SwigHazmatType swigHazMatType) {
			return swigHazMatType.swigValue() == SwigHazmatType.HazType_Explosive.swigValue() ? EXPLOSIVE
					: swigHazMatType.swigValue() == SwigHazmatType.HazType_Inhalant.swigValue() ? INHALANT
							: swigHazMatType.swigValue() == SwigHazmatType.HazType_Radioactive.swigValue() ? RADIOACTIVE
									: swigHazMatType.swigValue() == SwigHazmatType.HazType_Caustic.swigValue() ? CAUSTIC
											: swigHazMatType.swigValue() == SwigHazmatType.HazType_Flammable.swigValue() ? FLAMMABLE
													: swigHazMatType.swigValue() == SwigHazmatType.HazType_Harmful2Water.swigValue() ? HARMFUL_TO_WATER
															: /* default */ GENERAL;
		}

	}

	/**
	 * Non-static inner class, so it can only be created through a Road instance. All five fields
	 * start at 0, which is what the no-arg constructor's Road reports.
	 */
	public class RestrictedDimensions{
		public short height = 0;
		public short length = 0;
		public short width = 0;
		public short weight = 0;
		public short weightPerAxle = 0;
	}

}
