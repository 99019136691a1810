/*
 * Drives MapDataMgr against map files written to Robolectric's external storage, checking listing,
 * licensing, download and delete results, then pushes map data events and region queries through
 * the engine's mapDataCB. installMap has to run before AppHost.start for its files to show in the
 * installed list, and the first test keeps that order. The listener and the hook are static
 * registrations, so tearDown removes both and stops the host.
 */
package com.elrorio.cpik.mapdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.elrorio.copilot.AppHost;
import com.swig.cpik.mapdata.SwigMapDataSet;
import com.swig.cpik.mapdata.SwigMapDataSetList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.engine.Engine;

/**
 * Map data listed, checked, downloaded and deleted, with nothing licensed, and the map
 * data events and region hook.
 */
@RunWith(RobolectricTestRunner.class)
public class MapDataTest {
	private AppHost host;
	/**
	 * Set only by the event test; in the other test tearDown passes null to unregisterListener.
	 */
	private MapDataListener listener;

	@After
	public void tearDown() {
		MapDataListener.unregisterListener(listener);
		MapDataListener.registerHook(null);
		if (host != null) {
			host.stop();
		}
	}

	/**
	 * Writes a map file named by its id under copilot/maps with Name, Version, Year and Quarter
	 * lines; the test expects ids 1 and 3 to be read back as USA and EUROPE.
	 */
	private static File installMap(int id, String name) throws Exception {
		File maps = new File(Environment.getExternalStorageDirectory(), "copilot/maps");
		// The result of mkdirs is ignored, since the directory already exists on the second call.
		maps.mkdirs();
		File map = new File(maps, id + ".map");
		FileWriter w = new FileWriter(map);
		w.write("Name=" + name + "\nVersion=10.4.2024.3\nYear=2024\nQuarter=3\n");
		w.close();
		return map;
	}

	@Test
	public void installedMapsAreListedAndNothingIsLicensedOrDownloaded() throws Exception {
		// Before start the installed list is null rather than empty, and deleting fails with a
		// generic error.
		assertNull(MapDataMgr.getInstalledMaps());
		assertEquals(MapDownloadResponse.FAILED_GENERIC_ERROR, MapDataMgr.deleteMap(MapRegion.USA));
		File usa = installMap(1, "USA");
		installMap(3, "Europe");
		// Started after both files exist so the installed list includes them.
		host = AppHost.start(null);
		List<MapInfo> installed = MapDataMgr.getInstalledMaps();
		assertEquals(2, installed.size());
		List<MapRegion> regions = new ArrayList<MapRegion>();
		for (MapInfo m : installed) {
			regions.add(m.getMapRegion());
		}
		assertTrue(regions.containsAll(Arrays.asList(MapRegion.USA, MapRegion.EUROPE)));
		// Nothing is licensed, so no update is offered even for an installed region.
		assertTrue(MapDataMgr.getLicensedMapList().isEmpty());
		assertNull(MapDataMgr.checkMapUpdate(MapRegion.USA));

		// A region list holding an unlicensed region returns FAILURE_UNLICENSED; an empty region
		// list returns FAILURE_VALIDATION instead.
		assertEquals(MapDownloadResponse.FAILURE_UNLICENSED,
				MapDataMgr.downloadMap(Arrays.asList(MapRegion.AUSTRALIA, MapRegion.USA), Collections.<MapDataComponent>emptyList(), true));
		assertEquals(MapDownloadResponse.FAILURE_VALIDATION,
				MapDataMgr.downloadMap(new ArrayList<MapRegion>(), Collections.<MapDataComponent>emptyList(), true));
		// Nothing is downloading, so pausing or cancelling a region is an invalid argument.
		assertEquals(MapDownloadResponse.FAILURE_INVALID_ARGUMENT, MapDataMgr.pauseMapDownload(MapRegion.AUSTRALIA));
		assertEquals(MapDownloadResponse.FAILURE_INVALID_ARGUMENT, MapDataMgr.cancelMapDownload(MapRegion.AUSTRALIA));

		// Deleting removes the file from disk; a second delete of the same region is an invalid
		// argument because it is no longer installed.
		assertEquals(MapDownloadResponse.SUCCESS, MapDataMgr.deleteMap(MapRegion.USA));
		assertFalse(usa.exists());
		assertEquals(MapDownloadResponse.FAILURE_INVALID_ARGUMENT, MapDataMgr.deleteMap(MapRegion.USA));
		// An engine answer of nothing is no success.
		assertEquals(MapDownloadResponse.FAILED_GENERIC_ERROR, MapDownloadResponse.getMapDownloadResponse(null));
	}

	@Test
	public void mapDataEventsAndTheRegionHookReachTheApp() {
		final List<String> heard = new ArrayList<String>();
		listener = new MapDataListener() {
			@Override
			public void onMapdataUpdate(MapInfo map, MapDataListener.DownloadStatus status) {
				heard.add(map.getName() + " " + status);
			}

			@Override
			public MapRegion selectRegion(List<MapRegion> available) {
				// Picks the last region offered, so with USA then AUSTRALIA the hook answers
				// AUSTRALIA.
				return available.get(available.size() - 1);
			}
		};
		MapDataListener.registerListener(listener);
		host = AppHost.start(null);
		SwigMapDataSet europe = new SwigMapDataSet();
		europe.SetMapID(MapRegion.EUROPE.getMapId());
		europe.SetName("Europe");
		// The status crosses as its ordinal and reaches the listener as the enum, printed as
		// FAILED.
		Engine.cpik().mapDataCB.sendOnMapDataupdate(europe, MapDataListener.DownloadStatus.FAILED.ordinal());
		assertEquals(Arrays.asList("Europe FAILED"), heard);

		SwigMapDataSetList offered = new SwigMapDataSetList();
		for (MapRegion r : Arrays.asList(MapRegion.USA, MapRegion.AUSTRALIA)) {
			SwigMapDataSet set = new SwigMapDataSet();
			set.SetMapID(r.getMapId());
			offered.Add(set);
		}
		// A registered listener is not yet the hook, so the query answers -1; after registerHook
		// it returns the chosen region's map id.
		assertEquals(-1, Engine.cpik().mapDataCB.sendRegionQueryHook(offered));
		MapDataListener.registerHook(listener);
		assertEquals(MapRegion.AUSTRALIA.getMapId(), Engine.cpik().mapDataCB.sendRegionQueryHook(offered));
		// A positive interval is accepted and zero is refused.
		assertTrue(MapDataListener.setDownloadNotficationInterval(5));
		assertFalse(MapDataListener.setDownloadNotficationInterval(0));
	}
}
