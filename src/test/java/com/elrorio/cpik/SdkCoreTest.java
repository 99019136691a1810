/*
 * Drives the started app through its public SDK calls and checks what lands in the Engine objects
 * and in registered listeners. Each test starts an AppHost, calls Copilot, CopilotMgr or
 * MapDrawing, or fires engine callbacks directly. It then reads back either the SDK's answer or
 * the map and config state the engine records. Most tests first make the same call before start
 * and expect an error code or a sentinel, because the app has to be running for the SDK to act.
 * Listener registrations and the host outlive each test, so tearDown undoes them.
 */
package com.elrorio.cpik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.elrorio.copilot.AppHost;
import com.elrorio.copilot.CopilotApplication;
import com.elrorio.copilot.IBillingClientInterface;
import com.elrorio.copilot.IBillingProviderInterface;
import com.elrorio.copilot.NativeApp;
import com.elrorio.copilot.gps.GPSState;
import com.swig.cpik.SwigFavorite;
import com.swig.cpik.SwigFavoriteList;
import com.swig.cpik.SwigMapStop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.SAXException;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.engine.Engine;
import standin.engine.EngineMap;

/**
 * State and view, core events, version, viewing a stop, GPS suspend, cellular data,
 * map view control and drawing, through the SDK's public calls on the started app.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {
	/**
	 * Set by each test when it starts the app; it stays null if a test fails before starting,
	 * which is why tearDown checks it before stopping.
	 */
	private AppHost host;
	/**
	 * Event log shared by both listeners and compared whole, so the order in which one engine
	 * event reaches the new and the deprecated listener is part of what is checked.
	 */
	private final List<String> heard = new ArrayList<String>();

	/**
	 * Current-generation listener; each callback appends a short tag so a whole sequence of events
	 * can be asserted in one comparison.
	 */
	private final CopilotListener listener = new CopilotListener() {
		@Override
		public void onCPStartup() {
			heard.add("startup");
		}

		@Override
		public void onCPShutdown() {
			heard.add("shutdown");
		}

		@Override
		public void onMinimize() {
			heard.add("minimize");
		}

		@Override
		public void onStopClicked(StopClickedInfo info) {
			// Logs the clicked stop's name, which shows the engine's map stop was turned into the
			// SDK's stop type.
			heard.add("clicked " + info.getClickedStop().getName());
		}

		@Override
		public void onFavoriteAdded(Stop favorite) {
			heard.add("added " + favorite.getName());
		}

		@Override
		public void onFavoriteEdited(Stop before, Stop after) {
			heard.add("edited " + before.getName() + ">" + after.getName());
		}

		@Override
		public void onFavoriteDeleted(List<Stop> deleted) {
			// Only the count is logged: two favorites deleted in one engine call must arrive as
			// one list of two.
			heard.add("deleted " + deleted.size());
		}

		// Consulted only once this listener is registered as the hook; it asks for a warning only
		// when the speed is more than five over the limit.
		@Override
		public boolean onOverSpeedLimit(int speed, int limit) {
			return speed > limit + 5;
		}
	};

	/**
	 * Deprecated-generation listener registered next to the new one; its tags start with old so
	 * the two deliveries of one event can be told apart.
	 */
	private final AbstractCopilotEventListener deprecatedListener = new AbstractCopilotEventListener() {
		@Override
		public void onCPStartup() {
			heard.add("old startup");
		}

		@Override
		public void onMapStopClicked(StopClickedInfo info) {
			// The deprecated click info wraps the stop, hence the extra getStop step before the
			// name.
			heard.add("old clicked " + info.clickedStop.getStop().getName());
		}
	};

	/**
	 * Registrations go through static calls and outlive the test instance, so without this a later
	 * test would still hear these listeners; registering a null hook puts back the state in which
	 * the app does not take over over-speed handling.
	 */
	@After
	public void tearDown() {
		CopilotListener.unregisterListener(listener);
		CopilotListener.registerHook(null);
		Copilot.unregisterListener(deprecatedListener);
		if (host != null) {
			host.stop();
		}
	}

	/**
	 * Builds an engine favorite in which only the name varies; the fixed coordinates play no part
	 * in the events checked.
	 */
	private static SwigFavorite favorite(String name) {
		SwigFavorite f = new SwigFavorite();
		f.SetName(name);
		f.SetLatitude(40.1);
		f.SetLongitude(-75.2);
		return f;
	}

	@Test
	public void stateViewStartupParametersAndBillingProvider() {
		// Before start the manager reports inactive and has no view.
		assertFalse(CopilotMgr.isActive());
		assertNull(CopilotMgr.getView());
		host = AppHost.start(null);
		assertTrue(Copilot.isActive());
		// Both entry points must hand out the same view object.
		assertSame(CopilotMgr.getView(), Copilot.getView());
		boolean tablet = CopilotApplication.getSelf().isTabletSize();
		// Startup parameters given after start ask for the opposite layout, and the assertion
		// below expects the layout chosen at start to stay.
		CopilotMgr.setCopilotStartupParameters(new CopilotStartupParams() {
			@Override
			protected boolean useTabletLayout() {
				return !tablet;
			}
		});
		assertEquals(tablet, CopilotApplication.getSelf().isTabletSize());

		final List<IBillingClientInterface> clients = new ArrayList<IBillingClientInterface>();
		// Setting a provider is expected to register the native app as its only client, and the
		// native app's billing-support answer then comes from this provider.
		Copilot.setBillingProvider(new IBillingProviderInterface() {
			public void registerClient(IBillingClientInterface client) {
				clients.add(client);
			}

			public void tearDown() {
			}

			public boolean checkBillingSupported() {
				return true;
			}

			public void requestPurchase(String productID) {
			}

			public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
				return false;
			}

			public void requestRestorePurchases() {
			}

			public void purchaseComplete(String productID, String orderID) {
			}

			public void requestFeatureDetails(List<String> featureList) {
			}
		});
		assertEquals(Arrays.asList(NativeApp.getNativeApp()), clients);
		assertTrue(NativeApp.getNativeApp().checkBillingSupported());
	}

	@Test
	public void engineEventsReachTheListeners() {
		CopilotListener.registerListener(listener);
		Copilot.registerListener(deprecatedListener);
		host = AppHost.start(null);
		// Callbacks are fired from the engine's callback manager as the native side would fire
		// them.
		com.swig.cpik.SwigCallbackMgrCopilot engine = Engine.cpik().copilotCB;
		engine.sendCPMinimizeCB();
		SwigMapStop clicked = new SwigMapStop();
		clicked.SetName("Depot");
		engine.sendMapStopClickedCB(clicked);
		engine.sendFavoriteAddedCB(favorite("Home"));
		engine.sendFavoriteEditedCB(favorite("Home"), favorite("House"));
		SwigFavoriteList deleted = new SwigFavoriteList();
		deleted.Add(favorite("House"));
		deleted.Add(favorite("Work"));
		engine.sendFavoriteDeletedCB(deleted);
		// Shutting down through the native app yields the shutdown event; only the new listener
		// logs it, because the deprecated one overrides only startup and stop clicks.
		NativeApp.getNativeApp().shutdownCopilot();
		// The interleaved tags show each event reaching the new listener before the deprecated
		// one.
		assertEquals(Arrays.asList("startup", "old startup", "minimize", "clicked Depot", "old clicked Depot", "added Home",
				"edited Home>House", "deleted 2", "shutdown"), heard);

		// Over-speed handling is the app's only with a hook, which then decides.
		assertFalse(engine.sendShouldUseCPIKOverSpeedControl());
		CopilotListener.registerHook(listener);
		assertTrue(engine.sendShouldUseCPIKOverSpeedControl());
		// 60 is not more than 55 + 5, so the hook asks for no warning; 70 is more than 60, so it
		// does.
		assertFalse(engine.showOverSpeedWarning(60, 55));
		assertTrue(engine.showOverSpeedWarning(70, 55));
	}

	@Test
	public void versionInfoComesFromTheAppAndTheNewestMap() throws Exception {
		CopilotVersion version = new CopilotVersion();
		// Before start the call fails and leaves the data year at its -1 sentinel.
		assertEquals(CopilotError.CPError.ILLEGAL_APPLICATION_STATE, Copilot.getVersionInfo(version).errorCode());
		assertEquals(-1, version.getDataYear());
		File maps = new File(Environment.getExternalStorageDirectory(), "copilot/maps");
		maps.mkdirs();
		FileWriter w = new FileWriter(new File(maps, "1.map"));
		w.write("Name=North America\nVersion=10.4.2024.3\nYear=2024\nQuarter=3\n");
		w.close();
		// A second, older map, 2023 Q4 against 2024 Q3, so the version data must come from the
		// newest map and not from the file written last.
		w = new FileWriter(new File(maps, "2.map"));
		w.write("Name=Europe\nVersion=10.4.2023.4\nYear=2023\nQuarter=4\n");
		w.close();
		host = AppHost.start(null);
		// After start every data value comes from the 2024 file; dataVersionNum is read as a
		// field.
		assertEquals(CopilotError.CPError.NO_ERROR, Copilot.getVersionInfo(version).errorCode());
		assertEquals("1.0", version.getAppVersion());
		assertEquals("10.4.2024.3", version.dataVersionNum);
		assertEquals(2024, version.getDataYear());
		assertEquals(3, version.getDataQuarter());
	}

	@Test
	public void stopsAreShownOnTheMapAndTheMapFollowsThePosition() {
		CopilotStop depot = new CopilotStop("Depot", "1 Main St", "Princeton", "NJ", "US", "08540",
				new CopilotLatLon(40.35, -74.66), false);
		// Before start, viewing a stop is refused.
		assertEquals(CopilotError.CPError.ILLEGAL_APPLICATION_STATE, Copilot.viewStopOnMap(depot).errorCode());
		host = AppHost.start(null);
		EngineMap map = Engine.get().map();
		assertEquals(CopilotError.CPError.NO_ERROR, Copilot.viewStopOnMap(depot).errorCode());
		// Viewing the stop centres the engine's map on its coordinates.
		assertArrayEquals(new double[] { 40.35, -74.66 }, map.centre, 1e-9);
		// A null stop is refused with its own error code rather than by throwing.
		assertEquals(CopilotError.CPError.NULL_ARGUMENT_ERROR, MapDrawing.centerMapToCopilotStop(null).errorCode());

		CopilotError error = new CopilotError();
		// With no fix yet there is no location to lock to, so the call returns false and writes
		// MAP_ERROR into the passed error.
		assertFalse(MapDrawing.lockToCurrentLocation(error));
		assertEquals(CopilotError.CPError.MAP_ERROR, error.errorCode());
		NativeApp.getNativeApp().updateLocation(40.0, -75.0, 0, 0, 0, 5, 1000, GPSState.toInt(GPSState.FIX_OBTAINED));
		// After one obtained fix the lock succeeds, centres the map on that position and sets the
		// engine map's locked flag.
		assertTrue(MapDrawing.lockToCurrentLocation(new CopilotError()));
		assertArrayEquals(new double[] { 40.0, -75.0 }, map.centre, 1e-9);
		assertTrue(map.lockedToPosition);
	}

	@Test
	public void suspendedGpsProcessingIgnoresPositionsUntilResumed() {
		host = AppHost.start(null);
		NativeApp app = NativeApp.getNativeApp();
		int fix = GPSState.toInt(GPSState.FIX_OBTAINED);
		Copilot.suspendGPSProcessing();
		// While suspended, the fix never reaches the guidance manager, which still has no
		// position.
		app.updateLocation(40.0, -75.0, 0, 0, 0, 5, 1000, fix);
		assertNull(Engine.cpik().GetGuidanceMgr().currentPosition());
		Copilot.resumeGPSProcessing();
		// After resuming, a fix with a later timestamp is taken up.
		app.updateLocation(40.0, -75.0, 0, 0, 0, 5, 2000, fix);
		assertEquals(40.0, Engine.cpik().GetGuidanceMgr().currentPosition().GetLatitude(), 1e-9);
	}

	@Test
	public void cellularDataPolicyIsKeptPerFeature() {
		host = AppHost.start(null);
		// Each feature keeps its own flag, and setting one leaves the others as they were.
		Copilot.allowCellularDataForSearch(true);
		Copilot.allowCellularDataForMapDownloads(false);
		Copilot.allowCellularDataForNewsAndUpdates(true);
		assertTrue(Copilot.isAllowingCellularDataForSearch());
		assertFalse(Copilot.isAllowingCellularDataForMapDownloads());
		assertTrue(Copilot.isAllowingCellularDataForNewsAndUpdates());
		// The news flag is stored in engine config under the CellDataUsage section and the
		// News&Updates key.
		assertTrue(Engine.cpik().GetCopilotMgr().ConfigGetBoolVal("CellDataUsage", "News&Updates"));
		// Social is never set here and reads false.
		assertFalse(Copilot.isAllowingCellularDataForSocial());
	}

	@Test
	public void mapViewFollowsZoomViewAndOrientationCalls() {
		// Before start, zoom returns -1 and the view reports Error.
		assertEquals(-1, MapDrawing.mapZoom(true));
		assertEquals(MapDrawing.MapViewType.Error, MapDrawing.getMapView());
		host = AppHost.start(null);
		long level = MapDrawing.getMapZoomLevel();
		// Each zoom call returns the new level, one step in or one step out.
		assertEquals(level + 1, MapDrawing.mapZoom(true));
		assertEquals(level, MapDrawing.mapZoom(false));
		// Forty steps in go past the limit; the level is clamped at MAX_ZOOM rather than growing.
		for (int i = 0; i < 40; i++) {
			MapDrawing.mapZoom(true);
		}
		assertEquals(EngineMap.MAX_ZOOM, MapDrawing.getMapZoomLevel());

		// The view starts as plain 2D; toggling swaps 2D and 3D and keeps the itinerary variant.
		assertEquals(MapDrawing.MapViewType.MapViewType_2d, MapDrawing.getMapView());
		MapDrawing.toggleMapView();
		assertEquals(MapDrawing.MapViewType.MapViewType_3d, MapDrawing.getMapView());
		MapDrawing.SetCurrentNavView(MapDrawing.MapViewType.MapViewType_2d_Itinerary);
		MapDrawing.toggleMapView();
		assertEquals(MapDrawing.MapViewType.MapViewType_3d_Itinerary, MapDrawing.getMapView());
		MapDrawing.SetCurrentNavView(MapDrawing.MapViewType.MapViewType_Safety);
		// The safety view has no 2D or 3D counterpart, so toggling it returns -1.
		assertEquals(-1, MapDrawing.toggleMapView());

		MapDrawing.setMapOrientation(true);
		assertTrue(Engine.get().map().headingUp);
		CopilotError error = new CopilotError();
		// Both corners lie at latitude 40, a frame with no height, and the call is refused with
		// MAP_ERROR.
		MapDrawing.setMapFrame(new CopilotLatLon(40, -75), new CopilotLatLon(40, -74), error);
		assertEquals(CopilotError.CPError.MAP_ERROR, error.errorCode());
		MapDrawing.setMapFrame(new CopilotLatLon(40, -75), new CopilotLatLon(41, -74), new CopilotError());
		// A valid frame centres the map on the corners' midpoint: (40 + 41) / 2 = 40.5 and (-75 +
		// -74) / 2 = -74.5.
		assertArrayEquals(new double[] { 40.5, -74.5 }, Engine.get().map().centre, 1e-9);
	}

	@Test
	public void drawingsAndImagesByCategoryReachTheMap() throws Exception {
		Bitmap truck = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		CopilotError early = new CopilotError();
		// Before start, drawing is refused even with an empty point list.
		MapDrawing.drawImageAtCoordinates("Depots", truck, new ArrayList<CopilotLatLon>(), early);
		assertEquals(CopilotError.CPError.ILLEGAL_APPLICATION_STATE, early.errorCode());
		host = AppHost.start(null);
		EngineMap map = Engine.get().map();
		// Well-formed XML returns 0 and is stored on the map.
		assertEquals(0, MapDrawing.mapSetXmlData("<Drawing><Line/></Drawing>"));
		try {
			// Malformed XML throws SAXException; the check after the try shows the earlier drawing
			// is still the one stored.
			MapDrawing.mapSetXmlData("<Drawing>");
			fail("malformed XML reached the map");
		} catch (SAXException expected) {
		}
		assertEquals("<Drawing><Line/></Drawing>", map.xmlDrawing);

		ArrayList<CopilotLatLon> points = new ArrayList<CopilotLatLon>(Arrays.asList(new CopilotLatLon(40, -75), new CopilotLatLon(41, -74)));
		CopilotError error = new CopilotError();
		MapDrawing.drawImageAtCoordinates("Depots", truck, points, error);
		assertEquals(CopilotError.CPError.NO_ERROR, error.errorCode());
		// The bitmap is written to a file whose path the map keeps per category, and one point is
		// kept per coordinate given.
		assertTrue(new File(map.categoryImages.get("Depots")).isFile());
		assertEquals(2, map.categoryPoints.get("Depots").size());
		// The same error object is reused, and a null image overwrites its code with
		// BAD_PARAMETERS.
		MapDrawing.drawImageAtCoordinates("Depots", null, points, error);
		assertEquals(CopilotError.CPError.BAD_PARAMETERS, error.errorCode());

		MapDrawing.removeCategoryImagesFromMap("Depots", new CopilotError());
		// Removing the category clears its points, so a second removal finds nothing and is
		// refused with BAD_PARAMETERS.
		assertTrue(map.categoryPoints.isEmpty());
		error = new CopilotError();
		MapDrawing.removeCategoryImagesFromMap("Depots", error);
		assertEquals(CopilotError.CPError.BAD_PARAMETERS, error.errorCode());

		// Display settings read back as set, and the right bar's value is kept in engine config as
		// the matching INFO_BAR_DISPLAY constant.
		MapDrawing.setPOIDisplaySetting(POIDisplayType.WHEN_STOPPED);
		MapDrawing.setInfoLeftBarSetting(SideBarDisplayType.ELEVATION);
		MapDrawing.setInfoRightBarSetting(SideBarDisplayType.SPEED);
		assertEquals(POIDisplayType.WHEN_STOPPED, MapDrawing.getPOIDisplaySetting());
		assertEquals(SideBarDisplayType.ELEVATION, MapDrawing.getInfoLeftBarSetting());
		assertEquals(SideBarDisplayType.SPEED, MapDrawing.getInfoRightBarSetting());
		assertEquals(ConfigurationSetting.INFO_BAR_DISPLAY_SPEED,
				Engine.cpik().GetCopilotMgr().ConfigGetIntVal("User Settings", ConfigurationSetting.INFO_BAR_RIGHT));
	}
}
