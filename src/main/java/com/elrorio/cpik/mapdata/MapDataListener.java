package com.elrorio.cpik.mapdata;

import com.elrorio.cpik.CopilotMgr;
import com.swig.cpik.CPIKGlobals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MapDataListener 
{
	/**
	 * Only one hook is kept. registerHook replaces any earlier one, and passing null clears it.
	 */
	private static MapDataListener m_Hook; 
	/**
	 * Copy-on-write lets a listener register or unregister during a signal without breaking the
	 * loop. Each signal walks the list as it was when the loop began.
	 */
	private static CopyOnWriteArrayList<MapDataListener> m_listeners = 
		new CopyOnWriteArrayList<MapDataListener>();
	   
	/**
	 * Sets the amount of downloaded map data between map download notifications.
	 * @param intervalInMegaBytes the amount of downloaded map data, in megabytes, that
	 *               should elapse between each map download notification.
	 * @return true if the interval was set; false if CoPilot is not active.
	 */
	public static boolean setDownloadNotficationInterval(int intervalInMegaBytes)
	{
		boolean set = false;
		if(CopilotMgr.isActive())
		{
			set = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetMapDataMgr().SetDownloadNotficationInterval(intervalInMegaBytes);
		}
			
		return set;
	}
	/**
	 * A periodic notification of the overall map download status of the queued set of maps.
	 * @param mapSet the current map set that is downloading.
	 * @param downloadStatus the status of the download.
	 */
	public void onMapdataUpdate(MapInfo mapSet, MapDataListener.DownloadStatus downloadStatus)
	{
		
	}
    
	/**
	 * Called through the registered hook to choose a map region from the 
	 * available ones.
	 * @param availableMaps a list of all available {@link MapRegion} objects.
	 * @return the map region to be used for downloading map data.
	 */
	public MapRegion selectRegion(List<MapRegion> availableMaps)
	{
		// Returned to native code as MapRegion.Error's map id when a hook does not override this.
		return MapRegion.Error;
	}
    
	/**
	 * Registers a listener with the Map Data Manager.
	 * @param listener a Map Data Manager listener.
	 */
	public static final boolean registerListener(MapDataListener listener)
	{
		// Duplicates are kept. A listener added twice is notified twice, and each
		// unregisterListener call removes one entry.
		return m_listeners.add(listener);
	}
	
	/**
	 * Registers a hook with the Map Data Manager.
	 * @param hook a Map Data Manager hook.
	 */
	public static boolean registerHook(MapDataListener hook)
	{
		 m_Hook = hook;
		 return true;
	}
	
	/**
	 * Unregisters a listener with the Map Data Manager.
	 * @param listener a Map Data Manager listener.
	 */
	public static final boolean unregisterListener(MapDataListener listener)
	{
		return m_listeners.remove(listener);
	}
	
	/**
	 * Signals all the registered onMapdataUpdate() listeners.
	 * @param mapSet the current MapInfo object.
	 * @param downloadStatus the ordinal of the download status.
	 */
	protected static void signalOnMapDataUpdate(MapInfo mapSet, int downloadStatus)
	{
		for(MapDataListener l : m_listeners)
			l.onMapdataUpdate(mapSet, MapDataListener.DownloadStatus.values()[downloadStatus]);
	}
	
	/**
	 * Signals the selectRegion() hook.
	 * @param availableMaps list of all available MapRegion objects.
	 * @return the id of the selected map region, or -1 if no hook is registered.
	 */
	protected static int signalSelectMapRegion(List<MapRegion> availableMaps)
	{
		// The hook must return a non-null region, because getMapId() is called on the result.
		return (m_Hook != null) ? m_Hook.selectRegion(availableMaps).getMapId() : -1;
	}
	

    /**
     * Declaration order must match the native status numbers, since values are picked by ordinal.
     */
    public static enum DownloadStatus 
    {
    	STATUS_UNKNOWN,
    	DOWNLOADING,
    	SUCCEEDED,
    	CANCELLED,
    	FAILED,
    	PAUSED,
    	NOT_INITIATED
	}
}
