/*
 * Maps map download request outcomes between this Java enum and SwigMapDownloadResponse constants.
 * getValue gives the native constant for a value, and getMapDownloadResponse inverts it by
 * scanning all values. Both need CopilotMgr to be active; otherwise getValue yields null and every
 * lookup ends at FAILED_GENERIC_ERROR.
 */
package com.elrorio.cpik.mapdata;

import com.elrorio.cpik.CopilotMgr;
import com.swig.cpik.mapdata.SwigMapDownloadResponse;

public enum MapDownloadResponse
{
 	SUCCESS,
 	FAILURE_INVALID_CONNECTION,
 	FAILURE_INVALID_ARGUMENT,
 	FAILURE_MANAGER_BUSY,
 	FAILURE_VALIDATION,
 	FAILURE_VERSION,
 	FAILURE_INSTALLED,
 	FAILURE_DOWNLOADING,
 	FAILURE_DOWNLOADED,
 	FAILURE_PAUSED,
 	FAILURE_CANCELLED,
 	FAILURE_UNLICENSED,
 	FAILURE_ENQUEUE,
 	FAILURE_INSUFFICIENT_DISK_SPACE,
 	/**
 	 * Fallback for unmatched or null native responses, and what MapDataMgr returns for pause,
 	 * resume, cancel and delete when CoPilot is inactive.
 	 */
 	FAILED_GENERIC_ERROR;
 	
 	SwigMapDownloadResponse getValue()
 	{
 		SwigMapDownloadResponse valueOut = null;
 		
 		if(!CopilotMgr.isActive()) 
 			valueOut = null;
 		else
 		{	
	 		// FAILED_GENERIC_ERROR has no case of its own and falls to the default,
	 		// DRM_REQUEST_FAILURE.
	 		switch (this) 
	 		{
				case SUCCESS: valueOut = SwigMapDownloadResponse.DRM_REQUEST_SUCCESS; break;
				case FAILURE_INVALID_CONNECTION: valueOut = SwigMapDownloadResponse.DRM_REQUEST_FAILURE_INVALID_CONNECTION; break;
				case FAILURE_INVALID_ARGUMENT: valueOut = SwigMapDownloadResponse.DRM_REQUEST_FAILURE_INVALID_ARGUMENT; break;
				case FAILURE_MANAGER_BUSY: valueOut = SwigMapDownloadResponse.DRM_REQUEST_FAILURE_MANAGER_BUSY; break;
				case FAILURE_VALIDATION: valueOut = SwigMapDownloadResponse.DRM_REQUEST_FAILURE_VALIDATION; break;
				case FAILURE_VERSION: valueOut = SwigMapDownloadResponse.DRM_REQUEST_FAILURE_VERSION; break;
				case FAILURE_INSTALLED: valueOut = SwigMapDownloadResponse.DRM_REQUEST_FAILURE_INSTALLED; break;
				case FAILURE_DOWNLOADING: valueOut = SwigMapDownloadResponse.DRM_REQUEST_FAILURE_DOWNLOADING; break;
				case FAILURE_DOWNLOADED: valueOut = SwigMapDownloadResponse.DRM_REQUEST_FAILURE_DOWNLOADED; break;
				case FAILURE_PAUSED: valueOut = SwigMapDownloadResponse.DRM_REQUEST_FAILURE_PAUSED; break;
				case FAILURE_CANCELLED: valueOut = SwigMapDownloadResponse.DRM_REQUEST_FAILURE_CANCELLED; break;
				case FAILURE_UNLICENSED: valueOut = SwigMapDownloadResponse.DRM_REQUEST_FAILURE_UNLICENSED; break;
				case FAILURE_ENQUEUE: valueOut = SwigMapDownloadResponse.DRM_REQUEST_FAILURE_ENQUEUE; break;
				case FAILURE_INSUFFICIENT_DISK_SPACE: valueOut = SwigMapDownloadResponse.DRM_REQUEST_FAILURE_INSUFFICIENT_DISK_SPACE; break;
				
				//default
				default: valueOut = SwigMapDownloadResponse.DRM_REQUEST_FAILURE;	break;
			}
 		}
		return valueOut; 			
 	}
 	
 	/**
 	 * Linear search: DRM_REQUEST_FAILURE_PAUSED matches FAILURE_PAUSED, and DRM_REQUEST_FAILURE
 	 * matches FAILED_GENERIC_ERROR through the switch default.
 	 */
 	static MapDownloadResponse getMapDownloadResponse(SwigMapDownloadResponse swigObj)
 	{
 		for(MapDownloadResponse mapDLR : MapDownloadResponse.values())
 		{
 			// The null check means a null swigObj never matches, even when getValue itself returns
 			// null.
 			if(swigObj != null && mapDLR.getValue() == swigObj)
 				return mapDLR;
 		}

 		//Default
 		return MapDownloadResponse.FAILED_GENERIC_ERROR;
	}
 }
