/*
 * Checks guidance through both the current GuidanceMgr and the deprecated Guidance calls on the
 * started app. Tests feed GPS fixes, plan a two-stop trip north along one meridian, and read back
 * turn, distance, position and road data or collect listener events. Lane, truck, speed, border
 * and traffic events are fired straight from the engine's guidance callbacks. Settings written
 * through one generation are read through the other, to show they share one store.
 */
package com.elrorio.cpik.guidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.elrorio.copilot.AppHost;
import com.elrorio.copilot.NativeApp;
import com.elrorio.copilot.gps.GPSState;
import com.elrorio.cpik.Coordinate;
import com.elrorio.cpik.CopilotError;
import com.elrorio.cpik.CopilotStop;
import com.elrorio.cpik.CopilotGuidanceInfo;
import com.elrorio.cpik.CopilotTurnInfo;
import com.elrorio.cpik.GeocodeSearchType;
import com.elrorio.cpik.Stop;
import com.elrorio.cpik.StopBuilder;
import com.elrorio.cpik.StopList;
import com.elrorio.cpik.route.RouteEnums;
import com.elrorio.cpik.route.RouteMgr;
import com.swig.cpik.guidance.SwigBorderCrossData;
import com.swig.cpik.guidance.SwigLaneInfo;
import com.swig.cpik.guidance.SwigLaneInfoList;
import com.swig.cpik.guidance.SwigOverSpeedLimitData;
import com.swig.cpik.guidance.SwigTruckWarning;
import com.swig.cpik.guidance.eLaneMarker;
import com.swig.cpik.guidance.eTruckWarning;
import com.swig.cpik.guidance.eTurnCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import standin.engine.Engine;

/**
 * Guidance information, guidance events, display settings and external GPS, through
 * both generations of the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidanceTest {
	private AppHost host;
	private GuidanceListener listener;
	private final List<String> heard = new ArrayList<String>();
	/**
	 * Default zone captured at construction so tearDown can restore it after a test changes it.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	/**
	 * Written by the listener's ETA callback and compared with GuidanceMgr.getETA.
	 */
	private Date signalledEta;

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
		GuidanceListener.unregisterListener(listener);
		if (host != null) {
			host.stop();
		}
	}

	/**
	 * Feeds one obtained fix stamped with the current time.
	 */
	private static void fixAt(double lat, double lon) {
		NativeApp.getNativeApp().updateLocation(lat, lon, 120, 20, 0, 5, System.currentTimeMillis(), GPSState.toInt(GPSState.FIX_OBTAINED));
	}

	/**
	 * Plans a new trip from the current position: Store at 40.5 north, flagged as not a
	 * destination, then Depot at 41.0 as the destination; each stop is geocoded with exact matches
	 * only and the first match is used.
	 */
	private static void plan() throws Exception {
		StopList stops = new StopList();
		stops.add(StopBuilder.fromLatLon(new Coordinate(40.5, -75.0)).setName("Store").setDestinationFlag(false)
				.geocode(GeocodeSearchType.EXACT_MATCH_ONLY).get(0));
		stops.add(StopBuilder.fromLatLon(new Coordinate(41.0, -75.0)).setName("Depot").geocode(GeocodeSearchType.EXACT_MATCH_ONLY).get(0));
		RouteMgr.addStops(RouteEnums.AddStopPurpose.NEW_TRIP, stops);
	}

	/**
	 * Builds engine lane data with dashed markers and marks only the straight lane as the one to
	 * use.
	 */
	private static SwigLaneInfoList lanes(eTurnCode... turns) {
		SwigLaneInfoList lanes = new SwigLaneInfoList();
		for (eTurnCode t : turns) {
			SwigLaneInfo lane = new SwigLaneInfo();
			lane.SetTurnCode(t);
			lane.SetLaneMarker(eLaneMarker.lmDashed);
			lane.SetUseThisLane(t == eTurnCode.tcStraight);
			lanes.Add(lane);
		}
		return lanes;
	}

	@Test
	public void guidanceInformationFollowsThePositionAndTheRoute() throws Exception {
		// Before start there is no road and the distance is -1.
		assertNull(GuidanceMgr.getCurrentRoad());
		assertEquals(-1, Guidance.distanceToDestination(), 0);
		host = AppHost.start(null);
		fixAt(40.0, -75.0);
		plan();
		TurnInstruction turn = GuidanceMgr.getTurnInstruction();
		// From 40.0, Store is half a degree north, shown as 34.5 mi, and Depot a further half
		// degree, about 69.1 in all; since Store is not a destination, the instruction is to pass
		// it.
		assertEquals("Pass Store", turn.getGuidanceInstruction());
		assertEquals("34.5 mi", turn.getDistanceToNextTurn());
		assertEquals(69.1, GuidanceMgr.getDistanceToDestination(), 0.2);
		assertTrue(GuidanceMgr.getETA().after(new Date()));
		PositionInfo position = GuidanceMgr.getCurrentPosition();
		assertEquals(40.0, position.getPosition().getLatitude(), 1e-9);
		assertEquals(PositionInfo.GPSFixQuality.FIX_3D, position.getGPSFixQuality());
		assertTrue(GuidanceMgr.getCurrentRoad().isUnnamedRoad());
		assertFalse(GuidanceMgr.getCurrentSafetyCamera().isShowing());
		assertNotNull(GuidanceMgr.getGPSDevice());
		assertTrue(GuidanceMgr.getLaneAssist().getLanes().isEmpty());

		// The deprecated forms give the same answers.
		CopilotTurnInfo old = Guidance.turnInstruction();
		assertEquals("34.5 mi", old.getDistanceToApproachingTurn());
		// The deprecated icon is the waypoint turn code, which fits an instruction to pass a stop.
		assertEquals(eTurnCode.tcWaypoint.swigValue(), old.getApproachingTurnIcon());
		assertEquals(40.0, Guidance.position().getPosition().dLatitude, 1e-9);
		assertEquals(com.elrorio.cpik.PositionInfo.GPSFixQuality.FIX_3D, Guidance.position().getGPSFixQuality());
		assertEquals(GuidanceMgr.getDistanceToDestination(), Guidance.distanceToDestination(), 1e-9);
		// No link lies under the position, so the link is -1; road info for it is an unnamed road
		// with no speed limit, which the deprecated text prints as 255.
		assertEquals(-1, Guidance.getCurrentLink());
		Road road = Guidance.roadInfo(Guidance.getCurrentLink(), Guidance.getCurrentGrid());
		assertTrue(road.isUnnamedRoad);
		assertEquals(GuidanceMgr.NO_SPEED_LIMIT, road.speedLimit);
		assertTrue(road.toString_deprecated().contains("Speed Limit:\t255"));
		assertEquals(GuidanceMgr.NO_SPEED_LIMIT, Guidance.truckRoadInfo(-1, -1).speedLimit);

		// Lanes the map data gives for the road ahead.
		Engine.cpik().GetGuidanceMgr().setLanes(lanes(eTurnCode.tcLeft, eTurnCode.tcStraight));
		// Index 1 is the second lane given, the straight one; the deprecated text joins the turn
		// codes with a bar.
		assertEquals(Lane.TurnCode.STRAIGHT, GuidanceMgr.getLaneAssist().getLanes().get(1).getTurnCode());
		assertEquals("LEFT | STRAIGHT", Guidance.laneAssist().toString());

	}

	@Test
	public void guidanceEventsReachTheListeners() throws Exception {
		listener = new GuidanceListener() {
			@Override
			public void onPositionUpdate(PositionInfo position) {
				heard.add("position " + position.getPosition().getLatitude());
			}

			@Override
			public void onDistanceToDestinationUpdated(double miles) {
				heard.add("distance " + Math.round(miles));
			}

			@Override
			public void onEstimatedTravelTimeUpdated(int hours, int minutes) {
				heard.add("travel " + hours + ":" + minutes);
			}

			@Override
			public void onETAChanged(Date eta) {
				signalledEta = eta;
			}

			@Override
			public void onTurnInstructionEvent(TurnInstruction instruction) {
				heard.add("turn " + instruction.getGuidanceInstruction());
			}

			@Override
			public void onTurnInstructionUpdate(CopilotTurnInfo info) {
				heard.add("old turn " + info.getDistanceToApproachingTurn());
			}

			@Override
			public void onGuidanceUpdate(CopilotGuidanceInfo info) {
				heard.add("update " + info.getGuidanceInstruction() + " " + info.getApproachingTurnDistanceAsDouble() + " "
						+ info.getCurrentSpeedAsString());
			}

			@Override
			public void onArrivedAtStop(boolean isDestination, Stop stop) {
				heard.add("arrived " + stop.getName() + " " + isDestination);
			}

			@Override
			public void onArrivedAtStop(boolean isDestination, CopilotStop stop) {
				heard.add("old arrived " + stop.getStop().getName());
			}

			@Override
			public void onArrivedAtDestination() {
				heard.add("destination");
			}

			@Override
			public void onShowLaneAssist(LaneAssistInfo lanes) {
				heard.add("lanes " + lanes.getLanes().size());
			}

			@Override
			public void onLaneAssistUpdate(LaneAssistInfo lanes) {
				heard.add("old lanes " + lanes.laneList.length);
			}

			@Override
			public void onHideLaneAssist() {
				heard.add("lanes hidden");
			}

			@Override
			public void onTruckWarningUpdate(TruckWarning warning) {
				heard.add("truck " + warning.getWarningType());
			}

			@Override
			public void onOverSpeedLimitEvent(OverSpeedLimitWarning warning) {
				heard.add("speeding " + warning.getCurrentSpeed() + "/" + warning.getSpeedLimit());
			}

			@Override
			public void onCrossedCountryBorder(Country country) {
				heard.add("border " + country.getCountryName());
			}

			@Override
			public void onTrafficInfoProcessedForAltRoute(int minutes) {
				heard.add("traffic " + minutes);
			}
		};
		// Registered before start; the zone is moved off the default so the ETA comparison below
		// must hold as an instant, not as a wall-clock reading.
		GuidanceListener.registerListener(listener);
		TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
		host = AppHost.start(null);
		fixAt(40.0, -75.0);
		plan();
		// One fix plus planning yields position, distance, travel-time, ETA and turn events;
		// contains is used because other events land in the log too.
		assertTrue(heard.contains("position 40.0"));
		assertTrue(heard.contains("distance 69"));
		assertTrue(heard.contains("travel 1:23"));
		// The signalled ETA and the one asked for are one instant, in any zone.
		assertEquals(GuidanceMgr.getETA().getTime(), signalledEta.getTime(), 60000);
		assertTrue(heard.contains("turn Pass Store"));
		assertTrue(heard.contains("old turn 34.5 mi"));
		// The combined update carries the instruction, the distance as a number and the speed
		// already formatted.
		assertTrue(heard.contains("update Pass Store 34.5 45 mph"));

		heard.clear();
		// Fixes at Store and then at Depot raise an arrival at each, with only Depot flagged as
		// the destination, followed by the destination event.
		fixAt(40.5, -75.0);
		fixAt(41.0, -75.0);
		assertTrue(heard.contains("arrived Store false"));
		assertTrue(heard.contains("old arrived Store"));
		assertTrue(heard.contains("arrived Depot true"));
		assertTrue(heard.contains("destination"));

		heard.clear();
		// Three lanes fire both the new and the deprecated show callbacks; clearing the lanes with
		// null fires the hide.
		Engine.cpik().GetGuidanceMgr().setLanes(lanes(eTurnCode.tcLeft, eTurnCode.tcStraight, eTurnCode.tcRight));
		Engine.cpik().GetGuidanceMgr().setLanes(null);
		SwigTruckWarning warning = new SwigTruckWarning();
		// The warning is sent as the enum's raw value and is expected back as a named type.
		warning.SetWarningType(eTruckWarning.twRoadNarrows.swigValue());
		Engine.cpik().guidanceCB.sendTruckWarningCB(warning);
		SwigOverSpeedLimitData speeding = new SwigOverSpeedLimitData();
		speeding.SetCurrentSpeed(70);
		speeding.SetSpeedLimit(55);
		Engine.cpik().guidanceCB.sendOverSpeedLimitCB(speeding);
		SwigBorderCrossData border = new SwigBorderCrossData();
		border.SetCountry("Canada");
		Engine.cpik().guidanceCB.sendCrossedCountryBorderCB(border);
		Engine.cpik().guidanceCB.sendTrafficInfoProcessedForAltRouteCB(12);
		assertEquals(java.util.Arrays.asList("lanes 3", "old lanes 3", "lanes hidden", "truck ROAD_NARROWS", "speeding 70/55",
				"border Canada", "traffic 12"), heard);
	}

	@Test
	public void displaySettingsAreSharedByBothGenerations() throws Exception {
		// Before start, enabling the early turn warning has no effect.
		GuidanceMgr.enableEarlyTurnWarning(true);
		assertFalse(GuidanceMgr.isEarlyTurnWarningEnabled());
		host = AppHost.start(null);
		// Each value set through one generation is read back through the other.
		GuidanceMgr.setChevronDisplaySetting(ChevronDisplayType.NEAREST_TOWN);
		assertEquals(ChevronDisplayType.NEAREST_TOWN, Guidance.getChevronDisplaySetting());
		Guidance.setChevronDisplaySetting(ChevronDisplayType.HEADING);
		assertEquals(ChevronDisplayType.HEADING, GuidanceMgr.getChevronDisplaySetting());
		GuidanceMgr.enableEarlyTurnWarning(true);
		Guidance.disableFarTurnWarning();
		assertTrue(Guidance.isEarlyTurnWarningEnabled());
		assertFalse(GuidanceMgr.isFarTurnWarningEnabled());
		GuidanceMgr.enableClearTurnView(true);
		GuidanceMgr.setClearTurnInstructionDrawDistance(30);
		Guidance.showTurnAfterNext(true);
		assertTrue(Guidance.isClearTurnViewEnabled());
		assertEquals(30, Guidance.getClearTurnInstructionDrawDistance());
		assertTrue(GuidanceMgr.isTurnAfterNextEnabled());
		Guidance.setDistanceToSayTurnNow(150);
		assertEquals(150, Guidance.getDistanceToSayTurnNow());

		// Traffic settings read back exactly as set.
		Traffic.setTrafficAlertEnabled(true);
		Traffic.setTrafficMaxDistance(25);
		Traffic.setTrafficRequestTimer(60000);
		assertTrue(Traffic.getTrafficAlertEnabled());
		assertEquals(25, Traffic.getTrafficMaxDistance());
		assertEquals(60000, Traffic.getTrafficRequestTimer());
	}

	@Test
	public void externalPositionsReplaceTheDevicesUntilFinished() throws Exception {
		host = AppHost.start(null);
		Location outside = new Location("external");
		outside.setLatitude(42.0);
		outside.setLongitude(-71.0);
		CopilotError error = new CopilotError();
		// External positions are refused until prepareForExternalGPSLocations is called, even with
		// the app running.
		Guidance.sendGPSLocation(outside, error);
		assertEquals(CopilotError.CPError.ILLEGAL_APPLICATION_STATE, error.errorCode());

		Guidance.prepareForExternalGPSLocations();
		Guidance.sendGPSLocation(outside, error);
		assertEquals(CopilotError.CPError.NO_ERROR, error.errorCode());
		// While external positions are in use, a device fix is ignored and the external 42.0
		// stays.
		fixAt(40.0, -75.0);
		assertEquals(42.0, Guidance.position().getPosition().dLatitude, 1e-9);
		// The RMC latitude field 4807.038 is 48 degrees and 7.038 minutes: 48 + 7.038 / 60 =
		// 48.1173.
		Guidance.sendNMEASentence("$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A", error);
		assertEquals(CopilotError.CPError.NO_ERROR, error.errorCode());
		assertEquals(48.1173, GuidanceMgr.getCurrentPosition().getPosition().getLatitude(), 1e-4);
		// A GSA sentence carries satellites and dilution of precision but no position, and it is
		// refused with BAD_PARAMETERS.
		Guidance.sendNMEASentence("$GPGSA,A,3,04,05,,09,12,,,24,,,,,2.5,1.3,2.1*39", error);
		assertEquals(CopilotError.CPError.BAD_PARAMETERS, error.errorCode());

		// After finishing, device fixes update the position again.
		Guidance.finishExternalGPSLocations();
		fixAt(40.0, -75.0);
		assertEquals(40.0, Guidance.position().getPosition().dLatitude, 1e-9);
	}
}
