package com.elrorio.cpik.guidance;

import com.elrorio.cpik.Coordinate;
import com.elrorio.cpik.CopilotGuidanceInfo;
import com.elrorio.cpik.CopilotStop;
import com.elrorio.cpik.CopilotTurnInfo;
import com.elrorio.cpik.Stop;
import com.elrorio.cpik.StopBuilder;
import com.swig.cpik.guidance.SwigBorderCrossData;
import com.swig.cpik.guidance.SwigETAInfo;
import com.swig.cpik.guidance.SwigETTInfo;
import com.swig.cpik.guidance.SwigLaneInfoList;
import com.swig.cpik.guidance.SwigLocation;
import com.swig.cpik.guidance.SwigOverSpeedLimitData;
import com.swig.cpik.guidance.SwigSafetyCamInfo;
import com.swig.cpik.guidance.SwigTruckWarning;
import com.swig.cpik.guidance.SwigTurnInfo;
import com.swig.cpik.trip.SwigStop;

import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Class implementing a listener for guidance update events. In order to listen for guidance events one would need to create a class
 * extending GuidanceListener and override the necessary functions. Any guidance event in CoPilot would result in a signal being sent to all
 * registered listeners and each listener has to define how it is going to handle that particular event.<br>
 * Once the listener has been defined one can register for it using {@link #registerListener(GuidanceListener)}.
 */
public abstract class GuidanceListener {

	/**
	 * 
	 * Signaled when we arrive at a destination.
	 */
	@Deprecated
	public void onArrivedAtDestination() {}
	
	/**
	 * 
	 * Signaled when we arrive at a stop on the route.
	 * The isDestination flag should be used to determine if we have arrived at a destination or
	 * a LOAD/UNLOAD has been encountered.
	 * 
	 * @param isDestination - If true we arrive at our final destination.
	 * @param stop - The CopilotStop that we have arrived at.
	 */
	@Deprecated
	public void onArrivedAtStop( boolean isDestination, CopilotStop stop ) {}
	
	/**
	 * 
	 * Signaled when we arrive at a stop on the route.
	 * The isDestination flag should be used to determine if we have arrived at a destination or
	 * a LOAD/UNLOAD has been encountered.
	 * 
	 * @param isDestination - If true we arrive at our final destination.
	 * @param stop - The Stop that we have arrived at.
	 */
	public void onArrivedAtStop( boolean isDestination, Stop stop ) {}
	
	/**
	 * 
	 * Signaled when a new turn instruction is issued.
	 */
	public void onTurnInstructionEvent( TurnInstruction instruction ) {}
	
	/**
	 * 
	 * Signaled when the current location updates with a new GPS position.
	 */
	public void onPositionUpdate( PositionInfo position ) {}
	
	/**
	 * 
	 * Signaled when approaching a truck warning.
	 */
	public void onTruckWarningUpdate( TruckWarning truckWarning) {}
	
	/**
	 * 
	 * Signaled when approaching a truck warning.
	 */
	@Deprecated
	public void onTruckWarningUpdate( com.elrorio.cpik.TruckWarning truckWarning) {}
	
	/**
	 * 
	 * Signaled when approaching a safety camera.
	 */
	public void onSafetyCamUpdate( SafetyCamera safetyCam) {}
	
	/**
	 * 
	 * Signaled when approaching a safety camera.
	 */
	@Deprecated
	public void onSafetyCamUpdate( com.elrorio.cpik.SafetyCamera safetyCam) {}
	
	/**
	 * 
	 * Signaled when approaching a lane assist area.
	 */
	@Deprecated
	public void onLaneAssistUpdate( LaneAssistInfo laneAssistInfo) {}
	
	/**
	 * 
	 * Signaled when approaching a lane assist area.
	 */
	public void onShowLaneAssist( LaneAssistInfo laneAssistInfo) {}
	
	/**
	 * 
	 * Signaled when no longer approaching a lane assist area.
	 */
	public void onHideLaneAssist() {}
	
	/**
	 * 
	 * Signaled when an ETA change happens.
	 */
	public void onETAChanged( Date newETA) {}
	
	/**
	 * 
	 * Signaled when an ETT update happens.
	 */
	public void onEstimatedTravelTimeUpdated(int iHoursOfTravel, int iMinutesOfTravel) {}
	
	/**
	 * 
	 * Signaled when the distance to destination has been updated.
	 */
	public void onDistanceToDestinationUpdated(double dDistanceToDestination) {}

	/**
	 * 
	 * Signaled when approaching a turn.
	 */
	@Deprecated
	public void onTurnInstructionUpdate( CopilotTurnInfo turnInfo) {}

    /**
     * Signaled with updated guidance info.
     */
    @Deprecated
    public void onGuidanceUpdate(CopilotGuidanceInfo guidanceInfo) {}

	/**
	 * 
	 * Signaled when the current location is exceeding the speed limit.
	 */
	public void onOverSpeedLimitEvent( OverSpeedLimitWarning warning ) {}
	
	/**
	 * 
	 * Signaled when the current location crosses a country border
	 */
	public void onCrossedCountryBorder( Country c ) {}
	
	/**
	 * Called after traffic has been calculated for the current route.
	 */
	public void onTrafficInfoProcessedForCurrentRoute() {}
	
	/**
	 * Called after traffic has been calculated for the alt route.
	 * @param iFavorOfAltRouteETAChangeMinutes ETA change in minutes reported for the alt route
	 */
	public void onTrafficInfoProcessedForAltRoute( int iFavorOfAltRouteETAChangeMinutes ) {}
	
	/**
	 * A copy-on-write list lets register and unregister run while a signal loop is iterating. Each
	 * loop walks a snapshot, so a listener added or removed mid-dispatch only sees the change from
	 * the next signal.
	 */
	private static CopyOnWriteArrayList<GuidanceListener> m_listeners = new CopyOnWriteArrayList<GuidanceListener>();
	
	/**
	 * Registers a listener to receive guidance updates 
	 * @param listener the listener to register
	 * @return true once the listener has been added
	 */
	public static final boolean registerListener( GuidanceListener listener ) {
		// CopyOnWriteArrayList.add always returns true and does not check for duplicates. A
		// listener registered twice is called twice for every event.
		return m_listeners.add( listener );
	}
	
	/**
	 * Unregisters a listener from receiving guidance updates 
	 * @param listener the listener to unregister
	 * @return true for a successful removal or false if the listener hasn't been registered 
	 */
	public static final boolean unregisterListener( GuidanceListener listener ) {
		// This removes only the first matching entry, compared with equals. A listener registered
		// twice needs two unregister calls.
		return m_listeners.remove( listener );
	}
	
	static void signalTruckWarningUpdate( SwigTruckWarning truckWarning) {
		// A listener that throws ends the loop, so listeners after it miss this event.
		for( GuidanceListener l : m_listeners ) {
			// A new wrapper is built for each listener, so one listener's changes to its object
			// cannot reach another's.
			l.onTruckWarningUpdate( new TruckWarning( truckWarning ) );
		}
	}
	
	static void signalTurnInstructionEvent( SwigTurnInfo instruction ) {
		for( GuidanceListener l : m_listeners ) {
			l.onTurnInstructionEvent( new TurnInstruction( instruction ) );
		}
	}
	
	static void signalPositionUpdate( SwigLocation positionInfo ) {
		for( GuidanceListener l : m_listeners ) {
			l.onPositionUpdate( new PositionInfo( positionInfo ) );
		}
	}
	
	static void signalOnShowLaneAssist( SwigLaneInfoList info ) {
		for( GuidanceListener l : m_listeners ) {
			l.onShowLaneAssist( new LaneAssistInfo( info ) );
		}
	}
	
	static void signalOnHideLaneAssist() {
		for( GuidanceListener l : m_listeners ) {
			l.onHideLaneAssist();
		}
	}
	
	static void signalETAChanged( SwigETAInfo newEta ) {
		for( GuidanceListener l : m_listeners ) {
			// Only the raw milliseconds since epoch are used here. GuidanceMgr.getETA also adds
			// the time zone delta, so the two can differ by that delta.
			l.onETAChanged( new Date( newEta.GetMillisecondsSinceEpoch() ) );
		}
	}
	
	static void signalEstimatedTravelTimeUpdated( SwigETTInfo ett ) {
		for( GuidanceListener l : m_listeners ) {
			// Hours and minutes are passed as two separate values, and no total is formed here.
			l.onEstimatedTravelTimeUpdated( ett.getHours(), ett.getMinutes() );
		}
	}
	
	static void signalDistanceToDestinationUpdated( double dDistanceToDestination ) {
		for( GuidanceListener l : m_listeners ) {
			l.onDistanceToDestinationUpdated( dDistanceToDestination );
		}
	}
	
	static void signalSafetyCameraUpdate( SwigSafetyCamInfo camera ) {
		for( GuidanceListener l : m_listeners ) {
			l.onSafetyCamUpdate( new SafetyCamera( camera ) );
		}
	}
	
	/**
	 * The native stop is copied into Java objects before any listener runs, so listeners never
	 * hold the SwigStop.
	 */
	static void signalArrivedAtStop( boolean isDest, SwigStop stop ) {
		// Copy all the values from the SWIG stop into a new Java stop.
		
		StopBuilder stopBuilder = StopBuilder.fromLatLon(new Coordinate( stop.GetLatitude(), stop.GetLongitude() ) );
		stopBuilder.setName(stop.GetName());
		stopBuilder.setCity(stop.GetCity());
		stopBuilder.setCountry(stop.GetCountry());
		stopBuilder.setCounty(stop.GetCounty());
		stopBuilder.setDestinationFlag(stop.GetIsDestination());
		stopBuilder.setPostalCode(stop.GetZip());
		stopBuilder.setState(stop.GetState());
		stopBuilder.setStreetAddress(stop.GetAddress());
		// getStop is called with geocoding disabled, so the stop is built from the fields copied
		// above.
		stopBuilder.disableGeocoding();
		
		try {
			// If getStop throws a GeocodingException, the catch below only prints it, and no
			// listener hears about this arrival.
			Stop retStop = stopBuilder.getStop();
			CopilotStop retDeprecatedStop = new CopilotStop();
			
			// The deprecated stop is filled from the new Stop, so both overloads receive the same
			// values.
			retDeprecatedStop.fillFromStop(retStop);
			
			// Also supply a deprecated version of the stop for backward compatibility
			for( GuidanceListener l : m_listeners ) {
				// Every listener gets both overloads, the new one first. A subclass that overrides
				// both handles each arrival twice.
				l.onArrivedAtStop( isDest, retStop );
				l.onArrivedAtStop( isDest, retDeprecatedStop );
			}
		} catch (GeocodingException e) {
			e.printStackTrace();
		}
	}
	
	static void signalOverSpeedLimitEvent( SwigOverSpeedLimitData overSpeedLimitData ) {
		for( GuidanceListener l : m_listeners ) {
			l.onOverSpeedLimitEvent( new OverSpeedLimitWarning( overSpeedLimitData ) );
		}
	}
	
	static void signalCrossedCountryBorder( SwigBorderCrossData borderCrossData ) {
		for( GuidanceListener l : m_listeners ) {
			l.onCrossedCountryBorder( new Country( borderCrossData ) );
		}
	}
	
	static void signalTrafficInfoForCurrentRoute() {
		for( GuidanceListener l : m_listeners ) {
			l.onTrafficInfoProcessedForCurrentRoute();
		}
	}
	
	static void signalTrafficInfoProcessedForAltRoute( int etaMinutes ) {
		for( GuidanceListener l : m_listeners ) {
			l.onTrafficInfoProcessedForAltRoute( etaMinutes );
		}
	}

	// Callbacks needed to maintain backwards compatibility with older deprecated methods
	private static void signalOnGuidanceUpdate(CopilotGuidanceInfo info) {
	    // Unlike the Swig-based signals, one info object is shared by every listener.
	    for( GuidanceListener l : m_listeners ) {
            l.onGuidanceUpdate(info);
        }
	}
	
	private static void signalTurnInstructionUpdate(CopilotTurnInfo info) {
		for( GuidanceListener l : m_listeners ) {
			l.onTurnInstructionUpdate(info);
		}
	}
	
	private static void signalLaneAssistEvent(LaneAssistInfo info) {
		for( GuidanceListener l : m_listeners ) {
			l.onLaneAssistUpdate(info);
		}
	}
	
	private static void signalArrivedAtDestination() {
		for( GuidanceListener l : m_listeners) {
			l.onArrivedAtDestination();
		}
	}
	
	/**
	 * These overloads take the deprecated com.elrorio.cpik types. They dispatch to the deprecated
	 * listener methods, not the guidance-package ones.
	 */
	private static void signalSafetyCameraUpdate(com.elrorio.cpik.SafetyCamera info) {
		for(GuidanceListener l : m_listeners) {
			l.onSafetyCamUpdate(info);
		}
	}
	
	private static void signalTruckWarningUpdate(com.elrorio.cpik.TruckWarning info) {
		for( GuidanceListener l : m_listeners) {
			l.onTruckWarningUpdate(info);
		}
	}
	// End backwards compatible callbacks
}
