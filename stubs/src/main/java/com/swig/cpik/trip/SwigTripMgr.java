/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the trip. It keeps
 * the stops and routing profiles it is given; the route runs in straight legs from the current
 * position (when there is one) through the stops, at the active profile's freeway speed.
 */
package com.swig.cpik.trip;

import com.swig.cpik.CPIK;
import com.swig.cpik.Geo;
import com.swig.cpik.SwigMapStop;
import com.swig.cpik.guidance.SwigLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwigTripMgr {
	/** Stop purposes. */
	static final int NEW_TRIP = 0;
	static final int NEW_CURRENT_DESTINATION = 1;
	/** Speed in mph when a profile sets none. */
	static final int DEFAULT_SPEED = 50;
	/** Route calculation failure: no stops. */
	public static final int CALC_ERROR_NO_STOPS = 1;

	private final CPIK mCPIK;
	private final List<SwigStop> mStops = new ArrayList<SwigStop>();
	private final List<SwigTripProfile> mProfiles = new ArrayList<SwigTripProfile>();
	private final List<SwigTripProfile> mTruckProfiles = new ArrayList<SwigTripProfile>();
	private SwigTripProfile mActive;
	private SwigTripProfile mActiveTruck;
	private boolean mTruckActive = false;
	private List<SwigTripLeg> mLegs = new ArrayList<SwigTripLeg>();
	private final Map<String, Integer> mTmcPriorities = new HashMap<String, Integer>();
	private final List<double[]> mLatLonPriorities = new ArrayList<double[]>();
	private List<SwigRouteSyncLocation> mManagedRoute = new ArrayList<SwigRouteSyncLocation>();

	public SwigTripMgr(CPIK cpik) {
		mCPIK = cpik;
		mActive = new SwigTripProfile();
		mActive.SetName("Car");
		mActive.SetVehicleType(CPIKVehicleType.Auto);
		mProfiles.add(mActive.copy());
		mActiveTruck = new SwigTripProfile();
		mActiveTruck.SetName("Truck");
		mActiveTruck.SetVehicleType(CPIKVehicleType.Truck);
		mTruckProfiles.add(mActiveTruck.copy());
	}

	// ---- stops

	public synchronized void AddStops(SwigStopList stops, int purpose, boolean preview) {
		List<SwigStop> added = new ArrayList<SwigStop>();
		for (int i = 0; i < stops.Count(); i++) {
			added.add(stops.Get(i).copy());
		}
		if (purpose == NEW_TRIP) {
			mStops.clear();
			mStops.addAll(added);
		} else if (purpose == NEW_CURRENT_DESTINATION) {
			mStops.addAll(0, added);
		} else {
			mStops.addAll(added);
		}
		CalculateRoute();
	}

	public synchronized void RemoveAllStops() {
		mStops.clear();
		mLegs = new ArrayList<SwigTripLeg>();
	}

	/**
	 * @return copies of the stops; the caller deletes them
	 */
	public synchronized SwigStopList GetStopList() {
		SwigStopList list = new SwigStopList();
		for (SwigStop s : mStops) {
			list.Add(s.copy());
		}
		return list;
	}

	public synchronized boolean HasDestination() {
		return !mStops.isEmpty();
	}

	public boolean GetCopilotReadyToAddStops() {
		return mCPIK.tripCB != null;
	}

	public boolean DoesCopilotHaveAGPSFix() {
		return mCPIK.GetGuidanceMgr().currentPosition() != null;
	}

	/**
	 * Candidates for a stop; without map data only a stop with coordinates matches, itself.
	 */
	public SwigStopList GetMultiMatch(SwigStop stop) {
		SwigStopList list = new SwigStopList();
		if (Geocoder.hasCoordinates(stop)) {
			list.Add(stop.copy());
		}
		return list;
	}

	/**
	 * Shows the stop a geo URI names, as if the user had clicked it on the map.
	 */
	public void PickStopFromGeoUri(String uri) {
		SwigStop stop = Geocoder.fromGeoUri(uri);
		if (stop != null && mCPIK.copilotCB != null) {
			SwigMapStop mapStop = new SwigMapStop();
			mapStop.SetName(stop.GetName());
			mapStop.SetLatitude(stop.GetLatitude());
			mapStop.SetLongitude(stop.GetLongitude());
			mapStop.SetIsDestination(true);
			mCPIK.copilotCB.sendMapStopClickedCB(mapStop);
		}
	}

	/**
	 * Orders the stops nearest-first from the start; the last stays last if asked.
	 */
	public synchronized boolean OptimizeStops(boolean keepFinalDestination) {
		if (mStops.size() < 2) {
			return false;
		}
		List<SwigStop> rest = new ArrayList<SwigStop>(mStops);
		SwigStop fin = keepFinalDestination ? rest.remove(rest.size() - 1) : null;
		List<SwigStop> ordered = new ArrayList<SwigStop>();
		double[] here = start();
		if (here == null) {
			SwigStop first = rest.remove(0);
			ordered.add(first);
			here = new double[] { first.GetLatitude(), first.GetLongitude() };
		}
		while (!rest.isEmpty()) {
			SwigStop nearest = rest.get(0);
			for (SwigStop s : rest) {
				if (Geo.miles(here[0], here[1], s.GetLatitude(), s.GetLongitude()) < Geo.miles(here[0], here[1], nearest.GetLatitude(), nearest.GetLongitude())) {
					nearest = s;
				}
			}
			rest.remove(nearest);
			ordered.add(nearest);
			here = new double[] { nearest.GetLatitude(), nearest.GetLongitude() };
		}
		if (fin != null) {
			ordered.add(fin);
		}
		mStops.clear();
		mStops.addAll(ordered);
		CalculateRoute();
		return true;
	}

	public synchronized SwigLocationCoordinate GetSnappedPositionOfStop(int index) {
		SwigLocationCoordinate c = new SwigLocationCoordinate();
		if (index >= 0 && index < mStops.size()) {
			c.SetLatitude(mStops.get(index).GetLatitude());
			c.SetLongitude(mStops.get(index).GetLongitude());
		}
		return c;
	}

	// ---- route

	private double[] start() {
		SwigLocation here = mCPIK.GetGuidanceMgr().currentPosition();
		return here == null ? null : new double[] { here.GetLatitude(), here.GetLongitude() };
	}

	/**
	 * @return the route's points: the current position, if any, then every stop
	 */
	public synchronized List<double[]> routePoints() {
		List<double[]> points = new ArrayList<double[]>();
		double[] here = start();
		if (here != null) {
			points.add(here);
		}
		for (SwigStop s : mStops) {
			points.add(new double[] { s.GetLatitude(), s.GetLongitude() });
		}
		return points;
	}

	/**
	 * @return the stops not yet reached, in order
	 */
	public synchronized List<SwigStop> stops() {
		return new ArrayList<SwigStop>(mStops);
	}

	/**
	 * The stop reached is taken off the trip.
	 */
	public synchronized void stopReached(SwigStop stop) {
		mStops.remove(stop);
	}

	/**
	 * @return the speed of the active profile in mph
	 */
	public synchronized int speed() {
		SwigTripProfile p = mTruckActive ? mActiveTruck : mActive;
		return p.GetSpeedFrwy() > 0 ? p.GetSpeedFrwy() : DEFAULT_SPEED;
	}

	public void CalculateRoute() {
		List<SwigTripLeg> legs = new ArrayList<SwigTripLeg>();
		synchronized (this) {
			if (mStops.isEmpty()) {
				mLegs = legs;
			} else {
				double[] here = start();
				SwigStop from = null;
				if (here != null) {
					from = new SwigStop();
					from.SetName("Current position");
					from.SetLatitude(here[0]);
					from.SetLongitude(here[1]);
					from.SetIsDestination(false);
				}
				for (SwigStop to : mStops) {
					if (from != null) {
						legs.add(leg(from, to));
					}
					from = to;
				}
				mLegs = legs;
			}
		}
		if (mCPIK.tripCB == null) {
			return;
		}
		if (legs.isEmpty() && stops().isEmpty()) {
			mCPIK.tripCB.sendRouteCalcFailedCB(CALC_ERROR_NO_STOPS);
			return;
		}
		mCPIK.tripCB.sendRouteCalcStartCB();
		CPIK.callJava("com.elrorio.cpik.Copilot", "beganCalculatingRoute", new Class<?>[0]);
		mCPIK.tripCB.sendRouteCalcFinishCB();
		CPIK.callJava("com.elrorio.cpik.Copilot", "finishedCalculatingRoute", new Class<?>[0]);
		mCPIK.GetGeofenceMgr().routeCalculated(routePoints());
		mCPIK.GetGuidanceMgr().routeChanged();
	}

	private SwigTripLeg leg(SwigStop from, SwigStop to) {
		SwigTripLeg leg = new SwigTripLeg();
		leg.SetOrigin(from.copy());
		leg.SetDestination(to.copy());
		double miles = Geo.miles(from.GetLatitude(), from.GetLongitude(), to.GetLatitude(), to.GetLongitude());
		leg.SetDistance(miles);
		leg.SetTravelTime((int) Math.round(miles / speed() * 60));
		leg.SetValid(Geocoder.hasCoordinates(from) && Geocoder.hasCoordinates(to));
		return leg;
	}

	public synchronized SwigTripLegList GetLegList() {
		SwigTripLegList list = new SwigTripLegList();
		for (SwigTripLeg l : mLegs) {
			SwigTripLeg copy = new SwigTripLeg();
			copy.SetOrigin(l.GetOrigin().copy());
			copy.SetDestination(l.GetDestination().copy());
			copy.SetDistance(l.GetDistance());
			copy.SetTravelTime(l.GetTravelTime());
			copy.SetValid(l.IsValid());
			list.Add(copy);
		}
		return list;
	}

	/**
	 * @return the point reached after the given minutes along the route, 0,0 without a route
	 */
	public synchronized SwigLocationCoordinate LatLonAheadOnRoute(int minutes) {
		SwigLocationCoordinate c = new SwigLocationCoordinate();
		List<double[]> pts = routePoints();
		if (start() == null || pts.size() < 2) {
			return c;
		}
		double left = minutes / 60.0 * speed();
		double[] at = pts.get(0);
		for (int i = 1; i < pts.size(); i++) {
			double[] next = pts.get(i);
			double d = Geo.miles(at[0], at[1], next[0], next[1]);
			if (d >= left) {
				at = d == 0 ? next : Geo.between(at[0], at[1], next[0], next[1], left / d);
				left = 0;
				break;
			}
			left -= d;
			at = next;
		}
		c.SetLatitude(at[0]);
		c.SetLongitude(at[1]);
		return c;
	}

	// ---- profiles

	public synchronized void SetActiveTripProfile(SwigTripProfile p) {
		mActive = p.copy();
		mTruckActive = false;
	}

	public synchronized void SetActiveTruckTripProfile(SwigTripProfile p) {
		mActiveTruck = p.copy();
		mTruckActive = true;
	}

	public synchronized SwigTripProfile GetActiveTripProfile() {
		return mActive.copy();
	}

	public synchronized SwigTripProfile GetActiveTruckTripProfile() {
		return mActiveTruck.copy();
	}

	public synchronized int GetActiveProfileType() {
		return (mTruckActive ? CPIKVehicleType.Truck : CPIKVehicleType.Auto).swigValue();
	}

	public synchronized SwigTripProfileList GetTripProfileList() {
		return listOf(mProfiles);
	}

	public synchronized SwigTripProfileList GetTruckTripProfileList() {
		return listOf(mTruckProfiles);
	}

	private static SwigTripProfileList listOf(List<SwigTripProfile> profiles) {
		SwigTripProfileList list = new SwigTripProfileList();
		for (SwigTripProfile p : profiles) {
			list.Add(p.copy());
		}
		return list;
	}

	/**
	 * @return 0 added, 1 the name exists and may not be overwritten, 2 a profile without a name
	 */
	public synchronized int AddTripProfile(SwigTripProfile p, boolean overwrite) {
		if (p.GetName() == null || p.GetName().isEmpty()) {
			return 2;
		}
		List<SwigTripProfile> list = p.GetVehicleType() == CPIKVehicleType.Truck ? mTruckProfiles : mProfiles;
		SwigTripProfile old = find(list, p.GetName());
		if (old != null) {
			if (!overwrite) {
				return 1;
			}
			list.remove(old);
		}
		list.add(p.copy());
		return 0;
	}

	public synchronized boolean SelectActiveTripProfile(String name) {
		SwigTripProfile p = find(mProfiles, name);
		if (p != null) {
			SetActiveTripProfile(p);
			return true;
		}
		p = find(mTruckProfiles, name);
		if (p != null) {
			SetActiveTruckTripProfile(p);
			return true;
		}
		return false;
	}

	/**
	 * @return 0 deleted, 1 no such profile, 2 the profile is the active one
	 */
	public synchronized int DeleteTripProfile(String name) {
		SwigTripProfile p = find(mProfiles, name);
		List<SwigTripProfile> list = mProfiles;
		if (p == null) {
			p = find(mTruckProfiles, name);
			list = mTruckProfiles;
		}
		if (p == null) {
			return 1;
		}
		SwigTripProfile active = mTruckActive ? mActiveTruck : mActive;
		if (name.equals(active.GetName())) {
			return 2;
		}
		list.remove(p);
		return 0;
	}

	private static SwigTripProfile find(List<SwigTripProfile> list, String name) {
		for (SwigTripProfile p : list) {
			if (p.GetName().equals(name)) {
				return p;
			}
		}
		return null;
	}

	// ---- road priority and managed routes

	/**
	 * A TMC location code: three digits, a direction sign and five digits.
	 *
	 * @return false for a code of another shape
	 */
	public synchronized boolean AdjustRoadPriorityWithTmcCode(String tmc, int priority) {
		if (tmc == null || !tmc.matches("\\d{3}[+\\-PN]\\d{5}")) {
			return false;
		}
		mTmcPriorities.put(tmc, priority);
		return true;
	}

	/**
	 * @return false for a location off the earth or a radius that is not positive
	 */
	public synchronized boolean AdjustRoadPriorityWithLatLon(double lat, double lon, double radius, int priority) {
		if (Math.abs(lat) > 90 || Math.abs(lon) > 180 || radius <= 0) {
			return false;
		}
		mLatLonPriorities.add(new double[] { lat, lon, radius, priority });
		return true;
	}

	/**
	 * @return the priority given to the road with the TMC code, null if none
	 */
	public synchronized Integer roadPriority(String tmc) {
		return mTmcPriorities.get(tmc);
	}

	/**
	 * A managed route replaces the trip: its destinations become the stops.
	 *
	 * @return the number of stops, -1 for a route without any
	 */
	int sendManagedRoute(List<SwigRouteSyncLocation> route, int compliance, double allowance) {
		List<SwigStop> stops = new ArrayList<SwigStop>();
		for (SwigRouteSyncLocation l : route) {
			if (l.GetIsDestination()) {
				SwigStop s = new SwigStop();
				s.SetLatitude(l.GetLatitude());
				s.SetLongitude(l.GetLongitude());
				s.SetIsDestination(true);
				stops.add(s);
			}
		}
		if (stops.isEmpty()) {
			return -1;
		}
		synchronized (this) {
			mManagedRoute = route;
			mStops.clear();
			mStops.addAll(stops);
		}
		CalculateRoute();
		return stops.size();
	}

	public synchronized List<SwigRouteSyncLocation> managedRoute() {
		return mManagedRoute;
	}
}
