package com.elrorio.cpik.route;

import com.swig.cpik.trip.SwigHazmatList;
import com.swig.cpik.trip.SwigHazmatType;

import java.util.ArrayList;

/**
 * The enums of the routing API. Each constant carries the value the engine uses; the static
 * lookups turn an engine value back into its constant.
 */
public class RouteEnums
{
	public enum AddStopPurpose
	{
		NEW_TRIP(0), NEW_CURRENT_DESTINATION(1), AFTER_FINAL_DESTINATION(2);

		private final int value;

		AddStopPurpose(int value) { this.value = value; }

		int getValue() { return value; }
	}

	public enum VehicleType
	{
		INVALID(-1), AUTO(0), RV(1), MOTORCYCLE(2), BICYCLE(3), WALKING(4), COMMERCIAL_PLATE(5), TRUCK(6);

		private final int value;

		VehicleType(int value) { this.value = value; }

		int getValue() { return value; }

		/**
		 * @return the type with the value, INVALID for an unknown one
		 */
		static VehicleType getVehicleType(int value)
		{
			for (VehicleType t : values())
				if (t.value == value)
					return t;
			return INVALID;
		}
	}

	public enum RoutingType
	{
		QUICKEST(0), SHORTEST(1), AVOID_MAJOR_ROADS(2);

		private final int value;

		RoutingType(int value) { this.value = value; }

		int getValue() { return value; }

		/**
		 * @return the type with the value, QUICKEST for an unknown one
		 */
		static RoutingType getRoutingType(int value)
		{
			for (RoutingType t : values())
				if (t.value == value)
					return t;
			return QUICKEST;
		}
	}

	public enum RestrictedZonePreference
	{
		AVOID(0), ALLOW(1), WARN(2);

		private final int value;

		RestrictedZonePreference(int value) { this.value = value; }

		int getValue() { return value; }

		/**
		 * @return the preference with the value, WARN for an unknown one
		 */
		static RestrictedZonePreference getRestrictedZonePreference(int value)
		{
			for (RestrictedZonePreference p : values())
				if (p.value == value)
					return p;
			return WARN;
		}
	}

	public enum TollRoads
	{
		ALWAYS_AVOID(0), USE_IF_NECESSARY(1), NO_RESTRICTION(2);

		private final int value;

		TollRoads(int value) { this.value = value; }

		int getValue() { return value; }

		/**
		 * @return the choice with the value, NO_RESTRICTION for an unknown one
		 */
		static TollRoads getTollRoads(int value)
		{
			for (TollRoads t : values())
				if (t.value == value)
					return t;
			return NO_RESTRICTION;
		}
	}

	public enum AvoidRouting
	{
		STRONGLY_AVOID(0), AVOID(1), NEUTRAL(2), FAVOR(3), STRONGLY_FAVOR(4);

		private final int value;

		AvoidRouting(int value) { this.value = value; }

		int getValue() { return value; }

		/**
		 * @return the preference with the value, NEUTRAL for an unknown one
		 */
		static AvoidRouting getAvoidRouting(int value)
		{
			for (AvoidRouting a : values())
				if (a.value == value)
					return a;
			return NEUTRAL;
		}
	}

	public enum HazmatType
	{
		NONE(SwigHazmatType.HazType_None),
		GENERAL(SwigHazmatType.HazType_General),
		EXPLOSIVE(SwigHazmatType.HazType_Explosive),
		INHALANT(SwigHazmatType.HazType_Inhalant),
		RADIOACTIVE(SwigHazmatType.HazType_Radioactive),
		CAUSTIC(SwigHazmatType.HazType_Caustic),
		FLAMMABLE(SwigHazmatType.HazType_Flammable),
		HARMFUL_TO_WATER(SwigHazmatType.HazType_Harmful2Water);

		private final SwigHazmatType value;

		HazmatType(SwigHazmatType value) { this.value = value; }

		SwigHazmatType getValue() { return value; }

		/**
		 * @return the types in the engine's list, in its order
		 */
		static ArrayList<HazmatType> getHazmatTypes(SwigHazmatList list)
		{
			ArrayList<HazmatType> types = new ArrayList<HazmatType>();
			for (int i = 0; i < list.Count(); i++)
			{
				SwigHazmatType swigType = list.Get(i);
				for (HazmatType t : values())
					if (t.value.swigValue() == swigType.swigValue())
						types.add(t);
			}
			return types;
		}
	}

	public enum EUTunnelCode
	{
		NONE(0), B(1), C(2), D(3), E(4);

		private final int value;

		EUTunnelCode(int value) { this.value = value; }

		int getValue() { return value; }

		/**
		 * @return the code with the value, NONE for an unknown one
		 */
		static EUTunnelCode getEUTunnelCode(int value)
		{
			for (EUTunnelCode c : values())
				if (c.value == value)
					return c;
			return NONE;
		}
	}

	/**
	 * How closely guidance keeps to a managed route.
	 */
	public enum ComplianceLevel
	{
		STRICT(0), MODERATE(1), NONE(2);

		private final int value;

		ComplianceLevel(int value) { this.value = value; }

		int getValue() { return value; }
	}

	public enum RoutingProfileAdditionResult
	{
		SUCCESS(0), FAILED_NAME_EXISTS(1), FAILED_INVALID_PROFILE(2), FAILED_COPILOT_NOT_STARTED(-1);

		private final int value;

		RoutingProfileAdditionResult(int value) { this.value = value; }

		/**
		 * @return the result with the value, FAILED_INVALID_PROFILE for an unknown one
		 */
		static RoutingProfileAdditionResult getRoutingProfileAdditionResult(int value)
		{
			for (RoutingProfileAdditionResult r : values())
				if (r.value == value)
					return r;
			return FAILED_INVALID_PROFILE;
		}
	}

	public enum RoutingProfileDeletionResult
	{
		SUCCESS(0), FAILED_PROFILE_NOT_FOUND(1), FAILED_PROFILE_ACTIVE(2), FAILED_COPILOT_NOT_STARTED(-1);

		private final int value;

		RoutingProfileDeletionResult(int value) { this.value = value; }

		/**
		 * @return the result with the value, FAILED_PROFILE_NOT_FOUND for an unknown one
		 */
		static RoutingProfileDeletionResult getRoutingProfileDeletionResult(int value)
		{
			for (RoutingProfileDeletionResult r : values())
				if (r.value == value)
					return r;
			return FAILED_PROFILE_NOT_FOUND;
		}
	}
}
