/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the director through which the engine reports map downloads and asks for a region.
 */
package com.swig.cpik.mapdata;

import com.swig.cpik.SwigPointers;

public class SwigCallbackMgrMapData {
	public SwigCallbackMgrMapData() {
	}

	public static long getCPtr(SwigCallbackMgrMapData obj) {
		return SwigPointers.of(obj);
	}

	public void sendOnMapDataupdate(SwigMapDataSet dataSet, int status) {
	}

	/**
	 * @return the map id of the region chosen, -1 for none
	 */
	public int sendRegionQueryHook(SwigMapDataSetList mapDataSets) {
		return -1;
	}
}
