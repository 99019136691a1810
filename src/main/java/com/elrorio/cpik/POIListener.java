package com.elrorio.cpik;

import com.swig.cpik.SwigAlert;
import com.swig.cpik.SwigAlertList;
import com.swig.cpik.SwigPOI;
import com.swig.cpik.SwigPOIList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listener lists are static and shared by the whole process. Both callbacks default to doing
 * nothing, so a subclass overrides only what it needs.
 */
public abstract class POIListener
{
	/**
	 * Copy-on-write lists let register, unregister and clear run while the signal methods copy
	 * them from another thread.
	 */
	private static List<POIListener> registeredListeners = new CopyOnWriteArrayList<POIListener>();
	/**
	 * Listeners for the current POI search only. They are cleared once a search signals
	 * completion.
	 */
	private static List<POIListener> searchResultListeners = new CopyOnWriteArrayList<POIListener>(); // for POI Search only
	
	/**
	 * Override to process the results of a POI search.
	 * @param searchResult The POI search results matching the search criteria requested.
	 * @param searchComplete True if this is the final batch of results; false if there are more
	 * POIs to be delivered.
	 */
	public void onPOISearchResults( List<POISearchResult> searchResult, boolean searchComplete )
	{
		;
	}
	
	/**
	 * Override to receive alerts concerning POIs.
	 * @param alerts A list of POIAlert objects.
	 */
	public void onPOIAlert( List<POIAlert> alerts )
	{
		;
	}
	
	/**
	 * Listen for POI events (POI searches and alerts).
	 * @param listener A POIListener object.
	 */
	public static void registerListener(POIListener listener)
	{
		if( listener != null )
			registeredListeners.add(listener);
	}
	
	/**
	 * Stop listening for POI events (POI searches and alerts).
	 * @param listener A POIListener object.
	 * @return True if this listener removal was successful, false if not.
	 */
	public static boolean unregisterListener(POIListener listener)
	{
		if( listener != null )
			return registeredListeners.remove(listener);
		else
			return false;
	}
	
	// for POI search only
	static void setSearchResultListeners( List<POIListener> listFromCaller )
	{
		// Replaces any earlier search listeners. Listeners already registered globally are skipped
		// so they do not get each batch twice. Duplicates inside listFromCaller are kept and are
		// called once per copy.
		searchResultListeners.clear();
		
		if( listFromCaller != null )
		{
			for( POIListener listener : listFromCaller )
			{
				if( registeredListeners.contains( listener ) == false )
				{
					searchResultListeners.add(listener);
				}
			}
		}
	}
	
	// Delivers POI search results to the listeners on a new thread
	static void signalPOISearchResult(SwigPOIList swigPOIList, boolean bSearchComplete) 
	{		
		// Snapshots are taken on the calling thread, so register/unregister calls and the clear
		// below do not change who receives this batch.
		final CopyOnWriteArrayList<POIListener> listeners = new CopyOnWriteArrayList<POIListener>(registeredListeners);
		final CopyOnWriteArrayList<POIListener> searchListeners = new CopyOnWriteArrayList<POIListener>(searchResultListeners);

	
		final List<POISearchResult> retList = new ArrayList<POISearchResult>();
		for (int i = 0; i < swigPOIList.Count(); i++)
		{
			SwigPOI swigPOI = swigPOIList.Get(i);
			POISearchResult poi = new POISearchResult(swigPOI);
			retList.add(poi);
			// Each native object is deleted right after it is converted, and the list after the
			// loop, so listeners only ever see the converted POISearchResult objects.
			swigPOI.delete();
		}
		swigPOIList.delete(); // no longer valid.
		
		// All listeners receive the same list instance, so changes one listener makes are visible
		// to the others.
		final List<POISearchResult> poiResultList = new ArrayList<POISearchResult>(retList);
		final boolean searchComplete = bSearchComplete;
		
		Runnable r = new Runnable()
		{
    		@Override
    		public void run()
    		{
    	   		for (POIListener l : listeners)
    	   		{
    	   			l.onPOISearchResults(poiResultList, searchComplete);
    	   		}
    	   		for (POIListener sl : searchListeners)
    	   		{
    	   			sl.onPOISearchResults(poiResultList, searchComplete);
    	   		}
    		}
		};
		
		// The per-search listeners still get this final batch through the snapshot taken above.
		if(bSearchComplete)
			setSearchResultListeners(null);
		
        // Every call starts its own thread. Callbacks run off the caller's thread, and batches
        // from consecutive calls may arrive in any order.
        Thread callbackThread = new Thread(r);
        callbackThread.start();
   }

	// Delivers POI alerts to the listeners on a new thread
	static void signalPOIAlert(SwigAlertList swigAlertList) 
	{		
		final CopyOnWriteArrayList<POIListener> listeners = new CopyOnWriteArrayList<POIListener>(registeredListeners);
	
		final List<POIAlert> retList = new ArrayList<POIAlert>();
		for (int i = 0; i < swigAlertList.Count(); i++)
		{
			SwigAlert swigAlert = swigAlertList.Get(i);
			final POIAlert alert = new POIAlert(swigAlert);
			retList.add(alert);
			swigAlert.delete();
		}
		swigAlertList.delete(); // no longer valid.
		
		final List<POIAlert> poiResultList = new ArrayList<POIAlert>(retList);
		
		Runnable r = new Runnable()
		{
    		@Override
    		public void run()
    		{
    	   		for (POIListener l : listeners)
    	   		{
    	   			l.onPOIAlert(poiResultList);
    	   		}
    		}
		};
		
        // As with search results, each alert batch gets its own thread, so consecutive batches
        // have no guaranteed delivery order.
        Thread callbackThread = new Thread(r);
        callbackThread.start();
   }
	
}
