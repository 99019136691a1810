/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): map data. Installed
 * maps are the files copilot/maps/<MapID>.map on external storage (lines Name=, Version=, Year=,
 * Quarter=). No map is licensed and the map server can't be reached, so nothing downloads and no
 * update is found.
 */
package com.swig.cpik.mapdata;

import android.os.Environment;

import com.swig.cpik.CPIK;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class SwigMapDataMgr {
	private int mNotificationIntervalMB = 0;

	public SwigMapDataMgr(CPIK cpik) {
	}

	private static File mapsDir() {
		return new File(Environment.getExternalStorageDirectory(), "copilot/maps");
	}

	public SwigMapDataSetList GetInstalledMapList() {
		SwigMapDataSetList list = new SwigMapDataSetList();
		File[] files = mapsDir().listFiles();
		if (files != null) {
			for (File f : files) {
				SwigMapDataSet set = read(f);
				if (set != null) {
					list.Add(set);
				}
			}
		}
		return list;
	}

	private static SwigMapDataSet read(File f) {
		String name = f.getName();
		if (!name.endsWith(".map")) {
			return null;
		}
		try {
			SwigMapDataSet set = new SwigMapDataSet();
			set.SetMapID(Integer.parseInt(name.substring(0, name.length() - 4)));
			set.SetSetID(set.GetMapID());
			set.SetSizeInKB(f.length() / 1024);
			set.SetPercentDownloaded(100);
			BufferedReader r = new BufferedReader(new FileReader(f));
			for (String line; (line = r.readLine()) != null;) {
				int eq = line.indexOf('=');
				if (eq < 0) {
					continue;
				}
				String key = line.substring(0, eq).trim();
				String value = line.substring(eq + 1).trim();
				if (key.equals("Name")) {
					set.SetName(value);
				} else if (key.equals("Version")) {
					set.SetVersion(value);
				} else if (key.equals("Year")) {
					set.SetYear(Integer.parseInt(value));
				} else if (key.equals("Quarter")) {
					set.SetQuarter(Integer.parseInt(value));
				}
			}
			r.close();
			return set;
		} catch (IOException | NumberFormatException e) {
			return null;
		}
	}

	/**
	 * @return no region: none is licensed
	 */
	public SwigMapDataSetList GetLicensedMaps() {
		return new SwigMapDataSetList();
	}

	/**
	 * @return a set with SetID 0: without the map server there is no update
	 */
	public SwigMapDataSet CheckMapUpdate(int mapId, int year, int quarter) {
		SwigMapDataSet set = new SwigMapDataSet();
		set.SetMapID(mapId);
		return set;
	}

	/**
	 * Nothing downloads, so there is no download to pause, resume or cancel.
	 */
	public SwigMapDownloadResponse PauseMapDownload(int mapId) {
		return SwigMapDownloadResponse.DRM_REQUEST_FAILURE_INVALID_ARGUMENT;
	}

	public SwigMapDownloadResponse ResumeMapDownload(int mapId) {
		return SwigMapDownloadResponse.DRM_REQUEST_FAILURE_INVALID_ARGUMENT;
	}

	public SwigMapDownloadResponse CancelMapDownload(int mapId) {
		return SwigMapDownloadResponse.DRM_REQUEST_FAILURE_INVALID_ARGUMENT;
	}

	public SwigMapDownloadResponse DeleteMap(int mapId) {
		File f = new File(mapsDir(), mapId + ".map");
		if (!f.exists()) {
			return SwigMapDownloadResponse.DRM_REQUEST_FAILURE_INVALID_ARGUMENT;
		}
		return f.delete() ? SwigMapDownloadResponse.DRM_REQUEST_SUCCESS : SwigMapDownloadResponse.DRM_REQUEST_FAILURE;
	}

	/**
	 * @return unlicensed, for any region: no map is licensed
	 */
	public SwigMapDownloadResponse DownloadMap(SwigMapDataSetList sets, SwigMapImageComponentList disabled, int year, int quarter,
			String version, boolean overwrite) {
		return SwigMapDownloadResponse.DRM_REQUEST_FAILURE_UNLICENSED;
	}

	public synchronized boolean SetDownloadNotficationInterval(int megabytes) {
		if (megabytes <= 0) {
			return false;
		}
		mNotificationIntervalMB = megabytes;
		return true;
	}
}
