package com.elrorio.cpik.guidance;

import android.location.Location;

import com.elrorio.copilot.CopilotApplication;
import com.elrorio.cpik.CopilotError;
import com.elrorio.cpik.CopilotLatLon;
import com.elrorio.cpik.CopilotMgr;
import com.elrorio.cpik.CopilotTurnInfo;

import java.util.AbstractList;
import java.util.Date;

/**
 * @deprecated
 */
@Deprecated
public class Guidance{

	/**
	 * Every setting getter and setter below reads or writes this config section through
	 * CopilotApplication. None of them checks CopilotMgr.isActive(), unlike the engine queries.
	 */
	private static final String USER_SETTINGS = "User Settings";
	private static final String CHEVRON_DISPLAY = "ChevronDisplaySetting";
	private static final String NEAR_TURN_WARNING_SWITCH = "Cutoff1";
	private static final String FAR_TURN_WARNING_SWITCH = "Cutoff3";
	private static final String EARLY_TURN_WARNING_SWITCH = "Cutoff4";
	private static final String TURN_RESTRICTIONS = "DisplayTurnRestrictions";
	private static final String CLEAR_TURN = "ShowRealityView";
	private static final String CLEAR_TURN_HIGHWAY = "RealityViewOnlyOnHighways";
	/**
	 * The setter stores iDistance under this key exactly as given; no scaling is applied in this
	 * class.
	 */
	private static final String CLEAR_TURN_SHOW_DISTANCE = "ClearTurnViewDistanceX10";
	private static final String CLEAR_TURN_HIDE_DISTANCE = "ClearTurnViewHideDistanceX10";
	private static final String SECOND_TURN = "ShowSecondTurn";
	
	/**
	 * Equals 255.
	 */
	public static final int NO_SPEED_LIMIT = 0x00FF;

	/**
	 * <p>Returns the current link we are on</p><br/>
	 * @return int the ID of the current link, -1 if none
	 * @deprecated
	 * @see #getLink()
	 * @see #roadInfo(int,int)
	 */
	@Deprecated public static int getCurrentLink()
	{
		// When CoPilot is inactive this returns -1 without calling into native code, the same
		// value the native side uses for "no link".
		if (!CopilotMgr.isActive())
			return -1;
		
		return getLink();
	}
	
	/**
	 * <p>Get the current grid we are on</p><br/>
	 * @return int the ID of the current grid, -1 if CoPilot is not active
	 * @deprecated
	 * @see #getCurrentLink()
	 * @see #getGrid()
	 * @see #roadInfo(int link, int grid)
	 */
	@Deprecated public static int getCurrentGrid()
	{
		// When CoPilot is inactive this returns -1 without calling into native code.
		if (!CopilotMgr.isActive())
			return -1;
		
		return getGrid();
	}
	
	/**
	 * <p>Returns information about a specific road.</p><br/>
	 * @param link the link number
	 * @param grid the grid number
	 * @return Road object with information about the road
	 * @deprecated
	 */
	@Deprecated public static Road roadInfo(int link, int grid)
	{
		// A Road is always returned, never null. If CoPilot is inactive its fields keep their
		// constructor defaults, because the native fill is skipped.
		Road ret = new Road();
		
		if (CopilotMgr.isActive())
			getRoadInfo(ret, link, grid);
		
		return ret;
	}

	/**
	 * Not deprecated, and unlike roadInfo this returns null rather than an empty Road when CoPilot
	 * is inactive.
	 */
	public static Road getCurrentRoad()
	{
		Road ret = null;

		if (CopilotMgr.isActive())
			ret = getCurrentCopilotRoad();

		return ret;
	}

	/**
	 * <p>Returns the truck specific information about a specific road.</p><br/>
	 * @param link the link number
	 * @param grid the grid number
	 * @return Road object with truck specific information about the road
	 * @deprecated
	 */
	@Deprecated public static TruckRoad truckRoadInfo(int link, int grid)
	{
		// A TruckRoad is always returned, never null. When CoPilot is inactive it stays unfilled.
		TruckRoad ret = new TruckRoad();
		
		if (CopilotMgr.isActive())
			getTruckRoadInfo(ret, link, grid);
		
		return ret;
	}
	
	/**
	 * Gets the lat/long points that represent the current calculated route.
	 * @param outRouteList The list reference to hold the lat/long points
	 * @param bFromCurrentPosition true if route should start from the current position
	 * else the real start pos of it is returned
	 * @param dLookAhead the number of miles of route to return starting from the current
	 * position.  -1 would have undetermined behavior. If you use 0 or we are not on the 
	 * route you will get back an empty list.
	 * @param dGranularity the sampling granularity in miles, i.e. 0.1 would result
	 * in points .1 miles along the route.  If 0 you will get every lat/lon
	 * @return CopilotError error object
	 * @deprecated
	 */
	@Deprecated public static CopilotError routeCoordinates(final AbstractList<CopilotLatLon> outRouteList, boolean bFromCurrentPosition, double dLookAhead, double dGranularity)
	{
		// When inactive, outRouteList is left untouched and the error code is the ordinal of
		// ILLEGAL_APPLICATION_STATE.
		if (!CopilotMgr.isActive())
			return new CopilotError(CopilotError.CPError.ILLEGAL_APPLICATION_STATE.ordinal(),"CoPilot has not been started");
		
		return getRouteCoordinates(outRouteList, bFromCurrentPosition, dLookAhead, dGranularity);
	}
	
	/**
	 * <p>Gets the current primary route TMC codes, with duplicates removed.</p><br/>
	 * <p>If not on route, there will be no codes.</p><br/>
	 * @param outTmcCodeList The list to hold the TMC codes
	 * @return CopilotError returns any error given when running method
	 * @deprecated
	 */
	@Deprecated public static CopilotError routeTmcCodes(final AbstractList<String> outTmcCodeList)
	{
		if (!CopilotMgr.isActive())
			return new CopilotError(CopilotError.CPError.ILLEGAL_APPLICATION_STATE.ordinal(),"CoPilot has not been started");
		
		// Delegates with removeDuplicates set to true. The overload repeats the active check, so
		// this early return only saves a call.
		return routeTmcCodes(outTmcCodeList, true);
	}
	
	/**
	 * <p>Gets the current primary route TMC codes.</p><br/>
	 * <p>If not on route, there will be no codes.</p><br/>
	 * @param outTmcCodeList The list to hold the TMC codes
	 * @param removeDuplicates whether or not duplicate TMC codes are removed
	 * @return CopilotError returns any error given when running method
	 * @deprecated
	 */
	@Deprecated public static CopilotError routeTmcCodes(final AbstractList<String> outTmcCodeList, boolean removeDuplicates)
	{
		if (!CopilotMgr.isActive())
			return new CopilotError(CopilotError.CPError.ILLEGAL_APPLICATION_STATE.ordinal(),"CoPilot has not been started");
		
		return getRouteTmcCodes(outTmcCodeList, removeDuplicates);
	}
	
	/**
	 * <p>Allows increase or decrease of the priority of certain roads in order to limit or
	 * increase their likelihood of being routed over.</p><br/>
	 * @param tmcList a list of strings with TMC codes
	 * @param priority the priority to adjust road to.
	 * @deprecated
	 */
	@Deprecated public static void adjustRoadPriority(AbstractList<String> tmcList, RoadPriority priority, CopilotError error)
	{
		// When CoPilot is inactive, error is not written, so it keeps whatever the caller put in
		// it. The int returned by the native call is discarded; the outcome reaches the caller
		// only through error.
		if (CopilotMgr.isActive())
			AdjustRoadPriority(tmcList, priority, error);
	}
	
	/**
	 * <p>Priority of road when using for routing.</p>
	 * @deprecated
	 */
	@Deprecated public static enum RoadPriority
	{
		/**
		 * These native IDs are neither ordinals nor in priority order (HIGH 2, LOW 16, VERY_LOW
		 * 1). Reordering the constants does not change them, but editing a value does.
		 */
		HIGH_PRIORITY(2),
		LOW_PRIORITY(0x0010),
		VERY_LOW_PRIORITY(1);
		
		// Member Data
		int mNativeID;
		
		// Constructor
		RoadPriority(int nativeID)
		{
			mNativeID = nativeID;
		}
		
		// Methods
		int getNativeID()
		{
			return mNativeID;
		}
	}
	
	/**
	 * <p>Returns information about the next turn.</p><br/>     
	 * @return CopilotTurnInfo structure contains information about the next turn
	 * @deprecated
	 */
	@Deprecated public static CopilotTurnInfo turnInstruction()
	{	
		// When inactive this returns a default-constructed CopilotTurnInfo rather than null, so
		// callers need no null check.
		if (!CopilotMgr.isActive())
			return new CopilotTurnInfo();
		
		return getTurnInfo();
	}
	
	/**
	 * <p>Returns information about the lane assist for the upcoming maneuver</p><br/>     
	 * @return LaneAssistInfo structure contains information about the lane assist data
	 * @deprecated
	 */
	@Deprecated public static LaneAssistInfo laneAssist()
	{	
		// When inactive this returns a default-constructed LaneAssistInfo rather than null.
		if (!CopilotMgr.isActive())
			return new LaneAssistInfo();
		
		return getLaneAssistInfo();
	}
	
	/**
	 * <p>Returns information about the upcoming safety camera warnings.</p><br/>     
	 * @return SafetyCamera structure describing the safety camera
	 * @deprecated
	 */
	@Deprecated public static com.elrorio.cpik.SafetyCamera safetyCamera()
	{
		// When inactive this returns a default-constructed SafetyCamera rather than null.
		if (!CopilotMgr.isActive())
			return new com.elrorio.cpik.SafetyCamera();
		
		return getSafetyCameraEvent();
	}
	
	/**
	 * <p>Sets the engine in "external" mode to ignore the internal position provider.</p><br/>
	 * from "embedded" mode to "external" mode
	 * @deprecated
	 */
	@Deprecated public static void prepareForExternalGPSLocations()
	{		
		// When CoPilot is inactive this is a silent no-op; the mode is not switched.
		if (CopilotMgr.isActive())
			prepareForExternalLocations();
	}

	/**
	 * <p>Puts the engine back into "embedded" mode to receive GPS position from the internal position provider.</p><br/>
	 * from "external" mode to "embedded" mode
	 * @deprecated
	 */
	@Deprecated public static void finishExternalGPSLocations()
	{		
		// When CoPilot is inactive this is a silent no-op.
		if (CopilotMgr.isActive())
			finishExternalLocations();
	}
	
	/**
	 * <p>Sends a GPS Location from the external provider.</p><br/>
	 * We recommend sending the RAW unsnapped GPS coordinates
	 * @param position an Android Location object
	 */
	@Deprecated public static void sendGPSLocation(Location position, CopilotError error)
	{
		// When CoPilot is inactive, error is left exactly as the caller passed it in.
		if (CopilotMgr.isActive())
		{
			CopilotError apiRet = sendGPSLocation_deprecated(position);
			// Copies the native result into the caller's error object, which is the only way this
			// void method reports failure.
			error.fill(apiRet);
		}
	}
	
	/**
	 * <p>Sends an NMEA sentence from the external provider.</p><br/>
	 * Sentences should be in the standard GPS NMEA format specified by the National Marine Electronics
	 * Association.
	 * 
	 * "$GPGGA" for example is the string to notify the calling application that the sentence is GPS data
	 *  and adheres to the GGA format
	 * @param sentence string containing the sentence to send
	 */
	@Deprecated public static void sendNMEASentence(String sentence, CopilotError error)
	{
		if (CopilotMgr.isActive())
		{
			// Throws NullPointerException on a null sentence, since StringBuffer(String) rejects
			// null.
			StringBuffer sentenceBuffer = new StringBuffer(sentence);
			// NMEA sentences end in CR LF. The terminator is added here, so callers pass the
			// sentence without one; a sentence that already ends in CR LF gets a second one.
			sentenceBuffer.append("\r\n");
			CopilotError apiRet = sendNMEASentence_deprecated(sentenceBuffer.toString());
			error.fill(apiRet);
		}
	}
	
	/**
	 * <p>Returns the current position of the vehicle.</p><br/>
	 * @return PositionInfo structure containing the vehicle's current position and snapped position if on route
	 * @deprecated
	 */
	@Deprecated public static com.elrorio.cpik.PositionInfo position()
	{
		// When inactive this returns a default-constructed PositionInfo rather than null.
		if (!CopilotMgr.isActive())
			return new com.elrorio.cpik.PositionInfo();
		
		return getPosition();
	}
	
	/**
	 * <p>Gets the Engine's Guidance Trip's ETA.</p><br/>
	 * @return The ETA as a Java Date object, the epoch if CoPilot is not active
	 * @deprecated
	 */
	@Deprecated public static Date ETA()
	{
		// When inactive this returns the epoch (0 ms) as the "no ETA" value instead of null.
		if (!CopilotMgr.isActive())
			return new Date(0);
		
		return getETA_deprecated();
	}
	
	/**
	 * <p>Returns the distance to the destination, if there is no destination as part of the
	 * trip, -1 will be returned.</p><br/>
	 * @return the distance to the destination, -1 if invalid destination
	 * @deprecated
	 */
	@Deprecated public static double distanceToDestination()
	{
		// When inactive this returns -1, the same value as "no destination", so callers cannot
		// tell the two cases apart.
		if (!CopilotMgr.isActive())
			return -1;
		
		return getDistanceToDestination_deprecated();
	}
	
	/**
	 * Sets the chevron display setting.
	 * @param value one of the ChevronDisplayType attributes
	 * @see ChevronDisplayType
	 * @deprecated
	 */
	@Deprecated public static void setChevronDisplaySetting(ChevronDisplayType value)
	{
		// Works whether or not CoPilot is active. A null value throws NullPointerException.
		CopilotApplication.configSetIntVal(USER_SETTINGS, CHEVRON_DISPLAY, value.GetValue());
	}
	
	/**
	 * Gets the current chevron display setting.
	 * @return ChevronDisplayType setting you have selecte
	 * @see ChevronDisplayType
	 * @deprecated
	 */
	@Deprecated public static ChevronDisplayType getChevronDisplaySetting()
	{
		// The stored int is mapped back to the enum by native code.
		return GetChevronDisplaySetting(CopilotApplication.configGetIntVal(USER_SETTINGS, CHEVRON_DISPLAY));
	}
	
	/**
	 * Sets the distance that the engine will issue the "turn now" call-out to the user.
	 * @param distanceToSayTurnNow for call-out call
	 * @deprecated
	 */
	@Deprecated
	public static void setDistanceToSayTurnNow(int distanceToSayTurnNow)
	{
		// Passed straight to native code with no active check and no range check.
		SetDistanceToSayTurnNow(distanceToSayTurnNow);
	}
	
	/**
	 * Gets the distance used by engine to issue "turn now" call-out to the user.
	 * @return setting for distance to "Say Turn Now"
	 * @deprecated
	 */
	@Deprecated
	public static int getDistanceToSayTurnNow()	{return GetDistanceToSayTurnNow();}
	
	/**
	 * Shared by the enable and disable pair below; both write the same key.
	 */
	private static void toggleEarlyTurnWarning( boolean bEnable )
	{
		CopilotApplication.configSetBoolVal(USER_SETTINGS, EARLY_TURN_WARNING_SWITCH, bEnable);
	}
	
	@Deprecated public static void enableEarlyTurnWarning()
	{
		toggleEarlyTurnWarning(true);
	}
	
	@Deprecated public static void disableEarlyTurnWarning()
	{
		toggleEarlyTurnWarning(false);
	}
	
	@Deprecated public static boolean isEarlyTurnWarningEnabled() {return CopilotApplication.configGetBoolVal(USER_SETTINGS, EARLY_TURN_WARNING_SWITCH);}
			
	/**
	 * Shared by the enable and disable pair below; both write the same key.
	 */
	private static void toggleFarTurnWarning(boolean isEnable)
	{
		CopilotApplication.configSetBoolVal(USER_SETTINGS, FAR_TURN_WARNING_SWITCH, isEnable);
	}
	
	@Deprecated public static void enableFarTurnWarning()
	{
		toggleFarTurnWarning(true);
	}
	
	@Deprecated public static void disableFarTurnWarning()
	{
		toggleFarTurnWarning(false);
	}
	
	@Deprecated public static boolean isFarTurnWarningEnabled() {return CopilotApplication.configGetBoolVal(USER_SETTINGS, FAR_TURN_WARNING_SWITCH);	}
		
	/**
	 * Shared by the enable and disable pair below; both write the same key.
	 */
	private static void toggleNearTurnWarning(boolean bEnable)
	{
		CopilotApplication.configSetBoolVal(USER_SETTINGS, NEAR_TURN_WARNING_SWITCH, bEnable);
	}
	
	@Deprecated public static void enableNearTurnWarning()
	{
		toggleNearTurnWarning(true);
	}
	
	@Deprecated public static void disableNearTurnWarning()
	{
		toggleNearTurnWarning(false);
	}
	
	@Deprecated public static boolean isNearTurnWarningEnabled() {return CopilotApplication.configGetBoolVal(USER_SETTINGS, NEAR_TURN_WARNING_SWITCH);}
	
	/**
	 * <p>Used to turn on/off the audio and visual display of turn restrictions.</p><br/>
	 * @param bEnable true turns on turn restrictions
	 * @deprecated
	 */
	@Deprecated public static void enableTurnRestrictions(boolean bEnable)
	{
		CopilotApplication.configSetBoolVal(USER_SETTINGS, TURN_RESTRICTIONS, bEnable);
	}
	
	/**
	 * <p>Used to turn on/off the RealityView feature.</p><br/>
	 * @param bEnable true turns on Clear Turn
	 * @deprecated
	 */
	@Deprecated public static void enableClearTurnView(boolean bEnable)
	{
		CopilotApplication.configSetBoolVal(USER_SETTINGS, CLEAR_TURN, bEnable);
	}
	
	/**
	 * <p>Used to turn on/off whether the RealityView feature is enabled for all maneuvers,
	 * or only on highways.</p><br/>
	 * @param bEnable true turns on Clear Turn only for highway
	 * @deprecated
	 */
	@Deprecated public static void enableClearTurnViewOnlyHighways(boolean bEnable)
	{
		CopilotApplication.configSetBoolVal(USER_SETTINGS, CLEAR_TURN_HIGHWAY, bEnable);
	}
	
	/**
	 * <p>Used to set the distance to display notification Clear Turn View (Reality View)</p><br/>
	 * @param iDistance the distance from the current location to the maneuver where the notification icon is displayed
	 * @deprecated
	 */
	@Deprecated public static void setClearTurnInstructionDrawDistance(int iDistance)
	{
		// Stored without validation; nothing here checks it against the hide distance.
		CopilotApplication.configSetIntVal(USER_SETTINGS, CLEAR_TURN_SHOW_DISTANCE, iDistance);
	}
	
	/**
	 * <p>Used to set the distance to hide notification Clear Turn View (Reality View)</p><br/>
	 * @param iDistance the distance from the current location to the maneuver where the notification icon is hidden
	 * @deprecated
	 */
	@Deprecated public static void setClearTurnInstructionHideDistance(int iDistance)
	{
		CopilotApplication.configSetIntVal(USER_SETTINGS, CLEAR_TURN_HIDE_DISTANCE, iDistance);
	}
	
	/**
	 * <p>Used to turn on/off the display of the maneuver after next.</p><br/>
	 * @param bEnable true turns on maneuver after next
	 * @deprecated
	 */
	@Deprecated public static void showTurnAfterNext(boolean bEnable)
	{
		CopilotApplication.configSetBoolVal(USER_SETTINGS, SECOND_TURN, bEnable);
	}
	
	/**
	 * <p>Gets the current turn restriction setting</p><br/>
	 * @return true if Turn Restriction are displayed else false
	 * @deprecated
	 */
	@Deprecated public static boolean isTurnRestrictionEnabled() {return CopilotApplication.configGetBoolVal(USER_SETTINGS, TURN_RESTRICTIONS);}
	
	/**
	 * <p>Gets the current Clear Turn / RealityView (3D) instruction setting</p><br/>
	 * @return true if Clear Turn Intruction (3D graphics of complex intersections) enabled
	 * @deprecated
	 */
	@Deprecated public static boolean isClearTurnViewEnabled() {return CopilotApplication.configGetBoolVal(USER_SETTINGS, CLEAR_TURN);}
	
	/**
	 * <p>Gets the current Clear Turn / RealityView (3D) instruction setting for highway-only</p><br/>
	 * @return true if Clear Turn Intruction is only enabled for highway instructions
	 * @deprecated
	 */
	@Deprecated public static boolean isClearTurnViewEnabledOnlyForHighways() {return CopilotApplication.configGetBoolVal(USER_SETTINGS, CLEAR_TURN_HIGHWAY);}
	
	/**
	 * @return the distance to display the notification icon for Clear Turn View (Reality View)
	 * @deprecated
	 */
	@Deprecated public static int getClearTurnInstructionDrawDistance() { return CopilotApplication.configGetIntVal(USER_SETTINGS, CLEAR_TURN_SHOW_DISTANCE);}
	
	/**
	 * @return the distance to hide the notification icon for Clear Turn View (Reality View)
	 * @deprecated
	 */
	@Deprecated public static int getClearTurnInstructionHideDistance() { return CopilotApplication.configGetIntVal(USER_SETTINGS, CLEAR_TURN_HIDE_DISTANCE);}
	
	/**
	 * @return true if the user wants to see (hear) the maneuver after next
	 * @deprecated
	 */
	@Deprecated public static boolean isTurnAfterNextEnabled() { return CopilotApplication.configGetBoolVal(USER_SETTINGS, SECOND_TURN);}

	// JNI native methods
	private static native ChevronDisplayType GetChevronDisplaySetting(int value);
	/**
	 * These natives take the engine state directly. Callers above decide whether to guard them
	 * with CopilotMgr.isActive().
	 */
	private static native int GetDistanceToSayTurnNow();
	private static native void SetDistanceToSayTurnNow(int distanceToSayTurnNow);
	private static native int AdjustRoadPriority(AbstractList<String> tmcList, RoadPriority priority, CopilotError error);
	
	private static native void getRoadInfo(Road road, int link, int grid);
	private static native void getTruckRoadInfo(TruckRoad road, int link, int grid);
	private static native CopilotError getRouteCoordinates(final AbstractList<CopilotLatLon> outRouteList, boolean bFromCurrentPosition, double dLookAhead, double dGranularity);
	private static native CopilotError getRouteTmcCodes(final AbstractList<String> outTmcCodeList, boolean removeDuplicates);
	private static native CopilotTurnInfo getTurnInfo();
	private static native LaneAssistInfo getLaneAssistInfo();
	private static native com.elrorio.cpik.SafetyCamera getSafetyCameraEvent();
	private static native com.elrorio.cpik.PositionInfo getPosition();
	private static native void prepareForExternalLocations();
	private static native void finishExternalLocations();
	private static native CopilotError sendGPSLocation_deprecated(Location position);
	private static native CopilotError sendNMEASentence_deprecated(String sentence);
	private static native double getDistanceToDestination_deprecated();
	private static native Date getETA_deprecated();
	private static native int getLink();
	private static native int getGrid();
	private static native Road getCurrentCopilotRoad();
}
