/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): guidance. It keeps
 * the last position it was given (GPS, NMEA or external), passes each on as the current position,
 * and derives the rest from it and the trip: distance, ETA, the next turn (the next stop), arrival
 * at a stop, the route's points. It has no map data: roads are unnamed, with no cameras or speed
 * limit, and lanes only when a run gives them.
 */
package com.swig.cpik.guidance;

import com.elrorio.cpik.CopilotGuidanceInfo;
import com.elrorio.cpik.CopilotTurnInfo;
import com.elrorio.cpik.guidance.LaneAssistInfo;
import com.swig.cpik.CPIK;
import com.swig.cpik.Geo;
import com.swig.cpik.trip.SwigLocationCoordinate;
import com.swig.cpik.trip.SwigLocationCoordinateList;
import com.swig.cpik.trip.SwigStop;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import standin.engine.ShadowGuidance;

public class SwigGuidanceMgr {
	/** A stop closer than this, in miles, is reached. */
	public static final double ARRIVAL_MILES = 0.05;
	/** The speed limit of a road without one. */
	public static final int NO_SPEED_LIMIT = 255;
	/** The GPS state code of a fix. */
	static final int GPS_FIX_OBTAINED = 2;

	private final CPIK mCPIK;
	private SwigLocation mPosition = null;
	private boolean mNavSuspended = false;
	private int mSatellites = 0;
	private int mTrackedSatellites = 0;
	private SwigLaneInfoList mLanes = new SwigLaneInfoList();

	public SwigGuidanceMgr(CPIK cpik) {
		mCPIK = cpik;
	}

	/**
	 * @return the last position, null before the first
	 */
	public synchronized SwigLocation currentPosition() {
		return mPosition;
	}

	public synchronized void satellites(int count, int tracked) {
		mSatellites = count;
		mTrackedSatellites = tracked;
	}

	/**
	 * A new position: it is passed on, and stops, fences and the route follow it.
	 */
	public void updatePosition(double lat, double lon, double altitude, double speed, double heading, long time, int gpsState) {
		SwigLocation loc = new SwigLocation();
		loc.SetLatitude(lat);
		loc.SetLongitude(lon);
		loc.SetAltitude(altitude);
		loc.SetSpeed(speed);
		loc.SetHeading(heading);
		loc.SetTimestamp(time);
		boolean suspended;
		synchronized (this) {
			loc.SetGPSFixMode(gpsState == GPS_FIX_OBTAINED ? SwigGPSFixMode.FixMode3D : SwigGPSFixMode.FixModeNone);
			loc.SetNumSatellites(mSatellites);
			loc.SetNumTrackedSatellites(mTrackedSatellites);
			mPosition = loc;
			suspended = mNavSuspended;
		}
		if (suspended) {
			return;
		}
		if (mCPIK.guidanceCB != null) {
			mCPIK.guidanceCB.sendPositionUpdateEvent(copy(loc));
		}
		mCPIK.GetGeofenceMgr().positionChanged(lat, lon, time);
		List<SwigStop> stops = mCPIK.GetTripMgr().stops();
		if (!stops.isEmpty()) {
			SwigStop next = stops.get(0);
			if (Geo.miles(lat, lon, next.GetLatitude(), next.GetLongitude()) < ARRIVAL_MILES) {
				mCPIK.GetTripMgr().stopReached(next);
				if (mCPIK.guidanceCB != null) {
					mCPIK.guidanceCB.sendArrivedAtStopCB(next, next.GetIsDestination());
				}
				if (stops.size() == 1) {
					CPIK.callJava("com.elrorio.cpik.guidance.GuidanceListener", "signalArrivedAtDestination", new Class<?>[0]);
				}
			}
			routeChanged();
		}
	}

	/**
	 * Reads an NMEA sentence: a valid RMC sentence is a position.
	 *
	 * @return whether the sentence was a position
	 */
	public boolean nmea(String sentence) {
		String[] f = sentence.trim().split("\\*")[0].split(",");
		if (f.length < 9 || !f[0].endsWith("RMC") || !"A".equals(f[2])) {
			return false;
		}
		try {
			double lat = degrees(f[3], f[4]);
			double lon = degrees(f[5], f[6]);
			double knots = f[7].isEmpty() ? 0 : Double.parseDouble(f[7]);
			double course = f[8].isEmpty() ? 0 : Double.parseDouble(f[8]);
			updatePosition(lat, lon, 0, knots * 1.15078, course, System.currentTimeMillis(), GPS_FIX_OBTAINED);
			return true;
		} catch (NumberFormatException | StringIndexOutOfBoundsException e) {
			return false;
		}
	}

	private static double degrees(String value, String hemisphere) {
		int dot = value.indexOf('.');
		int degDigits = (dot < 0 ? value.length() : dot) - 2;
		double deg = Double.parseDouble(value.substring(0, degDigits)) + Double.parseDouble(value.substring(degDigits)) / 60;
		return "S".equals(hemisphere) || "W".equals(hemisphere) ? -deg : deg;
	}

	/**
	 * The route changed or was followed: tells the distance, travel time and ETA left, and the next
	 * turn, also in the deprecated guidance update.
	 */
	public void routeChanged() {
		if (mCPIK.guidanceCB == null || mCPIK.GetTripMgr().stops().isEmpty()) {
			return;
		}
		double miles = GetDistanceToDestination();
		mCPIK.guidanceCB.sendDistanceToDestinationUpdatedEvent(miles);
		int minutes = (int) Math.round(miles / mCPIK.GetTripMgr().speed() * 60);
		SwigETTInfo ett = new SwigETTInfo();
		ett.SetHours(minutes / 60);
		ett.SetMinutes(minutes % 60);
		mCPIK.guidanceCB.sendETTUpdated(ett);
		mCPIK.guidanceCB.sendETAUpdated(GetETA());
		SwigTurnInfo turn = GetTurnInstructionEvent();
		mCPIK.guidanceCB.sendTurnInstructionEvent(turn);
		CPIK.callJava("com.elrorio.cpik.guidance.GuidanceListener", "signalTurnInstructionUpdate",
				new Class<?>[] { CopilotTurnInfo.class }, ShadowGuidance.turnInfo(turn));
		CPIK.callJava("com.elrorio.cpik.guidance.GuidanceListener", "signalOnGuidanceUpdate",
				new Class<?>[] { CopilotGuidanceInfo.class }, ShadowGuidance.guidanceInfo(turn, currentPosition()));
	}

	/**
	 * A run's own call: the lanes of the road ahead, as map data would give them; null or empty
	 * when the road ahead has none. The lane assist shows or hides.
	 */
	public void setLanes(SwigLaneInfoList lanes) {
		SwigLaneInfoList shown = lanes == null ? new SwigLaneInfoList() : lanes;
		synchronized (this) {
			mLanes = shown;
		}
		if (mCPIK.guidanceCB == null) {
			return;
		}
		if (shown.Count() > 0) {
			mCPIK.guidanceCB.sendLaneAssistShowEvent(GetLaneAssistInfo());
			CPIK.callJava("com.elrorio.cpik.guidance.GuidanceListener", "signalLaneAssistEvent",
					new Class<?>[] { LaneAssistInfo.class }, ShadowGuidance.laneAssist(shown));
		} else {
			mCPIK.guidanceCB.sendLaneAssistHideEvent();
		}
	}

	public synchronized void DisableNavTimer(boolean disable) {
		mNavSuspended = disable;
	}

	/**
	 * @return a copy of the last position; the caller deletes it
	 */
	public synchronized SwigLocation GetCurrentLocation() {
		return mPosition == null ? new SwigLocation() : copy(mPosition);
	}

	private static SwigLocation copy(SwigLocation l) {
		SwigLocation c = new SwigLocation();
		c.SetLatitude(l.GetLatitude());
		c.SetLongitude(l.GetLongitude());
		c.SetAltitude(l.GetAltitude());
		c.SetSpeed(l.GetSpeed());
		c.SetHeading(l.GetHeading());
		c.SetTimestamp(l.GetTimeStamp());
		c.SetGPSFixMode(l.GetGPSFixMode());
		c.SetNumSatellites(l.GetNumSatellites());
		c.SetNumTrackedSatellites(l.GetNumTrackedSatellites());
		return c;
	}

	/**
	 * @return the miles left along the route, 0 without one
	 */
	public double GetDistanceToDestination() {
		List<double[]> pts = mCPIK.GetTripMgr().routePoints();
		double miles = 0;
		for (int i = 1; i < pts.size(); i++) {
			miles += Geo.miles(pts.get(i - 1)[0], pts.get(i - 1)[1], pts.get(i)[0], pts.get(i)[1]);
		}
		return miles;
	}

	public SwigETAInfo GetETA() {
		long now = System.currentTimeMillis();
		long travel = (long) (GetDistanceToDestination() / mCPIK.GetTripMgr().speed() * 3600000);
		SwigETAInfo eta = new SwigETAInfo();
		eta.SetMillisecondsSinceEpoch(now + travel);
		// The milliseconds are already the instant; the stand-in knows no zones to shift it by.
		eta.SetTimeZoneDeltaInMilliseconds(0);
		return eta;
	}

	/**
	 * The next turn is at the next stop: arriving there or passing it.
	 */
	public SwigTurnInfo GetTurnInstructionEvent() {
		SwigTurnInfo turn = new SwigTurnInfo();
		List<SwigStop> stops = mCPIK.GetTripMgr().stops();
		List<double[]> pts = mCPIK.GetTripMgr().routePoints();
		if (stops.isEmpty()) {
			turn.SetTurnImage(eTurnCode.tcNone);
			turn.SetTurnAfterNextImage(eTurnCode.tcNone);
			return turn;
		}
		SwigStop next = stops.get(0);
		turn.SetGuidanceInstruction((next.GetIsDestination() ? "Arrive at " : "Pass ") + label(next));
		turn.SetStreetName(next.GetAddress());
		turn.SetUnnamedRoad(next.GetAddress() == null || next.GetAddress().isEmpty());
		turn.SetTurnImage(next.GetIsDestination() ? eTurnCode.tcEndPoint : eTurnCode.tcWaypoint);
		if (pts.size() > stops.size()) {
			double[] here = pts.get(0);
			turn.SetDistanceToNextTurn(miles(Geo.miles(here[0], here[1], next.GetLatitude(), next.GetLongitude())));
		}
		if (stops.size() > 1) {
			SwigStop after = stops.get(1);
			turn.SetTurnAfterNextImage(after.GetIsDestination() ? eTurnCode.tcEndPoint : eTurnCode.tcWaypoint);
			turn.SetDistanceToTurnAfterNext(miles(Geo.miles(next.GetLatitude(), next.GetLongitude(), after.GetLatitude(), after.GetLongitude())));
		} else {
			turn.SetTurnAfterNextImage(eTurnCode.tcNone);
		}
		return turn;
	}

	private static String label(SwigStop s) {
		return s.GetName() != null && !s.GetName().isEmpty() ? s.GetName()
				: String.format(Locale.US, "%.5f, %.5f", s.GetLatitude(), s.GetLongitude());
	}

	private static String miles(double m) {
		return String.format(Locale.US, "%.1f mi", m);
	}

	/**
	 * @return a copy of the lanes of the road ahead; the caller deletes it
	 */
	public synchronized SwigLaneInfoList GetLaneAssistInfo() {
		SwigLaneInfoList copy = new SwigLaneInfoList();
		for (int i = 0; i < mLanes.Count(); i++) {
			SwigLaneInfo lane = new SwigLaneInfo();
			lane.SetTurnCode(mLanes.Get(i).GetTurnCode());
			lane.SetLaneMarker(mLanes.Get(i).GetLaneMarker());
			lane.SetUseThisLane(mLanes.Get(i).ShouldUseThisLane());
			copy.Add(lane);
		}
		return copy;
	}

	public SwigSafetyCamInfo GetSafetyCameraInfo() {
		return new SwigSafetyCamInfo();
	}

	public SwigRoad GetCurrentRoadInfo() {
		SwigRoad road = new SwigRoad();
		road.SetIsUnnamedRoad(true);
		road.SetSpeedLimit(NO_SPEED_LIMIT);
		road.SetTruckSpeedLimit(NO_SPEED_LIMIT);
		road.SetRoadClass(com.swig.cpik.trip.ESwigRoadClass.SwigRoadClass_NONE);
		road.SetRoadSubClass(com.swig.cpik.trip.ESwigRoadSubClass.SwigRoadSubClass_NONE);
		return road;
	}

	/**
	 * @param granularity miles between points, 0 or less for the legs' ends only
	 * @param lookAhead miles of route to give, 0 or less for all of it
	 */
	public SwigLocationCoordinateList GetRouteCoordinateList(boolean fromCurrentPosition, double lookAhead, double granularity) {
		List<double[]> pts = mCPIK.GetTripMgr().routePoints();
		if (!fromCurrentPosition && pts.size() > mCPIK.GetTripMgr().stops().size()) {
			pts.remove(0);
		}
		SwigLocationCoordinateList list = new SwigLocationCoordinateList();
		if (pts.isEmpty()) {
			return list;
		}
		double travelled = 0;
		add(list, pts.get(0));
		for (int i = 1; i < pts.size(); i++) {
			double[] a = pts.get(i - 1);
			double[] b = pts.get(i);
			double d = Geo.miles(a[0], a[1], b[0], b[1]);
			if (granularity > 0) {
				for (double s = granularity; s < d; s += granularity) {
					if (lookAhead > 0 && travelled + s > lookAhead) {
						return list;
					}
					add(list, Geo.between(a[0], a[1], b[0], b[1], s / d));
				}
			}
			travelled += d;
			if (lookAhead > 0 && travelled > lookAhead) {
				return list;
			}
			add(list, b);
		}
		return list;
	}

	private static void add(SwigLocationCoordinateList list, double[] p) {
		SwigLocationCoordinate c = new SwigLocationCoordinate();
		c.SetLatitude(p[0]);
		c.SetLongitude(p[1]);
		list.Add(c);
	}

	/**
	 * The route's TMC codes: each leg is one road, coded by where it starts (location table from
	 * the latitude, location from the longitude) and its direction.
	 */
	public SwigTMCList GetTMCList(boolean removeDuplicates) {
		List<double[]> pts = mCPIK.GetTripMgr().routePoints();
		SwigTMCList list = new SwigTMCList();
		Set<String> seen = new LinkedHashSet<String>();
		for (int i = 1; i < pts.size(); i++) {
			double[] a = pts.get(i - 1);
			double[] b = pts.get(i);
			String code = String.format(Locale.US, "%03d%c%05d", 100 + (int) Math.floor(a[0] + 90) % 900,
					b[1] >= a[1] ? '+' : '-', (int) Math.floor((a[1] + 180) * 100) % 100000);
			if (!removeDuplicates || seen.add(code)) {
				list.Add(code);
			}
		}
		return list;
	}
}
