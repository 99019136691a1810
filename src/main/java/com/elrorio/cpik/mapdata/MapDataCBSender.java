/*
 * Relays native map data callbacks to MapDataListener's static signals, converting each native set
 * to a Java object and releasing it with delete() before signaling.
 */
package com.elrorio.cpik.mapdata;

import com.swig.cpik.mapdata.SwigCallbackMgrMapData;
import com.swig.cpik.mapdata.SwigMapDataSet;
import com.swig.cpik.mapdata.SwigMapDataSetList;

import java.util.ArrayList;
import java.util.List;

class MapDataCBSender extends SwigCallbackMgrMapData
{
	@Override
	public void sendOnMapDataupdate(SwigMapDataSet dataSet, int status)
	{
		MapInfo mapInfo = new MapInfo(dataSet);
		// Must come after the MapInfo construction, which reads from the native set.
		dataSet.delete();
		MapDataListener.signalOnMapDataUpdate(mapInfo, status);
	}
	
	@Override
	public int sendRegionQueryHook(SwigMapDataSetList mapDataSets)
	{
		List<MapRegion> availRegions = new ArrayList<MapRegion>();
		
		for(int i = 0; i < mapDataSets.Count(); i++)
		{
			SwigMapDataSet mapDataSet = mapDataSets.Get(i);
			MapRegion mapRegion = MapRegion.getMapRegion(mapDataSet);
			availRegions.add(mapRegion);
			mapDataSet.delete();
		}
		mapDataSets.delete();
		
		// Returns the hook's chosen map id, or -1 when no hook is registered.
		return MapDataListener.signalSelectMapRegion(availRegions);
	}
}
