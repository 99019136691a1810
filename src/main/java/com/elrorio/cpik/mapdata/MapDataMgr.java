package com.elrorio.cpik.mapdata;

import com.elrorio.cpik.CopilotMgr;
import com.swig.cpik.CPIKGlobals;
import com.swig.cpik.mapdata.SwigCallbackMgrMapData;
import com.swig.cpik.mapdata.SwigMapDataSet;
import com.swig.cpik.mapdata.SwigMapDataSetList;
import com.swig.cpik.mapdata.SwigMapDownloadResponse;
import com.swig.cpik.mapdata.SwigMapImageComponentList;

import java.util.ArrayList;
import java.util.List;

/** Static MapDataMgr interface class
 *  
 * Provides methods to manage map data
 */
public class MapDataMgr
{
	/**
	 * Holds a strong reference to the callback object so it cannot be garbage collected while
	 * native code holds the pointer from getCPtr.
	 */
	private static MapDataCBSender mapDataCBSender = null;
	
	private static long initializeCB()
	{
		// Each call replaces the previous sender, so only the newest one stays referenced here.
		mapDataCBSender = new MapDataCBSender();
		return SwigCallbackMgrMapData.getCPtr(mapDataCBSender);
	}
	
	/**
	 * Returns a List of installed map objects. The List may be empty, if no maps are installed. 
	 * Returns null if CoPilot is not active.
	 */
	public static List<MapInfo> getInstalledMaps()
	{
		// Stays null when CoPilot is inactive, so callers can tell "inactive" (null) from "no maps
		// installed" (empty list).
		List<MapInfo> outMapSetList = null;
		if(CopilotMgr.isActive()) 
		{	
			SwigMapDataSetList mapSetList = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetMapDataMgr().GetInstalledMapList();
			
			outMapSetList = new ArrayList<MapInfo>();
			for(int i = 0; i < mapSetList.Count(); i++)
			{
				SwigMapDataSet tempSwigSet = mapSetList.Get(i);
				
				// Both the region and the MapInfo are built before the native element is deleted
				// below.
				MapInfo tempSet = new MapInfo(MapRegion.getMapRegion(tempSwigSet), tempSwigSet);
				
				outMapSetList.add(tempSet);
				
				tempSwigSet.delete();
			}
			// The list is freed only after every element has been read and deleted.
			mapSetList.delete();
		}
		return outMapSetList;
	}
	
	/**
	 * Returns a List of licensed map regions. The List may be empty if the user is not 
	 * licensed to download any maps. Returns null if CoPilot is not active.
	 */
	public static List<MapRegion> getLicensedMapList()
	{
		List<MapRegion> outMapSetList = null;
		if(CopilotMgr.isActive()) 
		{
			// Same null versus empty rule as getInstalledMaps.
			SwigMapDataSetList mapSetList = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetMapDataMgr().GetLicensedMaps();
			
			outMapSetList = new ArrayList<MapRegion>();
			for(int i = 0; i < mapSetList.Count(); i++)
			{
				SwigMapDataSet tempSwigSet = mapSetList.Get(i);
				MapRegion tempSet = MapRegion.getMapRegion(tempSwigSet);
				outMapSetList.add(tempSet);
				
				tempSwigSet.delete();
			}
			mapSetList.delete();
		}
		return outMapSetList;
	}
	
	/***
	 * Checks for a map update of the given region for the given year and quarter.
	 * Returns a MapInfo object, or null if no map set with a positive set Id was 
	 * returned or CoPilot is not active.
	 * @param mapRegion
	 * @param year
	 * @param quarter
	 */
	public static MapInfo checkMapUpdate(MapRegion mapRegion, int year, int quarter)
	{	
		MapInfo tempSet = null;
		if(CopilotMgr.isActive()) 
		{
			// mapRegion must not be null. A set id of 0 or less means no update, and the native
			// set is deleted either way.
			SwigMapDataSet tempSwigSet = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetMapDataMgr().CheckMapUpdate(mapRegion.getMapId(), year, quarter);
			if(tempSwigSet.GetSetID() > 0)
				tempSet = new MapInfo(mapRegion, tempSwigSet);
			tempSwigSet.delete();
		}
		
		return tempSet;
	}
	
	/***
	 * Checks for a map update of the given region, without a year or quarter.
	 * Returns a MapInfo object, or null if no map set with a positive set Id was 
	 * returned or CoPilot is not active.
	 * @param mapRegion
	 */
	public static MapInfo checkMapUpdate(MapRegion mapRegion)
	{	
		MapInfo tempSet = null;
		if(CopilotMgr.isActive()) 
		{
			// Passing -1 for year and quarter asks for an update without naming a year or quarter.
			SwigMapDataSet tempSwigSet = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetMapDataMgr().CheckMapUpdate(mapRegion.getMapId(), -1, -1);
			if(tempSwigSet.GetSetID() > 0)
				tempSet = new MapInfo(mapRegion, tempSwigSet);
			tempSwigSet.delete();
		}
		
		return tempSet;
	}
	
	/**
	 * Suspends an ongoing download of a map dataset.
	 * @param mapRegion
	 */
	public static MapDownloadResponse pauseMapDownload(MapRegion mapRegion)
	{
		// When CoPilot is inactive this returns FAILED_GENERIC_ERROR. downloadMap returns
		// FAILURE_VALIDATION in the same case.
		MapDownloadResponse mapDownloadResponse = MapDownloadResponse.FAILED_GENERIC_ERROR;
		if(CopilotMgr.isActive()) 
		{
			SwigMapDownloadResponse swigMapDownloadResponse = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetMapDataMgr().PauseMapDownload(mapRegion.getMapId());
			mapDownloadResponse = MapDownloadResponse.getMapDownloadResponse(swigMapDownloadResponse);
		}
		return mapDownloadResponse;
	}
	
	/**
	 * Resumes a paused download of a map dataset.
	 * @param mapRegion
	 */
	public static MapDownloadResponse resumeMapDownload(MapRegion mapRegion)
	{
		MapDownloadResponse mapDownloadResponse = MapDownloadResponse.FAILED_GENERIC_ERROR;
		if(CopilotMgr.isActive()) 
		{
			SwigMapDownloadResponse swigMapDownloadResponse = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetMapDataMgr().ResumeMapDownload(mapRegion.getMapId());
			mapDownloadResponse = MapDownloadResponse.getMapDownloadResponse(swigMapDownloadResponse);
		}
		return mapDownloadResponse;
	}
	
	/**
	 * Stops the download of the specified map set.
	 * @param mapRegion
	 */
	public static MapDownloadResponse cancelMapDownload(MapRegion mapRegion)
	{
		MapDownloadResponse mapDownloadResponse = MapDownloadResponse.FAILED_GENERIC_ERROR;
		if(CopilotMgr.isActive()) 
		{
			SwigMapDownloadResponse swigMapDownloadResponse = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetMapDataMgr().CancelMapDownload(mapRegion.getMapId());
			mapDownloadResponse = MapDownloadResponse.getMapDownloadResponse(swigMapDownloadResponse);
		}
		return mapDownloadResponse;
	}
	
	/**
	 * Deletes a map dataset.
	 * @param mapRegion
	 */
	public static MapDownloadResponse deleteMap(MapRegion mapRegion)
	{
		MapDownloadResponse mapDownloadResponse = MapDownloadResponse.FAILED_GENERIC_ERROR;
		if(CopilotMgr.isActive()) 
		{
			SwigMapDownloadResponse swigMapDownloadResponse = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetMapDataMgr().DeleteMap(mapRegion.getMapId());
			mapDownloadResponse = MapDownloadResponse.getMapDownloadResponse(swigMapDownloadResponse);
		}
		return mapDownloadResponse;
	}
	
	/**
	 * Downloads and installs the map dataset for the specified map sets.
	 * @param mapRegionList the desired map regions. If null or empty, 
	 * FAILURE_VALIDATION is returned.
	 * @param disabledComponents list of map image components to be disabled. Disabling 
	 * map image components may reduce the overall disk usage, but take care to ensure 
	 * you don't disable any components required for routing. To ensure all map 
	 * image components are downloaded, set to null.
	 * @param bOverwriteExistingMaps Boolean value that specifies whether the download 
	 * should overwrite any pre-existing map set with the given map set ID.
	 */
	public static MapDownloadResponse downloadMap(List<MapRegion> mapRegionList, List<MapDataComponent> disabledComponents, boolean bOverwriteExistingMaps)
	{
		// Year 0, quarter 0 and an empty version string are sent in place of a specific map data
		// version.
		return downloadMap(mapRegionList, disabledComponents, 0, 0, "", bOverwriteExistingMaps);
	}
	
	/**
	 * Downloads and installs the map dataset for the specified map sets.
	 * @param mapRegionList the desired map regions. If null or empty, 
	 * FAILURE_VALIDATION is returned.
	 * @param disabledComponents list of map image components to be disabled. Disabling 
	 * map image components may reduce the overall disk usage, but take care to ensure 
	 * you don't disable any components required for routing. To ensure all map 
	 * image components are downloaded, set to null.
	 * @param year int the desired map data year.
	 * @param quarter int the desired map data quarter.
	 * @param mapDataVersionString String the map data kit version.
	 * @param bOverwriteExistingMaps Boolean value that specifies whether the download 
	 * should overwrite any pre-existing map set with the given map set ID.
	 */
	public static MapDownloadResponse downloadMap(List<MapRegion> mapRegionList, List<MapDataComponent> disabledComponents, int year, int quarter, String mapDataVersionString, boolean bOverwriteExistingMaps)
	{
		// Every branch assigns a response, and getMapDownloadResponse never returns null, so this
		// method never returns null.
		MapDownloadResponse mapDownloadResponse = null;
		
		if(!CopilotMgr.isActive()) 
			mapDownloadResponse = MapDownloadResponse.FAILURE_VALIDATION;
		else
		{	
			if(mapRegionList == null || mapRegionList.isEmpty())
				mapDownloadResponse = MapDownloadResponse.FAILURE_VALIDATION;
			else 
			{
				// A null version string is replaced by an empty string before it is passed to
				// native code.
				if(mapDataVersionString == null)
					mapDataVersionString = new String();
				
				//Create a new List for disabled components if one is not provided
				if(disabledComponents == null)
					disabledComponents = new ArrayList<MapDataComponent>();
				
				SwigMapImageComponentList disabledImageComponentsList = new SwigMapImageComponentList(); 
				// An empty list, including the one created for null, disables no components.
				for(MapDataComponent component : disabledComponents)
					disabledImageComponentsList.Add(component.getValue());
				
				SwigMapDataSetList swigMapDataSetList = new SwigMapDataSetList();
				for(MapRegion mapRegion : mapRegionList)
					swigMapDataSetList.Add(mapRegion.getSwigMapDataSet());
				
				SwigMapDownloadResponse swigMapDownloadResponse = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetMapDataMgr().DownloadMap(swigMapDataSetList, disabledImageComponentsList, year, quarter, mapDataVersionString, bOverwriteExistingMaps);
			
				// Native sets are freed only after DownloadMap returns, so they stay valid for the
				// whole call.
				for(int i = 0; i < swigMapDataSetList.Count(); i++)
				{
					SwigMapDataSet tempSwigSet = swigMapDataSetList.Get(i);
					tempSwigSet.delete();
				}
				swigMapDataSetList.delete();
				
				// The response is converted after cleanup because it does not depend on the freed
				// sets.
				mapDownloadResponse = MapDownloadResponse.getMapDownloadResponse(swigMapDownloadResponse);
			}
		}
		return mapDownloadResponse;
	}
}
