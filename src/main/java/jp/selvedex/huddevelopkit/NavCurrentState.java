package jp.selvedex.huddevelopkit;

import android.os.Build;

import java.util.EnumSet;

import jp.selvedex.huddevelopkit.sender.NavCurrentStateSender;

/**
 * CurrentState information
 */
public class NavCurrentState {

	/**
	 * CurrentState Current time
	 * @param iYear
	 * @param iMonth
	 * @param iDay
	 * @param iHour
	 * @param iMin
	 * @param iSec
	 */
	public static void setCurrentTime(int iYear, int iMonth, int iDay, int iHour, int iMin, int iSec) {
		// Below API level 14 (Ice Cream Sandwich) this call does nothing and gives no signal.
		// Every method in this class follows the same rule, so a caller cannot tell a skipped
		// update from a forwarded one.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Arguments go to the sender singleton as given. No range check is done here, so
			// month, day, hour, minute and second are only as valid as the caller makes them.
			NavCurrentStateSender.getInstance().setCurrentTime(iYear, iMonth, iDay, iHour, iMin, iSec);
		}
	}

	/**
	 * CurrentState Map color mode
	 * @param mapColorMode
	 */
	public static void setMapColorMode(HUDConstants.MapColor mapColorMode) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavCurrentStateSender.getInstance().setMapColorMode(mapColorMode);
		}
	}

	/**
	 * CurrentState Time display format
	 * @param type TimeFormat
	 */
	public static void setTimeDisplayFormat(HUDConstants.TimeFormat type) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavCurrentStateSender.getInstance().setTimeDisplayFormat(type);
		}
	}

	/**
	 * CurrentState Route simulation
	 * @param simulationMode
	 */
	public static void setRouteSimulation(boolean simulationMode) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavCurrentStateSender.getInstance().setRouteSimulation(simulationMode);
		}
	}

	/**
	 * CurrentState Unit measurement
	 * @param type
	 */
	public static void setUnitMeasurement(HUDConstants.UnitTypeSystem type) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavCurrentStateSender.getInstance().setUnitMeasurement(type);
		}
	}

	/**
	 * CurrentState Behavior setting in background
	 * @param type
	 */
	public static void setBehaviorSettingInBackground(HUDConstants.SettingBackground type) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavCurrentStateSender.getInstance().setBehaviorSettingInBackground(type);
		}
	}

	/**
	 * CurrentState Display group of speed camera
	 * @param type
	 */
	public static void setDispGroupOfSpeedCamera(EnumSet<HUDConstants.SpeedCameraGroupMask> type) {
		// The EnumSet lets any combination of speed camera groups be chosen at once. An empty or
		// null set is not checked here.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavCurrentStateSender.getInstance().setDispGroupOfSpeedCamera(type);
		}
	}

	/**
	 * CurrentState Notification of Enable/Disable Information
	 * @param poi
	 * @param congestion
	 * @param smooth
	 * @param restriction
	 * @param speedcamera
	 */
	public static void setUiInfoVisibility(boolean poi,
	                                       boolean congestion,
	                                       boolean smooth,
	                                       boolean restriction,
	                                       boolean speedcamera) {
		// All five flags go in one call, so changing one flag means passing the current value of
		// the other four as well.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavCurrentStateSender.getInstance().setUiInfoVisibility(poi, congestion, smooth, restriction, speedcamera);
		}
	}

	/**
	 * CurrentState Speed limit
	 * @param speedLimit
	 * @param overSpeed
	 */
	public static void setSpeedLimit(int speedLimit, boolean overSpeed) {
		// The speed limit and the over-speed flag are passed together, and neither is checked
		// against the other here.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavCurrentStateSender.getInstance().setSpeedLimit(speedLimit, overSpeed);
		}
	}

	/**
	 * CurrentState Route ID
	 * @param routeID
	 */
	public static void setRouteID(int routeID) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavCurrentStateSender.getInstance().setRouteID(routeID);
		}
	}

	/**
	 * CurrentState Distance to destination
	 * @param distanceToDestination
	 */
	public static void setDistanceToDestination(int distanceToDestination) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavCurrentStateSender.getInstance().setDistanceToDestination(distanceToDestination);
		}
	}
	/**
	 * CurrentState Distance to guide point
	 * @param target
	 * @param guidePointID
	 * @param distInt
	 * @param distStr
	 * @param unit
	 */
	public static void setDistanceToGuidePoint(HUDConstants.GuideTargetNum target, int guidePointID, int distInt, String distStr, HUDConstants.DistanceUnit unit) {
		// Both a numeric distance and a text form are passed. This method does not check that they
		// agree or that distStr is non-null.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavCurrentStateSender.getInstance().setDistanceToGuidePoint(target, guidePointID, distInt, distStr, unit);
		}
	}

	/**
	 * CurrentState Estimated arrival time to destination
	 * @param hour
	 * @param minute
	 */
	public static void setEstimatedArrivalTimeForDestination(int hour, int minute){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavCurrentStateSender.getInstance().setEstimatedArrivalTimeForDestination(hour, minute);
		}
	}

	/**
	 * CurrentState Estimated arrival time to waypoint
	 * @param num
	 * @param waypointID
	 * @param hour
	 * @param minute
	 */
	public static void setEstimatedArrivalTimeForWaypoint(HUDConstants.WaypointNum num, int waypointID, int hour, int minute) {
		// num selects the waypoint slot and waypointID the waypoint itself. Hour and minute are
		// not range-checked here.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavCurrentStateSender.getInstance().setEstimatedArrivalTimeForWaypoint(num,waypointID,hour,minute);
		}
	}

	/**
	 * Update status
	 */
	public static void updatedStatus() {
		// updatedStatus is a separate call on the same singleton as the setters above. It is also
		// skipped below API level 14.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavCurrentStateSender.getInstance().updatedStatus();
		}
	}

}
