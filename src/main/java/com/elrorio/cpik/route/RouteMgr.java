/*
 * Acts as a static front end to the native trip manager reached through
 * CPIKGlobals.GetCPIKGlobals().GetCPIK().GetTripMgr(). Every public method first checks
 * CopilotMgr.isActive(), and when it is false either throws CopilotException or returns a neutral
 * value: null, false, an empty list, INVALID or a FAILED_COPILOT_NOT_STARTED result. Java types
 * such as Stop, StopList, RoutingProfile and Leg are converted to or from Swig objects, and those
 * Swig objects are released with delete() once the native call or the Java copy is done. The usual
 * order is to add stops, then calculate the route, then read legs, snapped positions or points
 * ahead. Profiles are added, selected, read or deleted on their own.
 */
package com.elrorio.cpik.route;

import android.net.Uri;

import com.elrorio.cpik.Coordinate;
import com.elrorio.cpik.CopilotException;
import com.elrorio.cpik.CopilotMgr;
import com.elrorio.cpik.GeocodeSearchType;
import com.elrorio.cpik.Stop;
import com.elrorio.cpik.StopBuilder;
import com.elrorio.cpik.StopList;
import com.elrorio.cpik.guidance.GeocodingException;
import com.swig.cpik.CPIKGlobals;
import com.swig.cpik.trip.SwigCallbackMgrTrip;
import com.swig.cpik.trip.SwigLocationCoordinate;
import com.swig.cpik.trip.SwigStop;
import com.swig.cpik.trip.SwigStopList;
import com.swig.cpik.trip.SwigTripLeg;
import com.swig.cpik.trip.SwigTripLegList;
import com.swig.cpik.trip.SwigTripProfile;
import com.swig.cpik.trip.SwigTripProfileList;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * <b>Using the Route Manager</b>
 * <ul>
 *        <li>Add one or more destination to the route list</li>
 *        <li>Calculate a route</li>
 * </ul>
 *
 */
public class RouteMgr {

	/**
	 * Holds the sender built by initializeCB, so the Java object stays referenced after its native
	 * pointer has been handed out.
	 */
	private static RouteCBSender routeCB;

	/**
	 * Creates a fresh RouteCBSender, stores it in routeCB and returns its native pointer; a second
	 * call replaces the stored sender.
	 */
	private static long initializeCB() {
		routeCB = new RouteCBSender();
		return SwigCallbackMgrTrip.getCPtr(routeCB);
	}

	/**
	 * Does nothing when CoPilot is inactive or the profile is null, so a caller cannot tell
	 * whether the profile was applied.
	 */
	public static void setActiveRoutingProfile(RoutingProfile routingProfile) {
		if (CopilotMgr.isActive() && routingProfile != null) {
			SwigTripProfile swigTripProfile = routingProfile
					.getSwigTripProfile();
			CPIKGlobals.GetCPIKGlobals().GetCPIK().GetTripMgr()
					.SetActiveTripProfile(swigTripProfile);
			// The temporary Swig profile from getSwigTripProfile is released only after
			// SetActiveTripProfile has used it.
			swigTripProfile.delete();
		}
	}

	/**
	 * Same flow as the car overload, but it hands the converted profile to
	 * SetActiveTruckTripProfile.
	 */
	public static void setActiveRoutingProfile(
			TruckRoutingProfile routingProfile) {
		if (CopilotMgr.isActive() && routingProfile != null) {
			SwigTripProfile swigTripProfile = routingProfile
					.getSwigTripProfile();
			CPIKGlobals.GetCPIKGlobals().GetCPIK().GetTripMgr()
					.SetActiveTruckTripProfile(swigTripProfile);
			swigTripProfile.delete();
		}
	}

	/**
	 * Returns null when inactive; otherwise wraps the native active truck profile and releases the
	 * Swig object after the wrapper is built.
	 */
	public static TruckRoutingProfile getActiveTruckRoutingProfile() {
		TruckRoutingProfile retProfile;
		if (!CopilotMgr.isActive()) {
			retProfile = null;
		} else {
			SwigTripProfile swigTripProfile = CPIKGlobals.GetCPIKGlobals()
					.GetCPIK().GetTripMgr().GetActiveTruckTripProfile();
			retProfile = new TruckRoutingProfile(swigTripProfile);
			swigTripProfile.delete();
		}
		return retProfile;
	}

	/**
	 * Car counterpart of getActiveTruckRoutingProfile, reading GetActiveTripProfile instead.
	 */
	public static RoutingProfile getActiveRoutingProfile() {
		RoutingProfile retProfile;
		if (!CopilotMgr.isActive()) {
			retProfile = null;
		} else {
			SwigTripProfile swigTripProfile = CPIKGlobals.GetCPIKGlobals()
					.GetCPIK().GetTripMgr().GetActiveTripProfile();
			retProfile = new RoutingProfile(swigTripProfile);
			swigTripProfile.delete();
		}
		return retProfile;
	}

	/** Optimizes the order of the stops, optionally keeping the final destination in place. */
	public static boolean optimizeStops(boolean bKeepFinalDestination) {
		// Returns false when inactive; otherwise returns the native result unchanged.
		return !CopilotMgr.isActive() ? false : CPIKGlobals.GetCPIKGlobals()
				.GetCPIK().GetTripMgr().OptimizeStops(bKeepFinalDestination);
	}

	/**
	 * Forwards with bPreviewRoute set to false.
	 */
	@Deprecated
	public static void addStop(RouteEnums.AddStopPurpose purpose, Stop cpStop)
			throws RouteException, CopilotException {
		RouteMgr.addStop(purpose, cpStop, false);
	}

	/** This will add a stop to the current trip */
	public static void addStop(RouteEnums.AddStopPurpose purpose, Stop cpStop,
			boolean bPreviewRoute) throws RouteException, CopilotException {
		// Null arguments are reported before the active check, so null input gives
		// IllegalArgumentException even when CoPilot is not running.
		if (purpose == null || cpStop == null) {
			throw new IllegalArgumentException("Invalid Input");
		} else if (!CopilotMgr.isActive()) {
			throw new CopilotException("CoPilot has not been started");
		}
		// The single stop is wrapped in a one-item list because the native AddStops call takes a
		// list.
		SwigStopList swigStopList = new SwigStopList();
		SwigStop swigStop = cpStop.getSwigStop();
		swigStopList.Add(swigStop);
		// The Swig stop is released right after it is added and before AddStops runs, the same
		// order used in addStops.
		swigStop.delete();
		CPIKGlobals.GetCPIKGlobals().GetCPIK().GetTripMgr()
				.AddStops(swigStopList, purpose.getValue(), bPreviewRoute);
		swigStopList.delete();
	}

	/**
	 * Forwards with bPreviewRoute set to false.
	 */
	@Deprecated
	public static void addStops(RouteEnums.AddStopPurpose purpose, StopList stopList)
			throws RouteException, CopilotException {
		RouteMgr.addStops(purpose, stopList, false);
	}

	/** This will add a list of stops to the current trip */
	public static void addStops(RouteEnums.AddStopPurpose purpose, StopList stopList,
			boolean bPreviewRoute) throws RouteException, CopilotException {
		if (purpose == null || stopList == null) {
			throw new IllegalArgumentException("Invalid Input");
		} else if (!CopilotMgr.isActive()) {
			throw new CopilotException("CoPilot has not been started");
		}
		SwigStopList swigStopList = new SwigStopList();
		// Stops are converted in list order; an empty StopList still reaches AddStops as an empty
		// list.
		for (int i = 0; i < stopList.size(); i++) {
			SwigStop swigStop = stopList.get(i).getSwigStop();
			swigStopList.Add(swigStop);
			swigStop.delete();
		}
		CPIKGlobals.GetCPIKGlobals().GetCPIK().GetTripMgr()
				.AddStops(swigStopList, purpose.getValue(), bPreviewRoute);
		swigStopList.delete();
	}

	/** This will calculate the route if CoPilot is active */
	public static void calculateRoute() {
		if (CopilotMgr.isActive()) {
			CPIKGlobals.GetCPIKGlobals().GetCPIK().GetTripMgr()
					.CalculateRoute();
		}
	}

	/**
	 * Removes all of the stops from the Trip manager
	 */
	public static void removeAllStops() throws CopilotException {
		if (!CopilotMgr.isActive()) {
			throw new CopilotException("CoPilot has not been started");
		}
		CPIKGlobals.GetCPIKGlobals().GetCPIK().GetTripMgr().RemoveAllStops();
	}

	/**
	 * Rebuilds each native stop as a Java Stop from its coordinates and address fields.
	 */
	public static StopList getStopList() throws RouteException,
			CopilotException {
		if (!CopilotMgr.isActive()) {
			throw new CopilotException("CoPilot has not been started");
		}
		StopList retList = new StopList();
		SwigStopList swigStopList = CPIKGlobals.GetCPIKGlobals().GetCPIK()
				.GetTripMgr().GetStopList();
		for (int i = 0; i < swigStopList.Count(); i++) {
			SwigStop swigStop = swigStopList.Get(i);
			StopBuilder stopBuilder = StopBuilder
					.fromLatLon(new Coordinate(swigStop.GetLatitude(),
							swigStop.GetLongitude()));
			stopBuilder.setName(swigStop.GetName());
			stopBuilder.setCity(swigStop.GetCity());
			stopBuilder.setCountry(swigStop.GetCountry());
			stopBuilder.setCounty(swigStop.GetCounty());
			stopBuilder.setDestinationFlag(swigStop.GetIsDestination());
			stopBuilder.setPostalCode(swigStop.GetZip());
			stopBuilder.setState(swigStop.GetState());
			stopBuilder.setStreetAddress(swigStop.GetAddress());
			// Geocoding is disabled on the builder before geocode is called, and only the first
			// element of its result is kept.
			stopBuilder.disableGeocoding();
			try {
				// If geocode throws GeocodingException, the trace is printed and that stop is
				// skipped. The returned list can then be shorter than the native list; for
				// example, 3 native stops with one failure yield 2.
				retList.add(stopBuilder.geocode(GeocodeSearchType.BEST_MATCH)
						.get(0));
			} catch (GeocodingException e) {
				e.printStackTrace();
			}
			// The native stop is released whether or not its conversion succeeded.
			swigStop.delete();
		}
		swigStopList.delete();
		return retList;
	}

	/** Allows the CoPilot manager to parse a geoUri and create a destination */
	public static void pickStopFromGeoUri(String uri) throws CopilotException {
		// The URI string is passed to the native parser unchanged.
		if (!CopilotMgr.isActive()) {
			throw new CopilotException("CoPilot has not been started");
		}
		CPIKGlobals.GetCPIKGlobals().GetCPIK().GetTripMgr()
				.PickStopFromGeoUri(uri);
	}

	/** Checks if we have a destination or not */
	public static boolean hasDestination() {
		// Each link of the native chain is null-checked before HasDestination is called, and false
		// is returned at the first null or when inactive.
		return CopilotMgr.isActive() && 
		CPIKGlobals.GetCPIKGlobals() != null && 
		CPIKGlobals.GetCPIKGlobals().GetCPIK() != null && 
		CPIKGlobals.GetCPIKGlobals().GetCPIK().GetTripMgr() != null ? 
				CPIKGlobals.GetCPIKGlobals().GetCPIK().GetTripMgr().HasDestination(): false;
	}

	/**
	 * This will calculate the lat long that is a number of minutes away from
	 * the current location on route
	 */
	public static Coordinate latLonAheadOnRoute(int iMinutesAhead)
			throws CopilotException, RouteException {
		// Zero passes this check; only negative values are rejected.
		if (iMinutesAhead < 0) {
			throw new IllegalArgumentException(
					"Invalid Input iMinutesAhead must be positive");
		} else if (!CopilotMgr.isActive()) {
			throw new CopilotException("CoPilot Service is not started");
		}
		Coordinate outCoordinate;
		SwigLocationCoordinate swigCoordinate = CPIKGlobals
				.GetCPIKGlobals().GetCPIK().GetTripMgr()
				.LatLonAheadOnRoute(iMinutesAhead);
		outCoordinate = new Coordinate(swigCoordinate.GetLatitude(),
				swigCoordinate.GetLongitude());
		swigCoordinate.delete();
		// A result of exactly 0,0 is treated as failure. For iMinutesAhead 5, it throws "CoPilot
		// failed to find a Coordinate 5 minutes ahead". A point such as 0,10 is still returned.
		if (outCoordinate.getLatitude() == 0
				&& outCoordinate.getLongitude() == 0) {
			throw new RouteException(
					"CoPilot failed to find a Coordinate " + iMinutesAhead
							+ " minutes ahead");
		}
		return outCoordinate;
	}

	/** This will adjust the priority of the given roads */
	public static void adjustRoadPriority(AdjustRoadPriorityParams params)
			throws CopilotException {
		// Null params is checked before the active check, but null roads or priority only after
		// it, so inactive CoPilot with an empty params object throws CopilotException.
		if (params == null) {
			throw new IllegalArgumentException(
					"AdjustRoadPriorityParams cannot be null.");
		}
		if (!CopilotMgr.isActive()) {
			throw new CopilotException("CoPilot is not active.");
		}
		List<AdjustableRoad> roads = params.getRoads();
		RoadPriority priority = params.getPriority();
		if (roads == null) {
			throw new IllegalArgumentException(
					"The list of roads cannot be null.");
		}
		if (priority == null) {
			throw new IllegalArgumentException(
					"The priority cannot be null.");
		}
		// Every road gets the same priority in list order; an empty list changes nothing.
		for (AdjustableRoad road : roads) {
			road.adjustPriority(priority);
		}
	}

	/** Checks if Copilot is ready to receive new stops. */
	public static boolean isCopilotReadyToAddStops() {
		// Returns false when inactive; otherwise returns the native readiness flag.
		return !CopilotMgr.isActive() ? false : CPIKGlobals.GetCPIKGlobals()
				.GetCPIK().GetTripMgr().GetCopilotReadyToAddStops();
	}

	
	/**
	 * Returns null for a null uri; otherwise returns a one-element list with the percent-decoded
	 * string, so "a%20b" becomes "a b".
	 */
	private static AbstractList<String> uriToDecodedUriList(String uri) {

		ArrayList<String> decodedUris = null;
		if (uri != null) {
			decodedUris = new ArrayList<String>(1);
			String decodedUri = Uri.decode(uri);
			decodedUris.add(decodedUri);
		}
		return decodedUris;
	}

	/**
	 * Null in gives null out; otherwise each element is decoded in order, and the result has the
	 * same size as the input.
	 */
	private static AbstractList<String> urisToDecodedUriList(
			AbstractList<String> uris) {
		ArrayList<String> decodedUris = null;

		if (uris != null) {
			decodedUris = new ArrayList<String>(uris.size());
			for (String uri : uris) {
				String decodedUri = Uri.decode(uri);
				decodedUris.add(decodedUri);
			}
		}
		return decodedUris;
	}

	/***
	 * <b>isReceivingGPSSignal</b>
	 * <br>
	 * <br>
	 * <p>
	 * Method returns whether or not CoPilot currently has a GPS fix. 
	 * </p>
	 */
	public static boolean isReceivingGPSSignal() {
		// Returns false when inactive; otherwise returns the native GPS-fix flag.
		return !CopilotMgr.isActive() ? false : CPIKGlobals.GetCPIKGlobals()
				.GetCPIK().GetTripMgr().DoesCopilotHaveAGPSFix();
	}

	/**
	 * The native profile type is mapped through getVehicleType, with INVALID used when CoPilot is
	 * inactive.
	 */
	public static RouteEnums.VehicleType getActiveProfileType() {
		return !CopilotMgr.isActive() ? RouteEnums.VehicleType.INVALID : RouteEnums.VehicleType
				.getVehicleType(CPIKGlobals.GetCPIKGlobals().GetCPIK()
						.GetTripMgr().GetActiveProfileType());
	}

	/**
	 * Returns an empty list when inactive. Legs whose isValid() is false are dropped, and the rest
	 * keep native order.
	 */
	public static List<Leg> getRouteLegs(boolean ignoreWaypoints) {
		List<Leg> retList = new ArrayList<Leg>();
		if (CopilotMgr.isActive()) {
			SwigTripLegList cpikLegList = CPIKGlobals.GetCPIKGlobals()
					.GetCPIK().GetTripMgr().GetLegList();
			for (int i = 0; i < cpikLegList.Count(); i++) {
				SwigTripLeg swigTripLeg = cpikLegList.Get(i);
				Leg legToAdd = new Leg(swigTripLeg);
				swigTripLeg.delete();

				if (legToAdd.isValid()) {
					if (ignoreWaypoints) {
						// With ignoreWaypoints, following legs are merged into this one until a
						// leg ends at a stop flagged as a destination or no leg is left, and i
						// moves past each merged leg. For example, legs A to W1, W1 to W2 and W2
						// to D, where only D is a destination, come back as a single leg from A
						// to D.
						while (!legToAdd.getDestination().isDestination() && i + 1 < cpikLegList.Count()) {
							SwigTripLeg swigLegToMerge = cpikLegList
									.Get(i + 1);
							Leg legToMerge = new Leg(swigLegToMerge);
							swigLegToMerge.delete();
							legToAdd.mergeWith(legToMerge);
							// Moving i here makes the outer loop resume after the last merged leg,
							// so no merged leg is also returned on its own.
							i++;
						}
					}
					retList.add(legToAdd);
				}
			}
			// The native leg list is released only after all of its legs have been read.
			cpikLegList.delete();
		}
		return retList;
	}

	/**
	 * Returns null when inactive; stopIdx is passed to the native call without a range check.
	 */
	public static Coordinate getSnappedPositionOfStop(int stopIdx) {
		Coordinate coordinate;

		if (!CopilotMgr.isActive()) {
			coordinate = null;
		} else {
			SwigLocationCoordinate swigCoordinate = CPIKGlobals
					.GetCPIKGlobals().GetCPIK().GetTripMgr()
					.GetSnappedPositionOfStop(stopIdx);
			coordinate = new Coordinate(swigCoordinate.GetLatitude(),
					swigCoordinate.GetLongitude());
			swigCoordinate.delete();
		}
		return coordinate;
	}

	/**
	 * Returns an empty list when inactive; otherwise wraps each native profile in order and
	 * releases each Swig object after wrapping it.
	 */
	public static List<RoutingProfile> getRoutingProfiles() {
		List<RoutingProfile> retList = new ArrayList<RoutingProfile>();
		if (CopilotMgr.isActive()) {
			SwigTripProfileList swigProfileList = CPIKGlobals
					.GetCPIKGlobals().GetCPIK().GetTripMgr()
					.GetTripProfileList();
			for (int i = 0; i < swigProfileList.Count(); i++) {
				SwigTripProfile swigProfile = swigProfileList.Get(i);
				retList.add(new RoutingProfile(swigProfile));
				swigProfile.delete();
			}
			swigProfileList.delete();
		}
		return retList;
	}

	/**
	 * Truck counterpart of getRoutingProfiles, reading GetTruckTripProfileList.
	 */
	public static List<TruckRoutingProfile> getTruckRoutingProfiles() {
		List<TruckRoutingProfile> retList = new ArrayList<TruckRoutingProfile>();

		if (CopilotMgr.isActive()) {
			SwigTripProfileList swigProfileList = CPIKGlobals
					.GetCPIKGlobals().GetCPIK().GetTripMgr()
					.GetTruckTripProfileList();
			for (int i = 0; i < swigProfileList.Count(); i++) {
				SwigTripProfile swigProfile = swigProfileList.Get(i);
				retList.add(new TruckRoutingProfile(swigProfile));
				swigProfile.delete();
			}
			swigProfileList.delete();
		}
		return retList;
	}

	/**
	 * Returns FAILED_COPILOT_NOT_STARTED when inactive. Otherwise the native return of
	 * AddTripProfile, with overwriteIfNameExists passed through, is mapped by
	 * getRoutingProfileAdditionResult.
	 */
	public static RouteEnums.RoutingProfileAdditionResult addRoutingProfile(
			RoutingProfile routingProfile, boolean overwriteIfNameExists) {
		RouteEnums.RoutingProfileAdditionResult result;
		if (!CopilotMgr.isActive()) {
			result = RouteEnums.RoutingProfileAdditionResult.FAILED_COPILOT_NOT_STARTED;
		} else {
			SwigTripProfile swigTripProfile = routingProfile
					.getSwigTripProfile();
			result = RouteEnums.RoutingProfileAdditionResult
					.getRoutingProfileAdditionResult(CPIKGlobals.GetCPIKGlobals()
							.GetCPIK().GetTripMgr()
							.AddTripProfile(swigTripProfile, overwriteIfNameExists));
			swigTripProfile.delete();
		}
		return result;
	}

	/**
	 * Converts the truck profile and sends it through the same AddTripProfile call that
	 * addRoutingProfile uses.
	 */
	public static RouteEnums.RoutingProfileAdditionResult addTruckRoutingProfile(
			TruckRoutingProfile truckRoutingProfile,
			boolean overwriteIfNameExists) {
		RouteEnums.RoutingProfileAdditionResult result;
		if (!CopilotMgr.isActive()) {
			result = RouteEnums.RoutingProfileAdditionResult.FAILED_COPILOT_NOT_STARTED;
		} else {
			SwigTripProfile swigTripProfile = truckRoutingProfile
					.getSwigTripProfile();
			result = RouteEnums.RoutingProfileAdditionResult
					.getRoutingProfileAdditionResult(CPIKGlobals.GetCPIKGlobals()
							.GetCPIK().GetTripMgr()
							.AddTripProfile(swigTripProfile, overwriteIfNameExists));
			swigTripProfile.delete();
		}
		return result;
	}

	/**
	 * Selects a stored profile by name; returns false when inactive.
	 */
	public static boolean selectActiveRoutingProfile(String profileName) {
		return !CopilotMgr.isActive() ? false : CPIKGlobals.GetCPIKGlobals()
				.GetCPIK().GetTripMgr().SelectActiveTripProfile(profileName);
	}

	/**
	 * Returns FAILED_COPILOT_NOT_STARTED when inactive; otherwise the native DeleteTripProfile
	 * result is mapped to the enum.
	 */
	public static RouteEnums.RoutingProfileDeletionResult deleteRoutingProfile(
			String profileName) {
		return !CopilotMgr.isActive() ? RouteEnums.RoutingProfileDeletionResult.FAILED_COPILOT_NOT_STARTED
				: RouteEnums.RoutingProfileDeletionResult
						.getRoutingProfileDeletionResult(CPIKGlobals
								.GetCPIKGlobals().GetCPIK().GetTripMgr()
								.DeleteTripProfile(profileName));
	}

}
