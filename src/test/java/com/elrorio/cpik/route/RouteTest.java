/*
 * Runs the route API end to end under Robolectric: geocoding stops, building and optimizing trips,
 * async trip calls, routing profiles, route legs and events, road priorities and managed routes.
 * Each test starts an AppHost and checks results through the current RouteMgr, StopBuilder and
 * RouteSync classes and through the deprecated Trip, Geocode, Guidance and CopilotStop calls,
 * which read and write the same trip in the engine. Several checks run before start to show calls
 * fail, throw or return empty until the host is up. tearDown unregisters the static RouteListener
 * and stops the host so no trip or listener carries into the next test.
 */
package com.elrorio.cpik.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elrorio.copilot.AppHost;
import com.elrorio.copilot.NativeApp;
import com.elrorio.copilot.gps.GPSState;
import com.elrorio.cpik.Coordinate;
import com.elrorio.cpik.CopilotError;
import com.elrorio.cpik.CopilotException;
import com.elrorio.cpik.CopilotLatLon;
import com.elrorio.cpik.CopilotListener;
import com.elrorio.cpik.CopilotStop;
import com.elrorio.cpik.GeocodeSearchType;
import com.elrorio.cpik.GeocodingError;
import com.elrorio.cpik.Stop;
import com.elrorio.cpik.StopBuilder;
import com.elrorio.cpik.StopList;
import com.elrorio.cpik.TruckDimensions;
import com.elrorio.cpik.guidance.Geocode;
import com.elrorio.cpik.guidance.GeocodingException;
import com.elrorio.cpik.guidance.Guidance;
import com.elrorio.cpik.guidance.GuidanceMgr;
import com.elrorio.cpik.trip.Trip;
import com.elrorio.cpik.trip.TripEnums;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import standin.engine.Engine;

/**
 * Stops and geocoding, trips, optimizing, routing profiles, route calculation and
 * data, road priority and managed routes, through both generations of the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {
	private AppHost host;
	/**
	 * Set only by the route calculation test; elsewhere tearDown passes null to
	 * unregisterListener.
	 */
	private RouteListener listener;

	@After
	public void tearDown() {
		RouteListener.unregisterListener(listener);
		if (host != null) {
			host.stop();
		}
	}

	/**
	 * Places a stop by coordinate with an exact-match geocode and takes the first result; it is
	 * only called after the host has started, because before start the geocode returns an empty
	 * list.
	 */
	private static Stop stop(String name, double lat, double lon, boolean destination) throws GeocodingException {
		StopBuilder b = StopBuilder.fromLatLon(new Coordinate(lat, lon)).setName(name).setDestinationFlag(destination);
		return b.geocode(GeocodeSearchType.EXACT_MATCH_ONLY).get(0);
	}

	private static List<String> names(List<Stop> stops) {
		List<String> names = new ArrayList<String>();
		for (Stop s : stops) {
			names.add(s.getName());
		}
		return names;
	}

	/**
	 * Reports a position to NativeApp with state FIX_OBTAINED so the trip has a current location;
	 * the other arguments are constants.
	 */
	private static void fixAt(double lat, double lon) {
		NativeApp.getNativeApp().updateLocation(lat, lon, 0, 0, 0, 5, 1000, GPSState.toInt(GPSState.FIX_OBTAINED));
	}

	@Test
	public void stopsAreGeocodedFromWhatTheyGive() throws Exception {
		// Before start, geocoding a coordinate gives an empty list rather than throwing.
		assertTrue(StopBuilder.fromLatLon(new Coordinate(40, -75)).geocode(GeocodeSearchType.BEST_MATCH).isEmpty());
		host = AppHost.start(null);
		Stop depot = stop("Depot", 40.35, -74.66, true);
		assertEquals(40.35, depot.getLatitude(), 1e-9);
		assertEquals("Depot", depot.getName());
		try {
			// A city and state that cannot be placed throw, listing both a place error and an
			// address error on the exception.
			StopBuilder.fromCityAndState("Springfield", "IL").geocode(GeocodeSearchType.BEST_MATCH);
			fail("a city without map data was placed");
		} catch (GeocodingException e) {
			assertEquals(Arrays.asList(GeocodingError.PlaceError.CITY_NOT_FOUND), e.getPlaceErrors());
			assertEquals(Arrays.asList(GeocodingError.AddressError.NO_STREET_GIVEN), e.getAddressErrors());
		}
		try {
			StopBuilder.fromCountryAndPostalCode("US", "08540").geocode(GeocodeSearchType.MULTI_MATCH);
			fail("a postal code without map data matched");
		} catch (GeocodingException expected) {
		}
		// With geocoding disabled the builder's own fields become the stop, so the unplaced city
		// is kept.
		StopBuilder unplaced = StopBuilder.fromCityAndState("Springfield", "IL");
		unplaced.disableGeocoding();
		assertEquals("Springfield", unplaced.geocode(GeocodeSearchType.BEST_MATCH).get(0).getCity());

		// The deprecated calls.
		CopilotLatLon where = new CopilotLatLon();
		CopilotStop old = new CopilotStop("Depot", "", "Princeton", "NJ", "US", "", new CopilotLatLon(40.35, -74.66), false);
		// geocodeStop writes the placed coordinate into the CopilotLatLon passed in, and its
		// returned error reports NO_ERROR.
		assertEquals(CopilotError.CPError.NO_ERROR, Geocode.geocodeStop(old, where).errorCode());
		assertEquals(-74.66, where.dLongitude, 1e-9);
		CopilotStop copied = new CopilotStop();
		// fillFromStop copies a new-style Stop into the old class, a null county included;
		// toString starts with the name on its own line.
		copied.fillFromStop(StopBuilder.fromLatLon(new Coordinate(40.35, -74.66)).setName("Annex").setCounty(null).getStop());
		assertTrue(copied.toString().startsWith("Annex\n"));
		// Reverse geocoding returns a place at the given latitude, but throws at 0,0.
		assertEquals(41.0, Geocode.reverseGeocode(new Coordinate(41, -75)).getLatitude(), 1e-9);
		try {
			Geocode.reverseGeocode(new Coordinate(0, 0));
			fail("nothing lies at 0,0");
		} catch (GeocodingException expected) {
		}
		// A lat,lon pair as text gives one result; a street name gives none.
		assertEquals(1, Geocode.performTextSearch("40.1, -75.2").size());
		assertTrue(Geocode.performTextSearch("Main Street").isEmpty());
	}

	@Test
	public void tripsKeepTheirStopsAndAnswerFromThem() throws Exception {
		// Stop calls before start throw CopilotException.
		try {
			RouteMgr.removeAllStops();
			fail("removed stops before start");
		} catch (CopilotException expected) {
		}
		host = AppHost.start(null);
		assertTrue(RouteMgr.isCopilotReadyToAddStops());
		assertFalse(RouteMgr.hasDestination());
		StopList stops = new StopList();
		stops.add(stop("Warehouse", 40.0, -75.0, false));
		stops.add(stop("Store", 40.5, -75.0, true));
		// NEW_TRIP replaces the trip with the list and AFTER_FINAL_DESTINATION appends, giving
		// three stops in order.
		RouteMgr.addStops(RouteEnums.AddStopPurpose.NEW_TRIP, stops);
		RouteMgr.addStop(RouteEnums.AddStopPurpose.AFTER_FINAL_DESTINATION, stop("Depot", 41.0, -75.0, true));
		assertEquals(Arrays.asList("Warehouse", "Store", "Depot"), names(RouteMgr.getStopList()));
		assertTrue(RouteMgr.hasDestination());
		try {
			RouteMgr.addStop(RouteEnums.AddStopPurpose.NEW_TRIP, null);
			fail("a null stop was added");
		} catch (IllegalArgumentException expected) {
		}

		// No position has been reported yet; after fixAt the signal is on, and a point six minutes
		// ahead lies between the reported latitude 39.9 and Store at 40.5.
		assertFalse(RouteMgr.isReceivingGPSSignal());
		fixAt(39.9, -75.0);
		assertTrue(RouteMgr.isReceivingGPSSignal());
		Coordinate ahead = RouteMgr.latLonAheadOnRoute(6);
		assertTrue(ahead.getLatitude() > 39.9 && ahead.getLatitude() < 40.5);
		try {
			// The new API rejects negative minutes with an exception; the old one below returns
			// BAD_PARAMETERS.
			RouteMgr.latLonAheadOnRoute(-1);
			fail("negative minutes were accepted");
		} catch (IllegalArgumentException expected) {
		}

		// The deprecated calls see the same trip; a stop that can't be placed is not added.
		ArrayList<CopilotStop> listed = new ArrayList<CopilotStop>();
		// The old getStopList fills the list passed in and returns null for no error.
		assertNull(Trip.getStopList(listed));
		assertEquals(3, listed.size());
		// A stop with no coordinate and an unknown city fails with GEOCODE_FAILED and is not
		// added; the geo URI stop that follows is added after Depot, making four.
		CopilotStop nowhere = new CopilotStop("Nowhere", "", "Atlantis", "", "", "", new CopilotLatLon(), true);
		assertEquals(CopilotError.CPError.GEOCODE_FAILED,
				Trip.addStop(TripEnums.AddStopPurpose.AFTER_FINAL_DESTINATION, nowhere, false).errorCode());
		assertNull(Trip.addStopFromGeoUri(TripEnums.AddStopPurpose.AFTER_FINAL_DESTINATION, "geo:41.5,-75.0", false));
		assertEquals("Depot", names(RouteMgr.getStopList()).get(2));
		assertEquals(4, RouteMgr.getStopList().size());
		CopilotLatLon out = new CopilotLatLon();
		assertNull(Trip.latLonAheadOnRoute(6, out));
		assertEquals(CopilotError.CPError.BAD_PARAMETERS, Trip.latLonAheadOnRoute(-1, out).errorCode());
		Trip.removeAllStops();
		assertFalse(Trip.hasDestination());
	}

	@Test
	public void asyncTripCallsRunOnTheTripExecutor() throws Exception {
		host = AppHost.start(null);
		// The latch lets the test wait for onDone on the trip executor; result starts non-null, so
		// the null check shows onDone ran and reported no error.
		final CountDownLatch done = new CountDownLatch(1);
		final CopilotError[] result = { new CopilotError() };
		Trip.addStopAsync(TripEnums.AddStopPurpose.NEW_TRIP, new CopilotStop("Yard", "", "", "", "", "", new CopilotLatLon(40, -75), true),
				false, new com.elrorio.cpik.CopilotResultListener<CopilotError>() {
					public void onDone(CopilotError error) {
						result[0] = error;
						done.countDown();
					}
				});
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertNull(result[0]);
		// The future's array has length 1 and the trip ends with two stops, Yard plus the one URI
		// that parsed.
		assertEquals(1, Trip.addStopsFromGeoUrisAsync(TripEnums.AddStopPurpose.AFTER_FINAL_DESTINATION,
				new ArrayList<String>(Arrays.asList("geo:41,-75", "geo:nowhere")), false).get(5, TimeUnit.SECONDS).length);
		assertEquals(2, RouteMgr.getStopList().size());

		// Shut down while a call runs and another waits behind it: the waiting one is cancelled.
		final CountDownLatch release = new CountDownLatch(1);
		// This listener waits on release, which is never counted down, so the executor stays busy
		// and the next call queues behind it.
		Trip.addStopAsync(TripEnums.AddStopPurpose.AFTER_FINAL_DESTINATION, new CopilotStop("Shed", "", "", "", "", "", new CopilotLatLon(40, -74), true),
				false, new com.elrorio.cpik.CopilotResultListener<CopilotError>() {
					public void onDone(CopilotError error) {
						try {
							release.await();
						} catch (InterruptedException e) {
						}
					}
				});
		Future<CopilotError[]> queued = Trip.addStopsFromGeoUrisAsync(TripEnums.AddStopPurpose.AFTER_FINAL_DESTINATION,
				new ArrayList<String>(Arrays.asList("geo:42,-75")), false);
		// shutdown cancels the queued call, so get throws CancellationException rather than timing
		// out.
		Trip.shutdown();
		try {
			queued.get(5, TimeUnit.SECONDS);
			fail("a dropped call still runs");
		} catch (CancellationException expected) {
		}
	}

	@Test
	public void optimizingOrdersStopsNearestFirst() throws Exception {
		host = AppHost.start(null);
		fixAt(40.0, -75.0);
		StopList stops = new StopList();
		stops.add(stop("Far", 42.0, -75.0, false));
		stops.add(stop("Near", 40.2, -75.0, false));
		stops.add(stop("Middle", 41.0, -75.0, false));
		stops.add(stop("Home", 40.1, -75.0, true));
		RouteMgr.addStops(RouteEnums.AddStopPurpose.NEW_TRIP, stops);
		// With true the destination Home stays last and the rest are ordered from the position at
		// 40.0 by distance: Near at 40.2, Middle at 41, Far at 42.
		assertTrue(RouteMgr.optimizeStops(true));
		assertEquals(Arrays.asList("Near", "Middle", "Far", "Home"), names(RouteMgr.getStopList()));
		// With false Home is ordered like the others; at 40.1 it is nearest and comes first.
		assertTrue(Trip.optimizeStops(false));
		assertEquals(Arrays.asList("Home", "Near", "Middle", "Far"), names(RouteMgr.getStopList()));
	}

	@Test
	public void routingProfilesAreAddedSelectedAndDeleted() {
		// Adding a profile before start fails with FAILED_COPILOT_NOT_STARTED.
		assertEquals(RouteEnums.RoutingProfileAdditionResult.FAILED_COPILOT_NOT_STARTED, RouteMgr.addRoutingProfile(new RoutingProfile(), false));
		host = AppHost.start(null);
		RoutingProfile fast = new RoutingProfile();
		fast.setName("Fast");
		fast.setRoutingType(RouteEnums.RoutingType.QUICKEST);
		fast.setFreewaySpeed(65);
		assertEquals(RouteEnums.RoutingProfileAdditionResult.SUCCESS, RouteMgr.addRoutingProfile(fast, false));
		// A second add with the same name is refused.
		assertEquals(RouteEnums.RoutingProfileAdditionResult.FAILED_NAME_EXISTS, RouteMgr.addRoutingProfile(fast, false));
		assertTrue(RouteMgr.selectActiveRoutingProfile("Fast"));
		assertFalse(RouteMgr.selectActiveRoutingProfile("Missing"));
		assertEquals("Fast", RouteMgr.getActiveRoutingProfile().getName());
		assertEquals(65, RouteMgr.getActiveRoutingProfile().getFreewaySpeed());
		// The active profile cannot be deleted, and an unknown name reports not found.
		assertEquals(RouteEnums.RoutingProfileDeletionResult.FAILED_PROFILE_ACTIVE, RouteMgr.deleteRoutingProfile("Fast"));
		assertEquals(RouteEnums.RoutingProfileDeletionResult.FAILED_PROFILE_NOT_FOUND, RouteMgr.deleteRoutingProfile("Missing"));

		TruckRoutingProfile truck = new TruckRoutingProfile();
		truck.setName("Tanker");
		// Dimensions are given by position; the test reads the third, 162, back as heightInInches.
		truck.setTruckDimensions(new TruckDimensions(600, 102, 162, 80000, 34000, 5));
		truck.setHazmatType(RouteEnums.HazmatType.FLAMMABLE);
		// Setting a truck profile makes TRUCK the active profile type.
		RouteMgr.setActiveRoutingProfile(truck);
		assertEquals(RouteEnums.VehicleType.TRUCK, RouteMgr.getActiveProfileType());
		TruckRoutingProfile active = RouteMgr.getActiveTruckRoutingProfile();
		assertEquals(RouteEnums.HazmatType.FLAMMABLE, active.getHazmatType());
		assertEquals(162, active.getTruckDimensions().heightInInches);

		// The deprecated trip profiles reach the same engine.
		com.elrorio.cpik.trip.TruckRoutingProfile old = new com.elrorio.cpik.trip.TruckRoutingProfile();
		old.setName("Old truck");
		old.setHazmatType(TripEnums.HazmatType.EXPLOSIVE);
		old.getTruckDimensions().heightInInches = 150;
		// The old trip profile replaces the active one, and RouteMgr reads back its height of 150.
		Trip.setActiveRoutingProfile(old);
		assertEquals(TripEnums.HazmatType.EXPLOSIVE, Trip.getActiveTruckRoutingProfile().getHazmatType());
		assertEquals(150, RouteMgr.getActiveTruckRoutingProfile().getTruckDimensions().heightInInches);
	}

	@Test
	public void routesAreCalculatedIntoLegsWithEvents() throws Exception {
		final List<String> heard = new ArrayList<String>();
		listener = new RouteListener() {
			@Override
			public void onStartRouteCalculation() {
				heard.add("start");
			}

			@Override
			public void onCompleteRouteCalculation() {
				heard.add("complete");
			}

			@Override
			public void onFailedRouteCalculation(int errorCode) {
				heard.add("failed " + errorCode);
			}
		};
		RouteListener.registerListener(listener);
		host = AppHost.start(null);
		// With no stops the calculation fails at once with code 1; adding the stops then starts
		// and completes one, giving the three events in that order.
		RouteMgr.calculateRoute();
		StopList stops = new StopList();
		stops.add(stop("A", 40.0, -75.0, true));
		stops.add(stop("W", 40.5, -75.0, false));
		stops.add(stop("B", 41.0, -75.0, true));
		stops.add(stop("C", 41.5, -75.0, false));
		RouteMgr.addStops(RouteEnums.AddStopPurpose.NEW_TRIP, stops);
		assertEquals(Arrays.asList("failed 1", "start", "complete"), heard);

		// Unmerged, each consecutive pair of the four stops is a leg, three in all; merged, legs
		// break only at destinations, one degree of latitude from A to B being about 69 miles.
		assertEquals(3, RouteMgr.getRouteLegs(false).size());
		List<Leg> legs = RouteMgr.getRouteLegs(true);
		// A to B through the waypoint, then B to the last stop, a waypoint that ends the route.
		assertEquals(2, legs.size());
		assertEquals("A", legs.get(0).getOrigin().getName());
		assertEquals("B", legs.get(0).getDestination().getName());
		assertEquals(69.0, legs.get(0).getDistance(), 0.5);
		assertEquals("C", legs.get(1).getDestination().getName());

		// The route line starts at A's latitude and ends at C's.
		List<Coordinate> line = GuidanceMgr.getRouteCoordinates(false, 0, 10);
		assertEquals(40.0, line.get(0).getLatitude(), 1e-9);
		assertEquals(41.5, line.get(line.size() - 1).getLatitude(), 1e-9);
	}

	@Test
	public void roadPrioritiesReachTheRouter() throws Exception {
		host = AppHost.start(null);
		// A TMC road and a coordinate with a cutoff radius are adjusted in one call; the test
		// expects the engine to hold the TMC road at 0x10 for LOW_PRIORITY.
		AdjustableRoad.TmcCodeAsAdjustableRoad tmc = new AdjustableRoad.TmcCodeAsAdjustableRoad();
		tmc.setTmcCode("114+04567");
		AdjustableRoad.LatLonAsAdjustableRoad near = new AdjustableRoad.LatLonAsAdjustableRoad();
		near.setLatLon(new Coordinate(40, -75));
		near.setCutoffRadius(0.5);
		AdjustRoadPriorityParams params = new AdjustRoadPriorityParams();
		params.setRoads(Arrays.<AdjustableRoad>asList(tmc, near));
		params.setPriority(RoadPriority.LOW_PRIORITY);
		RouteMgr.adjustRoadPriority(params);
		assertEquals(Integer.valueOf(0x10), Engine.cpik().GetTripMgr().roadPriority("114+04567"));
		// A code the engine can't resolve makes the call throw CopilotException.
		tmc.setTmcCode("bad");
		params.setRoads(Arrays.<AdjustableRoad>asList(tmc));
		try {
			RouteMgr.adjustRoadPriority(params);
			fail("a road without a TMC location was adjusted");
		} catch (CopilotException expected) {
		}

		// The old Trip params reach the same engine, which holds HIGH_PRIORITY as 2.
		Trip.TmcCodeAsAdjustableRoad oldTmc = new Trip.TmcCodeAsAdjustableRoad();
		oldTmc.setTmcCode("114-04568");
		Trip.AdjustRoadPriorityParams oldParams = new Trip.AdjustRoadPriorityParams();
		oldParams.setRoads(Arrays.<Trip.AdjustableRoad>asList(oldTmc));
		oldParams.setPriority(Guidance.RoadPriority.HIGH_PRIORITY);
		Trip.adjustRoadPriority(oldParams);
		assertEquals(Integer.valueOf(2), Engine.cpik().GetTripMgr().roadPriority("114-04568"));

		CopilotError error = new CopilotError();
		// The valid code is stored at 1 for VERY_LOW_PRIORITY and the bad one is reported through
		// ERoadWeightError in the error object.
		Guidance.adjustRoadPriority(new ArrayList<String>(Arrays.asList("114+04569", "x")), Guidance.RoadPriority.VERY_LOW_PRIORITY, error);
		assertEquals(Integer.valueOf(1), Engine.cpik().GetTripMgr().roadPriority("114+04569"));
		assertEquals(CopilotError.CPError.ERoadWeightError, error.errorCode());
	}

	@Test
	public void managedRoutesReplaceTheTrip() {
		// Before start a managed route returns -1.
		assertEquals(-1, RouteSync.sendManagedRoute("40,-75 41,-75", RouteEnums.ComplianceLevel.STRICT, 0.5));
		host = AppHost.start(null);
		List<RouteSyncLocation> route = Arrays.asList(new RouteSyncLocation(40, -75, false), new RouteSyncLocation(40.5, -75, true),
				new RouteSyncLocation(41, -75, true));
		// The list form returns 2 for this route, which has two points flagged as destinations;
		// the string form below returns 1.
		assertEquals(2, RouteSync.sendManagedRoute(route, RouteEnums.ComplianceLevel.MODERATE, 0.5));
		assertEquals(1, RouteSync.sendManagedRoute("40,-75 40.5,-75 42,-75", RouteEnums.ComplianceLevel.STRICT, 0.5));
		try {
			// An empty route string throws IllegalArgumentException, while a string split by
			// semicolons returns -1.
			RouteSync.sendManagedRoute(new String(""), RouteEnums.ComplianceLevel.STRICT, 0.5);
			fail("an empty route was sent");
		} catch (IllegalArgumentException expected) {
		}
		assertEquals(-1, RouteSync.sendManagedRoute("40,-75;41,-75", RouteEnums.ComplianceLevel.STRICT, 0.5));
		// The byte and JSON forms each return 1; text that is not JSON returns -1.
		assertEquals(1, RouteSync.sendManagedRoute("40,-75 41,-75".getBytes(StandardCharsets.UTF_8)));
		assertEquals(1, RouteSync.sendManagedRouteJSON("[{\"lat\":40,\"lon\":-75,\"destination\":false},{\"lat\":43,\"lon\":-75}]"));
		assertEquals(-1, RouteSync.sendManagedRouteJSON("not json"));

		// The older routesync RouteSync also replaces the trip; afterwards the engine's first stop
		// is at latitude 44, the route's last point.
		assertEquals(1, com.elrorio.cpik.routesync.RouteSync.sendManagedRoute("42.0,-113.0 42.5,-113.5 44.0,-114.0",
				com.elrorio.cpik.routesync.RouteSync.ComplianceLevel.NONE, 5));
		assertEquals(44.0, Engine.cpik().GetTripMgr().stops().get(0).GetLatitude(), 1e-9);
		assertEquals(1, com.elrorio.cpik.routesync.RouteSync.sendManagedRoute("40,-75 45,-75".getBytes(StandardCharsets.UTF_8)));
	}
}
