package com.elrorio.cpik.guidance;

/**
 * The GPS receiver CoPilot uses; get it from GuidanceMgr.getGPSDevice().
 */
public class GPSDevice
{
	GPSDevice()
	{
	}
}
