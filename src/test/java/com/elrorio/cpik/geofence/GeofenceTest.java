/*
 * Exercises GeofenceMgr on the started app. Fences are added from XML or as objects, read back by
 * set and name, and deleted. Position fixes and a new trip are expected to raise entry, exit and
 * route-through events on a GeofenceListener. The shared YARDS XML puts two fences two degrees of
 * latitude apart, so a position or a route can touch one without the other.
 */
package com.elrorio.cpik.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elrorio.copilot.AppHost;
import com.elrorio.copilot.NativeApp;
import com.elrorio.copilot.gps.GPSState;
import com.elrorio.cpik.Coordinate;
import com.elrorio.cpik.GeocodeSearchType;
import com.elrorio.cpik.StopBuilder;
import com.elrorio.cpik.route.RouteEnums;
import com.elrorio.cpik.route.RouteMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Geofences kept, read back and deleted, and their entry, exit and route-through events.
 */
@RunWith(RobolectricTestRunner.class)
public class GeofenceTest {
	private static final String YARDS = "<GeofenceSet Name=\"Yards\">"
			+ "<Geofence Name=\"North\" Lat=\"41.0\" Lon=\"-75.0\" Radius=\"1.0\" Active=\"true\"/>"
			+ "<Geofence Name=\"South\" Lat=\"39.0\" Lon=\"-75.0\" Radius=\"1.0\" Active=\"true\"/></GeofenceSet>";

	private AppHost host;
	private GeofenceListener listener;

	@After
	public void tearDown() {
		GeofenceListener.unregisterListener(listener);
		if (host != null) {
			host.stop();
		}
	}

	/**
	 * Feeds one obtained GPS fix; the time given becomes the event time the listener sees.
	 */
	private static void fixAt(double lat, double lon, long time) {
		NativeApp.getNativeApp().updateLocation(lat, lon, 0, 0, 0, 5, time, GPSState.toInt(GPSState.FIX_OBTAINED));
	}

	@Test
	public void fencesAreKeptReadBackAndDeleted() {
		// Before start the XML is ignored: nothing is kept and the set is not found.
		GeofenceMgr.addGeofencesXML(YARDS);
		assertTrue(GeofenceMgr.getGeofences().isEmpty());
		assertNull(GeofenceMgr.getGeofenceSet("Yards"));
		host = AppHost.start(null);
		GeofenceMgr.addGeofencesXML(YARDS);
		GeofenceMgr.addGeofenceSet(new GeofenceSet("Depots", Arrays.asList(new Geofence("Main", new Coordinate(40, -74), 0.5))));
		GeofenceMgr.addGeofences("Depots", Arrays.asList(new Geofence("Annex", new Coordinate(40.1, -74), 0.2)));
		// Two sets, Yards from XML and Depots built from objects; adding to Depots extends it to
		// two fences rather than replacing it.
		assertEquals(2, GeofenceMgr.getGeofences().size());
		assertEquals(2, GeofenceMgr.getGeofenceSet("Depots").getGeofences().size());
		Geofence north = GeofenceMgr.getGeofence("Yards", "North");
		assertEquals(41.0, north.getCenter().getLatitude(), 1e-9);
		assertEquals("Yards", north.getSetName());

		GeofenceMgr.deleteGeofences("Yards", Arrays.asList("North"));
		assertEquals(Arrays.asList("South"), names(GeofenceMgr.getGeofenceSet("Yards").getGeofences()));
		// After start an unknown set comes back empty rather than null, and a deleted fence comes
		// back as an unnamed Geofence.
		assertTrue(GeofenceMgr.getGeofenceSet("Unknown").getGeofences().isEmpty());
		assertEquals("", GeofenceMgr.getGeofence("Yards", "North").getName());
	}

	private static List<String> names(List<Geofence> fences) {
		List<String> names = new ArrayList<String>();
		for (Geofence f : fences) {
			names.add(f.getName());
		}
		return names;
	}

	@Test
	public void enteringLeavingAndRoutingThroughFencesAreReported() throws Exception {
		final List<String> heard = new ArrayList<String>();
		final List<Date> times = new ArrayList<Date>();
		listener = new GeofenceListener() {
			@Override
			public void onGeofenceEntry(Geofence fence, Coordinate at, Date time) {
				heard.add("entered " + fence.getName());
				times.add(time);
			}

			@Override
			public void onGeofenceExit(Geofence fence, Coordinate at, Date time) {
				heard.add("left " + fence.getName());
				times.add(time);
			}

			@Override
			public void onGeofenceRouteThrough(List<Geofence> fences) {
				heard.add("route through " + names(fences));
			}
		};
		GeofenceListener.registerListener(listener);
		host = AppHost.start(null);
		GeofenceMgr.addGeofencesXML(YARDS);
		// Just after midnight UTC on 15 June 2023, then in the afternoon.
		long afterMidnight = Date.UTC(123, 5, 15, 0, 5, 12);
		long afternoon = Date.UTC(123, 5, 15, 14, 30, 5);
		// The fix at North's centre enters it, and the next fix, one degree further south, leaves
		// it; each event carries its own fix's timestamp, not the time it was handled.
		fixAt(41.0, -75.0, afterMidnight);
		fixAt(40.0, -75.0, afternoon);
		assertEquals(Arrays.asList("entered North", "left North"), heard);
		assertEquals(Arrays.asList(new Date(afterMidnight), new Date(afternoon)), times);

		heard.clear();
		// A new trip from the last fix at 40 north down to 38 north passes 39 north, so only South
		// is reported as routed through.
		RouteMgr.addStop(RouteEnums.AddStopPurpose.NEW_TRIP,
				StopBuilder.fromLatLon(new Coordinate(38.0, -75.0)).geocode(GeocodeSearchType.EXACT_MATCH_ONLY).get(0));
		assertEquals(Arrays.asList("route through [South]"), heard);
	}
}
