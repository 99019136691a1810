package com.elrorio.cpik.trip;

import android.net.Uri;

import com.elrorio.cpik.CopilotError;
import com.elrorio.cpik.CopilotError.CPError;
import com.elrorio.cpik.CopilotLatLon;
import com.elrorio.cpik.CopilotMgr;
import com.elrorio.cpik.CopilotResultListener;
import com.elrorio.cpik.CopilotStop;
import com.elrorio.cpik.Stop;
import com.elrorio.cpik.StopList;
import com.elrorio.cpik.guidance.Guidance.RoadPriority;
import com.elrorio.cpik.guidance.Road.AllowedVehicleType;
import com.elrorio.cpik.guidance.Road.RoadClass;
import com.elrorio.cpik.guidance.Road.RoadSubClass;
import com.elrorio.cpik.trip.TripEnums.AddStopPurpose;
import com.elrorio.log.ALKLog;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * Static front end to the native trip layer. Entry points either check CopilotMgr.isActive() first
 * or call native directly. The async variants share one single-thread executor, so queued
 * operations run one at a time in the order they were submitted.
 */
public class Trip
{
	//--- public methods (java only) -----------------------------------------------------------
	
	/**
	 * Initialize the executor used for asynchronous calls.
	 */
	static public void startup() {
		// One worker thread keeps async stop operations from interleaving in the native layer.
		// This must run before any async method, because those call m_asyncExecutor with no null
		// check.
		m_asyncExecutor = Executors.newSingleThreadExecutor();
	}

	/**
	 * Shut down the executor used for asynchronous calls.
	 */
	static public void shutdown() {
		try {
			if (null != m_asyncExecutor) {
				// shutdownNow interrupts the task in progress and returns the queued tasks that
				// never started. Their listeners are never called; their futures are cancelled, so
				// callers waiting on them are released.
				List<Runnable> dropped = m_asyncExecutor.shutdownNow();
				for (Runnable r : dropped) {
					if (r instanceof Future) {
						((Future<?>) r).cancel(false);
					}
				}
				
				if (dropped.size() > 0) {
					ALKLog.w("Copilot", Integer.toString(dropped.size()) + " asynchronous function calls dropped from execution queue.");
				}
			}
		} catch (SecurityException e) {	// We won't abort shutdown for a security exception. Persevere.
			// shutdownNow throws SecurityException when the caller may not interrupt the worker.
			// The trace is printed and the reference is still cleared below.
			e.printStackTrace();
		}
		
		// This is cleared even when shutdownNow failed, so startup() must be called again before
		// the next async call.
		m_asyncExecutor = null;
	}
	
	/****************************************************************************
	 ** setActiveRoutingProfile()
	 ****************************************************************************
	 ** Set active routing profile
	 ** @param RoutingProfile routingProfile: routing profile to set
	 ****************************************************************************
	 */
	static public void setActiveRoutingProfile(RoutingProfile routingProfile) {
	    // Does nothing when CoPilot is inactive or the profile is null. The caller gets no signal
	    // in either case.
	    if (CopilotMgr.isActive()) {
	        if (null != routingProfile) {
	            SetActiveRoutingProfile(routingProfile);
	        }
	    }
	}

	/****************************************************************************
     ** setActiveRoutingProfile()
     ****************************************************************************
     ** Set active truck routing profile
     ** @param TruckRoutingProfile: truck Routing profile to set
     ****************************************************************************
     */
    static public void setActiveRoutingProfile(TruckRoutingProfile routingProfile) {
        // Same silent no-op rules as the RoutingProfile overload.
        if (CopilotMgr.isActive()) {
            if (null != routingProfile) {
                SetActiveTruckRoutingProfile(routingProfile);
            }
        }
    }
	

    /****************************************************************************
     ** getActiveTruckRoutingProfile()
     ****************************************************************************
     ** Get active truck routing profile
     ** @return Active truck routing profile, null if copilot is not active
     ****************************************************************************
     */
    static public TruckRoutingProfile getActiveTruckRoutingProfile() {
        if (CopilotMgr.isActive()) {
            return GetActiveTruckRoutingProfile();
        } else {
            return null;
        }
    }
    
    
    /****************************************************************************
     ** getActiveRoutingProfile()
     ****************************************************************************
     ** Get active routing profile
     ** @return Active routing profile, null if copilot is not active
     ****************************************************************************
     */
    static public RoutingProfile getActiveRoutingProfile() {
        if (CopilotMgr.isActive()) {
            return GetActiveRoutingProfile();
        } else {
            return null;
        }
    }

	
	/****************************************************************************
	 ** OptimizeStops()
	 ****************************************************************************
	 ** Optimize the order of stops in the trip.
	 ** @param bKeepFinalDestination: true to keep the final destination as the final
	 **	destination, or "false" to re-order all stops.
	 **
	 ** @return true if waypoints were reordered, false otherwise 
	 ****************************************************************************
	 */
	static public boolean optimizeStops(boolean bKeepFinalDestination)
	{
		// There is no isActive() check here; the native call runs in any state.
		return OptimizeStops(bKeepFinalDestination);
	}	
	
	
	/****************************************************************************
	 ** AddStop()
	 ****************************************************************************
	 ** Associate a stop with a trip.
	 ** @param purpose - Whether to create a new trip or associate the stop with
	 ** 						an existing trip.
	 ** @param cpStop - Object containing stop info.
	 ** @param bPreviewRoute - whether to preview the route for the new stop
	 **
	 ** @return CopilotError - This is non-null if there was an error.
	 ****************************************************************************
	 */
	static public CopilotError addStop(final AddStopPurpose    purpose
							  	  	   , final CopilotStop     cpStop
							  	  	   , final boolean         bPreviewRoute) {
		// An inactive state comes back as an error object, not an exception.
		if (!CopilotMgr.isActive()) {
			return new CopilotError(CPError.ILLEGAL_APPLICATION_STATE.ordinal(), "CoPilot has not been started");
		}
		
		Stop stop = null;
		
		// A null cpStop is not rejected; a null Stop is forwarded to the native call.
		if (null != cpStop) {
			stop = cpStop.getStop();
		}
		
		// Native receives the enum's ordinal, so the declaration order of AddStopPurpose is part
		// of this call's meaning. A null purpose throws NullPointerException here.
		return AddStop(purpose.ordinal(), stop, bPreviewRoute);
	}
	

	/****************************************************************************
	 ** AddStops()
	 ****************************************************************************
	 ** Associate a set of stops with a trip.
	 ** @param purpose - Whether to create a new trip or associate the stop with
	 **						an existing trip.
 	 ** @param cpStops - List of stops.
 	 ** @param bPreviewRoute - whether to preview the route for the new stops
 	 **
	 ** @return CopilotError[] - An array of error objects.
     ****************************************************************************
     */
	static public CopilotError[] addStops(final AddStopPurpose           purpose
							               , final AbstractList<CopilotStop> cpStops
							  	           , final boolean                   bPreviewRoute)                    
	{
    	if (!CopilotMgr.isActive()) {
			// A one-element array, so the batch form reports the inactive state in its usual array
			// shape.
			return new CopilotError[] { new CopilotError(CPError.ILLEGAL_APPLICATION_STATE.ordinal(), "CoPilot has not been started") };
		}
    	
		StopList stopList = new StopList();
		
		// Elements are unwrapped in list order on the calling thread. A null list or a null
		// element throws before anything reaches native.
		for (CopilotStop cpStop : cpStops) {
			stopList.add(cpStop.getStop());
		}
    	
    	return AddStops(purpose.ordinal(), stopList, bPreviewRoute);
    }	
	
	
	/****************************************************************************
	 ** addStopAsync()
	 ****************************************************************************
	 ** Associate a stop with a trip asynchronously.
	 ** @param purpose - Whether to create a new trip or associate the stop with
	 ** 						an existing trip.
	 ** @param cpStop - Object containing stop info.
	 ** @param bPreviewRoute - whether to preview the route for the new stop
	 ** @param resultListener - notified with the result when the operation is done
	 **
     ****************************************************************************
     */
	static public void addStopAsync(final AddStopPurpose                purpose
							  	  	   , final CopilotStop                 cpStop
							  	  	   , final boolean                     bPreviewRoute
							  	  	   , final CopilotResultListener<CopilotError> resultListener) throws RejectedExecutionException
	{
		// Activity is checked on the calling thread at submission. When CoPilot is inactive,
		// nothing is queued and resultListener is never called. The task does not check again when
		// it runs.
		if (CopilotMgr.isActive()) {
		    // execute may throw RejectedExecutionException. The native call and the listener run
		    // on the executor thread, not on the caller's thread.
		    m_asyncExecutor.execute(new Runnable() {
		        public void run() {
		            Stop stop = null;
		            
		            if (null != cpStop) {
		                stop = cpStop.getStop();
		            }
		            
		            CopilotError ret = AddStop(purpose.ordinal(), stop, bPreviewRoute);

                    // A null listener is allowed; the stop is still added and the result is
                    // dropped.
                    if (null != resultListener) {
                        resultListener.onDone(ret);
                    }
                }
		    });
		}
	}
	
	/**
	 * Same as the CopilotStop overload, but the Stop goes to native as given, including null.
	 */
	static public void addStopAsync(final AddStopPurpose                purpose
            , final Stop				                    cpStop
            , final boolean                                 bPreviewRoute
            , final CopilotResultListener<CopilotError> resultListener) throws RejectedExecutionException
	{
	    if (CopilotMgr.isActive()) {
	        m_asyncExecutor.execute(new Runnable() {
	            public void run() {
	                CopilotError ret = AddStop(purpose.ordinal(), cpStop, bPreviewRoute);
	                
	                if (null != resultListener) {
	                    resultListener.onDone(ret);
	                }
	            }
	        });
	    }
	}
	

	/****************************************************************************
     ** addStopAsync()
     ****************************************************************************
     ** Add stop asynchronously.
     ** @param purpose - Whether to create a new trip or associate the stop with
     **                       an existing trip.
     ** @param cpStop - Object containing stop info.
     ** @param bPreviewRoute - whether to preview the route for the new stop
     **
     ** @return Future object for getting the result of the asynchronous operation.
     ** get() returns the CopilotError of the operation.
     ****************************************************************************
     */    
	static public Future<CopilotError> addStopAsync(final AddStopPurpose        purpose
                , final Stop              cpStop
                , final boolean           bPreviewRoute) throws RejectedExecutionException
	{      
	    // This is submitted in any state, and activity is checked inside the task. When CoPilot is
	    // inactive, the future completes with ILLEGAL_APPLICATION_STATE instead of nothing being
	    // queued.
	    return m_asyncExecutor.submit(new Callable<CopilotError>() {
            public CopilotError call() {
        		if (!CopilotMgr.isActive()) {
        			return new CopilotError(CPError.ILLEGAL_APPLICATION_STATE.ordinal(), "CoPilot has not been started");
        		}
                
                // A null cpStop is forwarded to native unchanged.
                return AddStop(purpose.ordinal(), cpStop, bPreviewRoute);
            }
        });	    
	}	

	/****************************************************************************
     ** addStopsAsync()
     ****************************************************************************
     ** Add multiple stops asynchronously.
     ** @param purpose - Whether to create a new trip or associate the stop with
     **                      an existing trip.
     ** @param cpStops - List of stops.
     ** @param bPreviewRoute - whether to preview the route for the new stop
     **
     ** @param resultListener - The result listener of type CopilotResultListener<CopilotError[]>
     ** for receiving notification of completion of the asynchronous operation.
     *****************************************************************************
     */
    static public void addStopsAsync(final AddStopPurpose           purpose
                                           , final AbstractList<CopilotStop> cpStops
                                           , final boolean                   bPreviewRoute
                                           , final CopilotResultListener<CopilotError[]> resultListener) throws RejectedExecutionException {
        // Same submission-time activity check as addStopAsync. When CoPilot is inactive, the
        // listener is never called.
        if (CopilotMgr.isActive()) {
            m_asyncExecutor.execute(new Runnable() {
                public void run() {
                    // The list is unwrapped on the executor thread, so the task sees any caller
                    // changes to cpStops made before it runs. A null element fails on that thread
                    // and the listener is not called.
                    StopList stopList = new StopList();
                    
                    for (CopilotStop cpStop : cpStops) {
                        stopList.add(cpStop.getStop());
                    }
                    
                    CopilotError[] results = AddStops(purpose.ordinal(), stopList, bPreviewRoute);
                    
                    if (null != resultListener) {
                        resultListener.onDone(results);
                    }
                }
            });
        }
    }      
    
    
	/****************************************************************************
     ** addStopsAsync()
     ****************************************************************************
     ** Add multiple stops asynchronously.
     ** @param purpose - Whether to create a new trip or associate the stop with
     **                      an existing trip.
     ** @param cpStops - List of stops.
     ** @param bPreviewRoute - whether to preview the route for the new stop
     **
     ** @param resultListener - The result listener of type CopilotResultListener<CopilotError[]>
     ** for receiving notification of completion of the asynchronous operation.
     *****************************************************************************
     */
    static public void addStopsAsync(final AddStopPurpose           purpose
                                           , final StopList                  cpStops
                                           , final boolean                   bPreviewRoute
                                           , final CopilotResultListener<CopilotError[]> resultListener) throws RejectedExecutionException {
        if (CopilotMgr.isActive()) {
            m_asyncExecutor.execute(new Runnable() {
                public void run() {                    
                    // cpStops is read when the task runs, not when it is queued.
                    CopilotError[] results = AddStops(purpose.ordinal(), cpStops, bPreviewRoute);
                    
                    if (null != resultListener) {
                        resultListener.onDone(results);
                    }
                }
            });
        }
    }     
    
   
	/****************************************************************************
	 ** AddStopFromGeoUri()
	 ****************************************************************************
	 ** Associate a stop given as a URI with a trip.
	 **
	 ** @param purpose - Whether to create a new trip or associate the stop with
	 ** 						an existing trip.
	 ** @param URI - Universal Resource Identifier. It is URI-decoded before use.
	 **
	 ** @param bPreviewRoute - whether to preview the route for the new stop
	 **
	 ** @return CopilotError - the first reported error, or null if none was reported.
     ****************************************************************************
     */
	 static public CopilotError addStopFromGeoUri(final AddStopPurpose purpose
			  										, final String 		 URI
			  										, final boolean bPreviewRoute)
	{
    	if (!CopilotMgr.isActive()) {
			return new CopilotError(CPError.ILLEGAL_APPLICATION_STATE.ordinal(), "CoPilot has not been started");
		}
		
    	// A single URI becomes a decoded one-element list, so the shared batch native call serves
    	// both forms. A null URI becomes a null list.
    	AbstractList<String> uris = uriToDecodedUriList(URI);
    	CopilotError[] errors = AddStopsFromGeoUris(purpose.ordinal(), uris, bPreviewRoute);    	
    	// Only the first error is returned. A null or empty array counts as no error.
    	return (errors == null || errors.length == 0) ? null : errors[0];
	}
	
	
	/****************************************************************************
	 * PickStopFromGeoUri()
     ****************************************************************************
     * Display PickAddressPage to the location specified by geo_uri.
	 * @param geo_uri - geo uri string.
     ******************************************************************************
     */
	 static public CopilotError pickStopFromGeoUri(final String geo_uri)
	{
    	if (!CopilotMgr.isActive()){
			return new CopilotError(CPError.ILLEGAL_APPLICATION_STATE.ordinal(), "CoPilot has not been started");
		}
		// The native call returns nothing, so null here only means CoPilot was active.
		PickStopFromGeoUri(geo_uri);
    	return null;
	}
	
	
	/****************************************************************************
	 * AddStopFromGeoUriAsync()
	 ****************************************************************************
	 * Add stop from geo uri asynchronously.
	 * @param purpose - Whether to create a new trip or associate the stop with
	 ** 						an existing trip.
	 * @param URI - Universal Resource Identifier. It is URI-decoded before use.
	 ** @param bPreviewRoute - whether to preview the route for the new stop
	 ** @param resultListener - The result listener for receiving notification of completion
	 * of the asynchronous operation.
	 ******************************************************************************
	 */
	 static public void addStopFromGeoUriAsync(final AddStopPurpose   	                  purpose
			  									, final String 		 	  URI
			  									, final boolean 	 	  bPreviewRoute
			  									, final CopilotResultListener<CopilotError> resultListener) throws RejectedExecutionException
	{
		// Activity is checked only at submission. When CoPilot is inactive, the listener never
		// hears back.
		if (CopilotMgr.isActive()) {
			m_asyncExecutor.execute(new Runnable() {
				public void run() {
					// Decoding happens on the executor thread, along the same path as
					// addStopFromGeoUri.
					AbstractList<String> uris = Trip.uriToDecodedUriList(URI);
			    	CopilotError[] errors = Trip.AddStopsFromGeoUris(purpose.ordinal(), uris, bPreviewRoute);
			    	
		            if (null != resultListener) {
		                // The listener gets null for no error, matching the return value of the
		                // synchronous form.
		                if (errors == null || errors.length == 0) {
		                	resultListener.onDone(null);	
		                } else {
		                	resultListener.onDone(errors[0]);
		                } 
		                
		            }
				}
			});
		}
	}

	
	/****************************************************************************
     ** AddStopsFromGeoUris()
     ****************************************************************************
     ** Associate multiple stops specified as geo-loc URIs with a trip.
     **
     ** @param purpose - Whether to create a new trip or associate the stop with
     **                        existing trip.
     ** @param URI - Universal Resource Identifiers. They are URI-decoded before use.
     **
     ** @param bPreviewRoute - whether to preview the route for the new stops
     **
     ** @return CopilotError[] - An array of error objects.
     ****************************************************************************
     */
     static public CopilotError[] addStopsFromGeoUris(final AddStopPurpose     purpose
                                             , final AbstractList<String> URI                     
                                             , final boolean              bPreviewRoute)
    {
        if (!CopilotMgr.isActive()) {
            return new CopilotError[] { new CopilotError(CPError.ILLEGAL_APPLICATION_STATE.ordinal(), "CoPilot has not been started") };
        }        
        
        // Every URI is decoded before the native call. A null list stays null.
        AbstractList<String> decodedUris = urisToDecodedUriList(URI);
        
        return AddStopsFromGeoUris(purpose.ordinal(), decodedUris, bPreviewRoute);        
    }   

     
	 /****************************************************************************
	  * addStopsFromGeoUrisAsync()
	  ****************************************************************************
	  * Add multiple stops from geo uris asynchronously.
	  * @param purpose - Whether to create a new trip or associate the stop with
	  ** 						an existing trip.
	  * @param URI - Universal Resource Identifiers. They are URI-decoded before use.
	  ** @param bPreviewRoute - whether to preview the route for the new stops
	  ** @param resultListener - The result listener of type CopilotResultListener<CopilotError[]>
      * for receiving notification of completion of the asynchronous operation.
	  ******************************************************************************
	  */
	 static public void addStopsFromGeoUrisAsync(final AddStopPurpose              purpose
			  									  , final AbstractList<String> 	  URI
			  									  , final boolean 	 	  		  bPreviewRoute
			  									  , final CopilotResultListener<CopilotError[]> resultListener) throws RejectedExecutionException
	 {
		// Checked only at submission; when CoPilot is inactive, nothing is queued and the listener
		// is not called.
		if (CopilotMgr.isActive()) {
			m_asyncExecutor.execute(new Runnable() {
				public void run() {
					AbstractList<String> uris = Trip.urisToDecodedUriList(URI);
			    	CopilotError[] errors = Trip.AddStopsFromGeoUris(purpose.ordinal(), uris, bPreviewRoute);
			    	
			    	if (null != resultListener) {
		                resultListener.onDone(errors);
		            }
				}
			});
		}
	 }
	
	 
	 /****************************************************************************
	  * addStopsFromGeoUrisAsync()
	  ****************************************************************************
	  * Add multiple stops from geo uris asynchronously.
	  * @param purpose - Whether to create a new trip or associate the stop with
	  ** 						an existing trip.
	  * @param URI - Universal Resource Identifiers. They are URI-decoded before use.
	  ** @param bPreviewRoute - whether to preview the route for the new stops
      **                      
      ** @return Future<CopilotError[]> that can be used to obtain the error
      ** array of the AddStopsFromGeoUris operation.
	  ******************************************************************************
	  */
	 static public Future<CopilotError[]> addStopsFromGeoUrisAsync(final AddStopPurpose             purpose
			  									  , final AbstractList<String> 	  URI
			  									  , final boolean 	 	  		  bPreviewRoute) throws RejectedExecutionException
	 {
	     // This is submitted in any state. The task itself reports an inactive CoPilot as a
	     // one-element error array.
	     return m_asyncExecutor.submit(new Callable<CopilotError[]>() {
            public CopilotError[] call() {
                if (!CopilotMgr.isActive()) {
                    return new CopilotError[] { new CopilotError(CPError.ILLEGAL_APPLICATION_STATE.ordinal(), "CoPilot has not been started") };
                    }
                
                AbstractList<String> decodedUris = Trip.urisToDecodedUriList(URI);
                
                CopilotError[] errors = AddStopsFromGeoUris(purpose.ordinal(), decodedUris, bPreviewRoute);
                
                return errors;
            }
        });
	 }
	
	/****************************************************************************
	 ** RemoveAllStops()
	 ****************************************************************************
	 ** Remove all stops from the trip
	 ******************************************************************************
	 */
	 static public void removeAllStops() {
	     // An inactive state is ignored without any signal.
	     if (CopilotMgr.isActive()) {
	         RemoveAllStops();
	     }
	 }
	
	 
	/****************************************************************************
	 ** getStopList()
	 ****************************************************************************
	 ** Retrieve the Trip's stoplist
	 **
	 ** @param outList - will hold the result (output parameter) 
	 **
	 ** @return CopilotError - null if the stop list was retrieved.
	 ****************************************************************************
	 */	 
	  static public CopilotError getStopList(AbstractList<CopilotStop> outList) {
		   
		  if (!CopilotMgr.isActive()) {
			  return new CopilotError(CPError.ILLEGAL_APPLICATION_STATE.ordinal(), "CoPilot has not been started");
		  }
		  
		  // Native fills plain Stop objects, and each one is wrapped in a new CopilotStop below.
		  StopList stopList = new StopList();
		  CopilotError ret = GetStopList(stopList);
		  
		  // outList is appended to, never cleared, and only on success. On error it is left
		  // exactly as passed in.
		  if (null == ret) {
		      for (Stop stop : stopList) {
		          CopilotStop cpStop = new CopilotStop();
		          cpStop.fillFromStop(stop);
		          outList.add(cpStop);
		      }
		  }
		  
		  return ret;
	  }
	 

	 /****************************************************************************
	  * addStopsAsync()
	  ****************************************************************************
	  * Add stops asynchronously
	  * @param purpose - Whether to create a new trip or associate the stop with
	  * 	an existing trip.
	  * @param cpStops - List of stops
	  * @param bPreviewRoute - whether to preview the route when adding stops
	  **
	  **@return Future<CopilotError[]> to obtain the result of the operation
	  ******************************************************************************
	  */
	 static public Future<CopilotError[]> addStopsAsync(final AddStopPurpose             purpose
			 									        , final AbstractList<CopilotStop>   cpStops
			 									        , final boolean                     bPreviewRoute) 
			 									        	 throws RejectedExecutionException
	 {
	     // Checked inside the task, so the future always completes with an array, even when
	     // CoPilot is inactive.
	     return m_asyncExecutor.submit(new Callable<CopilotError[]>() {
            public CopilotError[] call() {
                if (!CopilotMgr.isActive()) {
                    return new CopilotError[] { new CopilotError(CPError.ILLEGAL_APPLICATION_STATE.ordinal(), "CoPilot has not been started") };
                }
                
                // Unwrapping happens on the executor thread. A null element makes future.get()
                // throw ExecutionException instead of returning errors.
                StopList stopList = new StopList();
                
                for (CopilotStop cpStop : cpStops) {
                    stopList.add(cpStop.getStop());
                }        
                
                return AddStops(purpose.ordinal(), stopList, bPreviewRoute);
            }
        }); 
	 }
	 
	 
	 /****************************************************************************
	  * addStopsAsync()
	  ****************************************************************************
	  * Add stops asynchronously
	  * @param purpose - Whether to create a new trip or associate the stop with
	  * 	an existing trip.
	  * @param cpStops - List of stops
	  * @param bPreviewRoute - whether to preview the route when adding stops
	  **
	  **@return Future<CopilotError[]> to obtain the result of the operation
	  ******************************************************************************
	  */
	 static public Future<CopilotError[]> addStopsAsync(final AddStopPurpose             purpose
			 									        , final StopList            	     cpStops
			 									        , final boolean                     bPreviewRoute) 
			 									        	 throws RejectedExecutionException
	 {
	     // cpStops is read when the task runs, so caller changes made before then are included.
	     return m_asyncExecutor.submit(new Callable<CopilotError[]>() {
            public CopilotError[] call() {
                if (!CopilotMgr.isActive()) {
                    return new CopilotError[] { new CopilotError(CPError.ILLEGAL_APPLICATION_STATE.ordinal(), "CoPilot has not been started") };
                }
                
                return AddStops(purpose.ordinal(), cpStops, bPreviewRoute);
            }
        }); 
	 }
	 
	 
	 /****************************************************************************
	  * addStopFromGeoUriAsync()
	  ****************************************************************************
	  * Add a stop from a geo uri asynchronously.
	  * @param purpose - Whether to create a new trip or associate the stop with
	  * 	an existing trip.
	  * @param URI - Universal Resource Identifier for the stop to add
	  * @param bPreviewRoute - whether to preview the route when adding stops
	  **
	  **@return Future<CopilotError> to obtain the result of the operation. NULL if successful
	  ******************************************************************************
	  */
	 static public Future<CopilotError> addStopFromGeoUriAsync(final AddStopPurpose     purpose
			 															   , final String   		     URI
			 															   , final boolean 	 	 		 bPreviewRoute) 
			 																		  throws RejectedExecutionException
	 {
	     // Checked inside the task. The future holds null when no error was reported.
	     return m_asyncExecutor.submit(new Callable<CopilotError>() {
            public CopilotError call() {
            	if (!CopilotMgr.isActive()) {
            		return new CopilotError(CPError.ILLEGAL_APPLICATION_STATE.ordinal(), "CoPilot has not been started");
            	}
            	
            	AbstractList<String> uris = Trip.uriToDecodedUriList(URI);
		    	CopilotError[] errors = AddStopsFromGeoUris(purpose.ordinal(), uris, bPreviewRoute);
		    	return (errors == null || errors.length == 0) ? null : errors[0];            	
            }
        }); 
	 }
	 
	
	 /****************************************************************************
		 ** static hasDestination()
		 ****************************************************************************
		 ** Returns true if navigating (which includes previewing) a trip to a
		 ** destination.
		 ** @return false if CoPilot is not active, otherwise whether there is a
		 **					destination.
		 ****************************************************************************
*/
	    static public boolean hasDestination() {
	        // Reports false when CoPilot is inactive, whatever the native state.
	        if (!CopilotMgr.isActive()) {
	            return false;
	        } else {
	            return hasDestinationNative();
	        }
	    }
	    
	/****************************************************************************
     ** static latLonAheadOnRoute()
     ****************************************************************************
     ** Gets the latitude/longitude of a location that is a specified number of
     ** minutes ahead of the current position along the current route.
     ** @param iMinutesAhead  How many minutes ahead along the route.
     ** @param outLatLon      Receives the location (output parameter).
     ** @return Null if CoPilot is not active, otherwise the error of the operation.
     ****************************************************************************
*/
    static public CopilotError latLonAheadOnRoute(int iMinutesAhead, CopilotLatLon outLatLon) {
        // Returns null both when CoPilot is inactive and when native reports no error. A null
        // result alone does not show that outLatLon was written.
        if (!CopilotMgr.isActive()) {
            return null;
        } else {
            return latLonAheadOnRouteNative(iMinutesAhead, outLatLon);
        }
    }
	    
	   
	 
	 /****************************************************************************
	  * Adjust a road's priority so that it will be used for the route and/or to display
	  * guidance.
	  * @param params
	  *     The parameters for adjusting the road priority. Can't be null.
	  * @throws IllegalStateException
	  *     If CoPilot is not active.
	  * @throws IllegalArgumentException
	  *     If any of the parameters are invalid.
	  * @throws RuntimeException
	  *     If a problem was encountered setting any one of the road priorities.
	  * @throws Error
	  *     If there was a fatal error.
	  ************************************************************************************************
	  */
	public static void adjustRoadPriority(final AdjustRoadPriorityParams  params)
		throws IllegalStateException
			   ,IllegalArgumentException
			   ,RuntimeException
			   ,Error
	{
		// Failures here are thrown, unlike the stop methods that return CopilotError. A null
		// params throws NullPointerException below.
		if (!CopilotMgr.isActive()) {
			throw new IllegalStateException("CoPilot is not active.");
		}
		List<AdjustableRoad>     roads    = params.getRoads();
		RoadPriority			 priority = params.getPriority();
		
		// Both values are checked before any road is touched, so a null priority leaves every road
		// as it was.
		if (roads == null) {
			throw new IllegalArgumentException("The list of roads cannot be null.");
		} else if (priority == null) {
			throw new IllegalArgumentException("The priority cannot be null.");
		}		
		// Roads are adjusted one at a time in list order, and nothing is undone on failure. If the
		// third of five fails, the first two keep their new priority. An empty list does nothing.
		// A null element throws NullPointerException.
		for (AdjustableRoad road : roads) {
			// Each road gets its own error object, so a code left by an earlier road cannot trip
			// this road's check.
			CopilotError error = new CopilotError();
			
			// A LatLonAsAdjustableRoad may throw IllegalArgumentException from here, with the same
			// partial effect on earlier roads.
			int ret = road.adjustPriority(priority, error);
			
			// A negative return is checked before the error object, so the error's code is not
			// looked at in that case.
			if (ret < 0) {
				throw new Error("Fatal error.");
			}
			if (CPError.NO_ERROR != error.errorCode()) {
				throw new RuntimeException(error.errorDescription());
			}
		}
	}
	
    
	 /****************************************************************************
	  * isCopilotReadyToAddStops()
	  ****************************************************************************
	  * @return true if CoPilot is in a state in which it can accept new stops, false otherwise
	  ******************************************************************************
	  */
	 static public boolean isCopilotReadyToAddStops() {
		// No isActive() check; the native answer is returned in any state.
		return IsCopilotReadyToAddStops();
	 }	 
	    
	    
	 /****************************************************************************
	  * Convert a single URI string to an decoded URI string.
	  * 
	  * @param uri The URI string. It can be null.
	  * 
	  * @return A list containing the decoded format of the specified string, or null
	  * if the string is null.
	  ******************************************************************************
	  */	    
	 private static AbstractList<String> uriToDecodedUriList(final String uri)
	 {
		 // Null in gives null out, not an empty list.
		 AbstractList<String> decodedUris = null;
	     
	     if (null != uri)
	     {            
	         decodedUris = new ArrayList<String>(1);
	         // Uri.decode turns percent escapes back into characters. For example,
	         // "geo:0,0?q=Main%20St" becomes "geo:0,0?q=Main St".
	         String decodedUri = Uri.decode(uri);
	         decodedUris.add(decodedUri);
	     }        

	     return decodedUris;
	 }
	
	 
	 /****************************************************************************
	  * Convert a list of URIs to a list containing the decoded URI strings.
	  * 
	  * @param uris The list of URI strings. It can be null.
	  * 
	  * @return A list containing the decoded format of the specified strings, or null
	  * if the list is null.
	  ******************************************************************************
	  */
	 private static AbstractList<String> urisToDecodedUriList(final AbstractList<String> uris)
	 {
	     ArrayList<String> decodedUris = null;
	     
	     if (null != uris)
	     {            
	         // The output keeps the input's size and order.
	         decodedUris = new ArrayList<String>(uris.size());
	         
	         for (String uri : uris)
	         {
	             String decodedUri = Uri.decode(uri);
	             decodedUris.add(decodedUri);
	         }
	     }
	     
	     return decodedUris;
	 }
	 

	/****************************************************************************
	 ** isReceivingGPSSignal()
	 ****************************************************************************
	 ** Reports if CoPilot is currently receiving GPS signal. 
	 ** @return - true if CoPilot currently has a GPS fix
	 ******************************************************************************
	 */	   
	 static public boolean isReceivingGPSSignal() {
			// No isActive() check; the native answer is returned in any state.
			return DoesCoPilotHaveAGPSFix();
	 }
		 

    //--- private methods (native) ------------------------------------------------------------

	private static native CopilotError AddStop(int purpose, Stop stop, boolean bPreviewRoute);
	/**
	 * StopList is passed wherever this declares AbstractList<Stop>.
	 */
	private static native CopilotError[] AddStops(int purpose, AbstractList<Stop> stops, boolean bPreviewRoute);
	private static native boolean OptimizeStops(boolean bKeepFinalDestination);
	private static native boolean DoesCoPilotHaveAGPSFix();
    private static native boolean IsCopilotReadyToAddStops();
	
	private static native CopilotError[] AddStopsFromGeoUris(int purpose, AbstractList<String> URIs, boolean bPreviewRoute);
	private static native void PickStopFromGeoUri(final String geo_uri);
	private static native void RemoveAllStops();
	
	private static native boolean hasDestinationNative();
    private static native CopilotError latLonAheadOnRouteNative(int iMinutesAhead, CopilotLatLon outLatLon);
	
	private static native CopilotError GetStopList(AbstractList<Stop> o_sl);
	static private native void SetActiveRoutingProfile(RoutingProfile routingProfile);
    static private native void SetActiveTruckRoutingProfile(TruckRoutingProfile routingProfile);
	
    static private native RoutingProfile GetActiveRoutingProfile();
    static private native TruckRoutingProfile GetActiveTruckRoutingProfile();
	/**
	 * Both road natives return a negative value for a fatal failure and write other failures into
	 * error. adjustRoadPriority relies on that split.
	 */
	static private native int AdjustRoadPriorityWithTmcCode(final TmcCodeAsAdjustableRoad road, final RoadPriority priority, CopilotError error);
	static private native int AdjustRoadPriorityWithLatLon(final LatLonAsAdjustableRoad road, final RoadPriority priority, CopilotError error);
	
	//--- private objects ----------------------------------------------------------------------
	
	static ExecutorService	m_asyncExecutor = null;
	
	  // Adjustable road - a class that allows modifications for a specific
	  // type of road to be done (i.e., identifying the road via TMC or lat/lon).
	public static abstract class AdjustableRoad
	{
		//	Allows the priority of a single road to be modified.
		//
		//	priority - The magnitude of the priority change.
		//
		//	error    - An object that holds the error if one occurred.
		//
		//	Returns: < 0 (negative) if a fatal error occurred.
		//
		protected abstract int adjustPriority(final RoadPriority priority, CopilotError error);		
	}
	
	/**
	 * Identify a road object for the adjustment based on the specified TMC.
	 */
	public static class TmcCodeAsAdjustableRoad extends AdjustableRoad
	{
		/**
		 * Null until set. It is not checked in Java before the road goes to native.
		 */
		private String tmcCode = null;
				
		/**
		 * Get the identifying TMC for the road.
		 */
		public String getTmcCode()
		{
			return tmcCode;
		}
		
		/**
		 * Set the identifying TMC for the road.
		 */
		public void setTmcCode(String tmcCode)
		{
			this.tmcCode = tmcCode;
		}
		
		@Override
		protected int adjustPriority(final RoadPriority priority, CopilotError error) {
			// The road object itself goes to native, so the TMC is read at call time.
			return AdjustRoadPriorityWithTmcCode(this, priority, error);
		}
	}
	
	/**
	 * Identify a road object for the adjustment based on the specified lat/lon.
	 */
	public static class LatLonAsAdjustableRoad extends AdjustableRoad
	{
		/**
		 * Optional filters on the road found near latLon. A null Constraints means only the
		 * location is used.
		 */
		public static class Constraints
		{
			// Note: All constraint default properties are null or -1.
			//       So leave these alone if you don't care about them.
			
			private String							streetName;
			private String							routeName;
			private List<AllowedVehicleType>		allowedVehicleTypes;
			private double							vehicleHeight;
			private double							vehicleLength;
			private double							vehicleWidth;
			private double							vehicleWeight;
			private RoadClass						roadClass;
			private RoadSubClass					roadSubClass;
			private TrafficDirectionRoadConstraint	trafficDirection;

			public Constraints()
			{
				streetName          = null;
				routeName          = null;
				allowedVehicleTypes = null;
				// -1.0 marks a dimension as unset, so clearing one again means setting -1.0.
				vehicleHeight       = -1.0;
				vehicleLength       = -1.0;
				vehicleWidth        = -1.0;
				vehicleWeight       = -1.0;
				roadClass           = null;
				roadSubClass        = null;
				trafficDirection    = null;
			}
			
			/**
			 * Get the name of the street.
			 */
			public String getStreetName()
			{
				return streetName;
			}
			
			/**
			 * Set the name of the street.
			 */
			public void setStreetName(String streetName)
			{
				this.streetName = streetName;
			}			
			
			/**
			 * Get the name of the route.
			 */			
			public String getRouteName()
			{
				return routeName;
			}
			
			/**
			    @see getRouteName()
			 */		
			public void setRouteName(String routeName)
			{
				this.routeName = routeName;
			}
			
			/**
			 * The allowed vehicle types.
			 */
			public List<AllowedVehicleType> getAllowedVehicleTypes()
			{
				return allowedVehicleTypes;
			}
			
			/**
			 * The allowed vehicle types.
			 */
			public void setAllowedVehicleTypes(List<AllowedVehicleType> vehicleTypes)
			{
				// The caller's list is kept by reference, so later changes to it show up here.
				this.allowedVehicleTypes = vehicleTypes;
			}
			
			/**
			 * The maximum height for the routable road.
			 */
			public double getVehicleHeight()
			{
				return vehicleHeight;
			}
			
			/**
			 * The maximum height for the routable road.
			 */
			public void setVehicleHeight(double height)
			{
				vehicleHeight = height;
			}
			
			/**
			 * The maximum length for the routable road.
			 */
			public double getVehicleLength()
			{
				return vehicleLength;
			}
			
			/**
			 * The maximum length for the routable road.
			 */
			public void setVehicleLength(double length)
			{
				vehicleLength = length;
			}
			
			/**
			 * The maximum width for the routable road.
			 */
			public double getVehicleWidth()
			{
				return vehicleWidth;
			}
			
			/**
			 * The maximum width for the routable road.
			 */
			public void setVehicleWidth(double width)
			{
				vehicleWidth = width;
			}
			
			/**
			 * The maximum weight for the routable road.
			 */
			public double getVehicleWeight()
			{
				return vehicleWeight;
			}
			
			/**
			 * The maximum weight for the routable road.
			 */
			public void setVehicleWeight(double weight)
			{
				vehicleWeight = weight;
			}
			
			/**
			 * The road class for the routable road.
			 */
			public RoadClass getRoadClass()
			{
				return roadClass;
			}
			
			/**
			 * The road class for the routable road.
			 */
			public void setRoadClass(RoadClass roadClass)
			{
				this.roadClass = roadClass;
			}
			
			/**
			 * The road subclass for the routable road.
			 */
			public RoadSubClass getRoadSubClass()
			{
				return roadSubClass; 
			}
			
			/**
			 * The road subclass for the routable road.
			 */
			public void setRoadSubClass(RoadSubClass roadSubClass)
			{
				this.roadSubClass = roadSubClass;
			}
			
			/**
			 * The traffic direction for the routable road.
			 */
			public TrafficDirectionRoadConstraint getTrafficDirection()
			{
				return trafficDirection;
			}
			
			/**
			 * The traffic direction for the routable road.
			 */
			public void setTrafficDirection(TrafficDirectionRoadConstraint trafficDirection)
			{
				this.trafficDirection = trafficDirection;
			}
		}
		
		private CopilotLatLon latLon = null;
		/**
		 * The 0.0 default is rejected by adjustPriority, so a positive radius must be set before
		 * use.
		 */
		private double cutoffRadius = 0.0;
		private Constraints constraints = null;
				
		/**
		 * The location of the road. Must not be null when adjusting the priority.
		 */
		public CopilotLatLon getLatLon()
		{
			return latLon;
		}
		
		/**
		 * The location of the road. Must not be null when adjusting the priority.
		 */
		public void setLatLon(CopilotLatLon latLon)
		{
			this.latLon = latLon;
		}
		
		/**
		 * The cutoff radius. Must be greater than 0 when adjusting the priority.
		 */
		public double getCutoffRadius()
		{
			return cutoffRadius;
		}
		
		/**
		 * The cutoff radius. Must be greater than 0 when adjusting the priority.
		 */
		public void setCutoffRadius(double cutoffRadius)
		{
			this.cutoffRadius = cutoffRadius;
		}
		
		/**
		 * If null, no other constraints other than the lat and lon are used for the road
		 * on which this location is affected.
		 */
		public Constraints getConstraints()
		{
			return constraints;
		}
		
		/**
		 * If null, no other constraints other than the lat and lon are used for the road
		 * on which this location is affected.
		 */
		public void setConstraints(Constraints constraints)
		{
			this.constraints = constraints;
		}
		
		@Override
		protected int adjustPriority(final RoadPriority priority, CopilotError error) throws IllegalArgumentException
		{
			// Checked before native, so the IllegalArgumentException escapes adjustRoadPriority
			// partway through its loop. A radius of 0.5 passes; 0.0 and -2.0 are rejected.
			if (getLatLon() == null) {
				throw new IllegalArgumentException("The latitude/longitude cannot be null.");
			} else if (0.0 >= getCutoffRadius()) {
				throw new IllegalArgumentException("The cutoff radius must be greater than zero.");
			}
			// A null constraints is forwarded as is.
			return AdjustRoadPriorityWithLatLon(this, priority, error);			
		}
	}
	
	/**
	 * Parameters for the adjustRoadPriority() method.
	 */
	public static class AdjustRoadPriorityParams
	{
		private List<AdjustableRoad> roads	   = null;
		private RoadPriority		 priority = null;
		
		/**
		 * The list of roads to the adjust. The priority change applies to all of the roads.
		 */
		public List<AdjustableRoad> getRoads()
		{
			return roads;
		}
		
		/**
		 * @see getRoads()
		 */
		public void setRoads(List<AdjustableRoad> roads)
		{
			// The list is kept by reference; adjustRoadPriority reads it when called.
			this.roads = roads;
		}
		
		/**
		 * The magnitude of the priority change.
		 */
		public RoadPriority getPriority()
		{
			return priority;
		}
		
		/**
		 * The magnitude of the priority change.
		 */
		public void setPriority(RoadPriority priority)
		{
			this.priority = priority;
		}
	}	
	
	/**
	 * Represents a constraint for a specific road based on its traffic direction.
	 */	
	public static enum TrafficDirectionRoadConstraint
	{
		ONE_WAY,
		TWO_WAY
	}
}
