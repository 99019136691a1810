package com.elrorio.cpik.guidance;

import android.location.Location;

import com.elrorio.cpik.Coordinate;
import com.elrorio.cpik.CopilotException;
import com.elrorio.cpik.CopilotMgr;
import com.swig.cpik.CPIKGlobals;
import com.swig.cpik.guidance.SwigETAInfo;
import com.swig.cpik.guidance.SwigLaneInfoList;
import com.swig.cpik.guidance.SwigLocation;
import com.swig.cpik.guidance.SwigRoad;
import com.swig.cpik.guidance.SwigSafetyCamInfo;
import com.swig.cpik.guidance.SwigTMCList;
import com.swig.cpik.guidance.SwigTurnInfo;
import com.swig.cpik.trip.SwigLocationCoordinate;
import com.swig.cpik.trip.SwigLocationCoordinateList;

import java.util.ArrayList;
import java.util.Date;

/**
 * GuidanceMgr allows control over all navigation guidance provided by CoPilot. The GuidanceMgr contains static functions to query position,
 * query turn instructions, or get the GPS device.
 *
 */
public class GuidanceMgr {

    /**
     * This is the config section shared by every setting key below. Keys are looked up by exact
     * string, so renaming any of them changes which stored setting is read or written.
     */
    private static final String USER_SETTINGS = "User Settings";

    private static final String CHEVRON_DISPLAY = "ChevronDisplaySetting";
    
    public static final int NO_SPEED_LIMIT = 255;
    
    private static final String EARLY_TURN_WARNING_SWITCH = "Cutoff4";
    private static final String FAR_TURN_WARNING_SWITCH = "Cutoff3";
    private static final String NEAR_TURN_WARNING_SWITCH = "Cutoff1";
    
    private static final String TURN_RESTRICTIONS = "DisplayTurnRestrictions";
    private static final String CLEAR_TURN = "ShowRealityView";
    
    private static final String CLEAR_TURN_HIGHWAY = "RealityViewOnlyOnHighways";
    
    /**
     * The setters and getters for this key and the hide key pass the int through unchanged. No
     * scaling happens in this class.
     */
    private static final String CLEAR_TURN_SHOW_DISTANCE = "ClearTurnViewDistanceX10";
    
    private static final String CLEAR_TURN_HIDE_DISTANCE = "ClearTurnViewHideDistanceX10";
    
    private static final String SECOND_TURN = "ShowSecondTurn";
    
    /**
     * The static field keeps the sender reachable after its native pointer has been handed out by
     * getCBSender.
     */
    private static GuidanceCBSender mGuidanceCBSender = null;
    /**
     * This is created lazily by getGPSDevice and then reused for every later call.
     */
    private static GPSDevice mGPSDevice = null;

    /**
     * Get the information for the current road
     * 
     * @return a Road object which contains the information for the current road, or null if CoPilot is not active
     */
    public static Road getCurrentRoad() {
    	// Returns null when CoPilot is inactive, instead of throwing like the other getters.
    	Road ret;
    	if( !CopilotMgr.isActive() )
    		ret = null;
    	else {
    		SwigRoad swigRoad = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetGuidanceMgr().GetCurrentRoadInfo();
    		// Road must copy what it needs in its constructor, because the native road is deleted
    		// on the next line.
    		ret = new Road( swigRoad );
    		swigRoad.delete();
    	}
    	return ret; 
    }

    
	/**
	 * Getting a list of coordinates along the route.
	 * 
	 * @param bFromCurrentPosition - If true the list of coordinates is taken from the current position.
	 * @param dLookAhead - The distance ahead for which to return coordinates.
	 * @param dGranularity - The granularity of the returned coordinates.
	 * @return The coordinates of the route.
	 * @throws CopilotException
	 *             when CoPilot has not been started. 
	 */
	public static ArrayList<Coordinate> getRouteCoordinates(boolean bFromCurrentPosition,
			double dLookAhead, double dGranularity)
			throws CopilotException {
		ArrayList<Coordinate> latLonList = new ArrayList<Coordinate>();
		// Throws before any native call; the empty list allocated above is then discarded.
		if (!CopilotMgr.isActive())
			throw new CopilotException("CoPilot has not been started");
		SwigLocationCoordinateList coordinateList = CPIKGlobals.GetCPIKGlobals().GetCPIK()
				.GetGuidanceMgr().GetRouteCoordinateList(bFromCurrentPosition,
						dLookAhead, dGranularity);
		// Count is a long but the index is an int. Counts above Integer.MAX_VALUE would stop the
		// loop from terminating correctly.
		long swigListCount = coordinateList.Count();
		for (int i = 0; i < swigListCount; i++) {
			SwigLocationCoordinate swigLocCoord = coordinateList.Get(i);
			Coordinate coordinate = new Coordinate(swigLocCoord.GetLatitude(), swigLocCoord.GetLongitude());
			latLonList.add(coordinate);
			
			// Each element is deleted right after its latitude and longitude are copied, and the
			// list itself is deleted after the loop.
			swigLocCoord.delete();
		}
		coordinateList.delete();
		return latLonList;
	}

    /**
     * Getting a list of TMC codes which pin the road from beginning to end .
     * 
     * @return a list of TMC code
     * @throws CopilotException  when CoPilot has not been started. 
     */
    public static ArrayList<String> getRouteTmcCodes() throws CopilotException {
    	if( !CopilotMgr.isActive() )
    		throw new CopilotException("CoPilot has not been started");
        // The no-argument form always filters out duplicates.
        return getRouteTmcCodes( true );
    }
    

    /**
     * Getting a list of TMC codes which pin the road from beginning to end .
     * 
     * @param removeDuplicates false: the returning list of TMC codes contains duplicates,   true: duplicates are filtered out. 
     * @return a list of TMC code
     * @throws CopilotException when CoPilot has not been started. 
     */
    public static ArrayList<String> getRouteTmcCodes( boolean removeDuplicates ) throws CopilotException {
    	ArrayList<String> retTMCList = new ArrayList<String>();
    	if( !CopilotMgr.isActive() )
    		throw new CopilotException("CoPilot has not been started");
    	SwigTMCList tmcList = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetGuidanceMgr().GetTMCList(removeDuplicates);
    	// The strings are added as returned, with no further filtering here. The list is deleted
    	// only after every code has been copied.
    	long swigListCount = tmcList.Count();
    	for( int i= 0; i< swigListCount; i++ ) {
    		retTMCList.add( tmcList.Get( i ) );
    	}
    	tmcList.delete();
    	return retTMCList;
    }

    /**
     * Retrieve the next turn instruction
     * 
     * @return a turn instruction;
     * @throws CopilotException when CoPilot has not been started. 
     */
    public static TurnInstruction getTurnInstruction() throws CopilotException {
    	if( !CopilotMgr.isActive() )
    		throw new CopilotException("CoPilot has not been started");
		SwigTurnInfo swigTurnInfo = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetGuidanceMgr().GetTurnInstructionEvent();
		// TurnInstruction must copy its data in the constructor, because the native info is
		// deleted right after.
		TurnInstruction retTurnInstruction = new TurnInstruction( swigTurnInfo );
		swigTurnInfo.delete();
		return retTurnInstruction;	
    }

    /**
     * Retrieve the Lane Assist information.
     * 
     * @return the lane assist object containing all the information. 
     * @throws CopilotException when CoPilot has not been started. 
     */
    public static LaneAssistInfo getLaneAssist() throws CopilotException {
    	if( !CopilotMgr.isActive() )
    		throw new CopilotException("CoPilot has not been started");
        SwigLaneInfoList swigLaneList = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetGuidanceMgr().GetLaneAssistInfo();
        // LaneAssistInfo copies from the native list before it is deleted below.
        LaneAssistInfo retLaneAssistInfo = new LaneAssistInfo( swigLaneList );
        swigLaneList.delete();
        return retLaneAssistInfo;
    }


    /**
     * Returns the current safety camera information.
     * 
     * @return the safety camera object. 
     * @throws CopilotException when CoPilot has not been started. 
     */
    public static SafetyCamera getCurrentSafetyCamera() throws CopilotException {
    	if( !CopilotMgr.isActive() )
    		throw new CopilotException("CoPilot has not been started");
        SwigSafetyCamInfo swigSafetyCamera = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetGuidanceMgr().GetSafetyCameraInfo();
        // SafetyCamera copies from the native info before it is deleted below.
        SafetyCamera retSafetyCam =  new SafetyCamera( swigSafetyCamera );
        swigSafetyCamera.delete();
        return  retSafetyCam;
    }

    /**
     * Getting the GPS device that CoPilot is currently using.
     * 
     * @return the device, or null if CoPilot is not active. 
     */
    public static GPSDevice getGPSDevice() {
    	GPSDevice device;
        // This returns null when inactive even if a device was cached earlier. The cached device
        // is kept and returned again once CoPilot is active.
        if(!CopilotMgr.isActive())  device = null;
        else {
        	// The device is only created on the first call made while active, and later calls
        	// reuse it.
        	if( mGPSDevice == null ) mGPSDevice = new GPSDevice();
        	device = mGPSDevice;
        }
        return device;
    }
    
    /**
     * Getting the current position.
     * 
     * @return the current location object
     * @throws CopilotException when CoPilot has not been started.
     */
    public static PositionInfo getCurrentPosition() throws CopilotException {
    	if( !CopilotMgr.isActive() )
    		throw new CopilotException("CoPilot has not been started");
        SwigLocation swigLocation = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetGuidanceMgr().GetCurrentLocation();
        // PositionInfo copies from the native location before it is deleted below.
        PositionInfo posInfo = new PositionInfo( swigLocation );
        swigLocation.delete();
        return posInfo;
    }

    /**
     * Retrieve the current ETA
     * 
     * @return the current ETA
     * @throws CopilotException when CoPilot has not been started. 
     */
    public static Date getETA() throws CopilotException {
    	if( !CopilotMgr.isActive() )
    		throw new CopilotException("CoPilot has not been started");
    	SwigETAInfo swigETAInfo = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetGuidanceMgr().GetETA();
    	// adjust for the local timezone
    	long milliSecondsSinceEpoch = swigETAInfo.GetMillisecondsSinceEpoch();
    	// The time zone delta is added to the epoch milliseconds. For example, 1,000,000 ms with a
    	// delta of -3,600,000 ms gives a Date 3,600,000 ms earlier. The signalled ETA in
    	// GuidanceListener does not add this delta.
    	milliSecondsSinceEpoch += swigETAInfo.GetTimeZoneDeltaInMilliseconds();
    	Date retDate = new Date( milliSecondsSinceEpoch );
    	swigETAInfo.delete();
    	return retDate;
    }

    /**
     * Retrieve the distance to destination
     * 
     * @return the distance to destination
     * @throws CopilotException when CoPilot has not been started. 
     */
    public static double getDistanceToDestination() throws CopilotException {
    	if( !CopilotMgr.isActive() )
    		throw new CopilotException("CoPilot has not been started");
    	// The value is returned as the native manager gives it, with no conversion.
    	return CPIKGlobals.GetCPIKGlobals().GetCPIK().GetGuidanceMgr().GetDistanceToDestination();
    }

    /**
     * Sets the chevron display setting.
     * 
     * @param value Chevron display setting to be set to.
     */
    public static void setChevronDisplaySetting  (ChevronDisplayType value)
    {
        if (CopilotMgr.isActive())
        {
            // This does nothing when CoPilot is inactive, so the setting is not stored for later.
            CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigSetIntVal(USER_SETTINGS, CHEVRON_DISPLAY, value.getIntValue());
        }
    }

    /**
     * Gets the chevron display setting.
     * 
     * @return Current chevron display setting.
     */
    public static ChevronDisplayType getChevronDisplaySetting  ()
    {
    	// NONE is returned when inactive, so callers cannot tell inactive apart from a stored
    	// NONE.
    	if (!CopilotMgr.isActive())
            return ChevronDisplayType.NONE;
        else
            return ChevronDisplayType.getChevronDisplayTypeFromInt(
                    CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigGetIntVal(USER_SETTINGS, CHEVRON_DISPLAY));
    }

    /**
     * Sets whether or not the Early Turn Warning should be played
     * 
     * @param enable true to enable the warning, false to disable
     */
    public static void enableEarlyTurnWarning( boolean enable ) {
    	// Like every setter below, this is silently ignored when CoPilot is inactive.
    	if( CopilotMgr.isActive() ) CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigSetBoolVal( USER_SETTINGS, EARLY_TURN_WARNING_SWITCH, enable );
    }

    /**
     * Gets the enable status of the Early Turn Warning
     * 
     * @return Indicates if the warning is enabled
     */
    public static boolean isEarlyTurnWarningEnabled( ) {
    	// Like the other boolean getters, this returns false when inactive. A false result
    	// therefore does not prove the setting is off.
    	if( !CopilotMgr.isActive() ) return false;
 	   return CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigGetBoolVal( USER_SETTINGS, EARLY_TURN_WARNING_SWITCH );
    }    
    
    /**
     * Sets whether or not the Far Turn Warning should be played
     * 
     * @param enable true to enable the warning, false to disable
     */
    public static void enableFarTurnWarning( boolean enable ) {
    	if( CopilotMgr.isActive() ) CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigSetBoolVal( USER_SETTINGS, FAR_TURN_WARNING_SWITCH, enable );
    }

    /**
     * Gets the enable status of the Far Turn Warning
     * 
     * @return Indicates if the warning is enabled
     */
    public static boolean isFarTurnWarningEnabled( ) {
    	if( !CopilotMgr.isActive() ) return false;
 	   return CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigGetBoolVal( USER_SETTINGS, FAR_TURN_WARNING_SWITCH );
    }
    
    /**
     * Sets whether or not the Near Turn Warning should be played
     * 
     * @param enable true to enable the warning, false to disable
     */
    public static void enableNearTurnWarning( boolean enable ) {
    	if( CopilotMgr.isActive() ) CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigSetBoolVal( USER_SETTINGS, NEAR_TURN_WARNING_SWITCH, enable );
    }

    /**
     * Gets the enable status of the Near Turn Warning
     * 
     * @return Indicates if the warning is enabled
     */
    public static boolean isNearTurnWarningEnabled( )
    {
    	if( !CopilotMgr.isActive() ) return false;
 	   return CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigGetBoolVal( USER_SETTINGS, NEAR_TURN_WARNING_SWITCH );
    }
    
    /**
     * Turn on displaying turn restrictions
     *
     * @param bEnable    true to enable turn restrictions
     */
    public static void enableTurnRestrictions( boolean bEnable ) {
        if( CopilotMgr.isActive() ) CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigSetBoolVal( USER_SETTINGS, TURN_RESTRICTIONS, bEnable );
    }

    /**
     * Turn on clear turn view
     *
     * @param blEnable    true to enable clear turn view
     */
    public static void enableClearTurnView( boolean blEnable ) {
        if( CopilotMgr.isActive() ) CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigSetBoolVal( USER_SETTINGS, CLEAR_TURN, blEnable );
    }
    
    /**
     * If enabled then clear turn view will only be shown on highway turns
     *
     * @param blEnable    true to only enable clear turn view on highway turns
     */
    public static void enableClearTurnViewOnlyHighways( boolean blEnable ) {
        if( CopilotMgr.isActive() ) CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigSetBoolVal( USER_SETTINGS, CLEAR_TURN_HIGHWAY, blEnable );
    }
    
    /**
     * Sets the distance from the next junction to draw clear turn instructions
     *
     * @param iDistance    distance from next junction to draw clear turn instruction
     */
    public static void setClearTurnInstructionDrawDistance( int iDistance ) {
        // iDistance is stored as given, with no range check and no scaling.
        if( CopilotMgr.isActive() ) CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigSetIntVal( USER_SETTINGS, CLEAR_TURN_SHOW_DISTANCE, iDistance );
    }
    
    /**
     * Sets the distance after a junction to continue drawing clear turn instructions
     *
     * @param iDistance    distance after the next junction to continue drawing clear turn instruction
     */
    public static void setClearTurnInstructionHideDistance( int iDistance ) {
        if( CopilotMgr.isActive() ) CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigSetIntVal( USER_SETTINGS, CLEAR_TURN_HIDE_DISTANCE, iDistance );
    }
    
    /**
     * If enabled then the turn after the next turn will be shown.
     *
     * @param bEnable    true to show turn after the next
     */
    public static void showTurnAfterNext( boolean bEnable ) {
        if( CopilotMgr.isActive() ) CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigSetBoolVal( USER_SETTINGS, SECOND_TURN, bEnable );
    }


    /**
     * is displaying turn restrictions switched on?
     *
     * @return  always false if turn restrictions are not available
     */
    public static boolean isTurnRestrictionEnabled( ) {
        if( !CopilotMgr.isActive() ) return false;
        return CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigGetBoolVal( USER_SETTINGS, TURN_RESTRICTIONS );
    }


    /**
     * is displaying clear turn view switched on?
     *
     * @return  always false if clear turn view is not available
     */
    public static boolean isClearTurnViewEnabled( ) {
    	if( !CopilotMgr.isActive() ) return false;
    	return CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigGetBoolVal( USER_SETTINGS, CLEAR_TURN );
    }

    /**
     * Will clear turn views only be enabled on highway turns?
     *
     * @return  always false if clear turn view is not available or not on highway only mode
     */
    public static boolean isClearTurnViewEnabledOnlyForHighways( ) {
        if( !CopilotMgr.isActive() ) return false;
        return CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigGetBoolVal( USER_SETTINGS, CLEAR_TURN_HIGHWAY );
    }

    
    /**
     * Get the distance from the next junction a clear turn instruction will be drawn.
     *
     * @return  -1 if clear turn instructions are not available otherwise the distance from the next junction
     *  to draw the instruction.
     */
    public static int getClearTurnInstructionDrawDistance( ) {
        // -1 is returned only when inactive. Otherwise the stored int is returned unchanged.
        if( !CopilotMgr.isActive() ) return -1;
        return CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigGetIntVal( USER_SETTINGS, CLEAR_TURN_SHOW_DISTANCE );
    }

    /**
     * Get the distance after the next junction a clear turn instruction will be hidden.
     *
     * @return  -1 if clear turn instructions are not available otherwise the distance after the next junction
     *  to hide the instruction.
     */
    public static int getClearTurnInstructionHideDistance( ) {
        if( !CopilotMgr.isActive() ) return -1;
        return CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigGetIntVal( USER_SETTINGS, CLEAR_TURN_HIDE_DISTANCE );
    }
    
    /**
     * Get the setting of the turn after next.  If enabled then the turn after the next turn will be shown.
     * @return True or False will be returned.
     */
    public static boolean isTurnAfterNextEnabled() {
        if( !CopilotMgr.isActive() ) return false;
        return CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigGetBoolVal( USER_SETTINGS, SECOND_TURN );
    }
    
    /**
     * Suspend or resume route navigation.
     * 
     */
    public static void suspendNavigation( boolean bSuspend ) {
    	// True disables the navigation timer and false re-enables it. The call is ignored when
    	// inactive.
    	if( CopilotMgr.isActive() )
    		CPIKGlobals.GetCPIKGlobals().GetCPIK().GetGuidanceMgr().DisableNavTimer( bSuspend );
    }


    private static SwigLocation AndroidLocationToSwigLocation(Location location)
    {
        // This allocates a new native location that the caller owns and must delete.
        SwigLocation swigLocation = new SwigLocation();
     
        swigLocation.SetLongitude(location.getLongitude());
        swigLocation.SetLatitude(location.getLatitude());
        swigLocation.SetAltitude(location.getAltitude());
        swigLocation.SetSpeed(location.getSpeed());
        // The Android bearing is stored as the heading.
        swigLocation.SetHeading(location.getBearing());
        // Location.getTime is UTC milliseconds since epoch, and it is passed through unchanged.
        swigLocation.SetTimestamp(location.getTime());
        
        return swigLocation;
    }
   
    // Creates the guidance callback sender and returns its native pointer
    private static long getCBSender()
    {
        // Each call creates a new sender and replaces the stored one. The previous sender loses
        // its last reference here.
        mGuidanceCBSender = new GuidanceCBSender();
        // The raw native pointer is returned, and mGuidanceCBSender keeps its Java owner alive.
        return GuidanceCBSender.getCPtr( mGuidanceCBSender );
    }
}
