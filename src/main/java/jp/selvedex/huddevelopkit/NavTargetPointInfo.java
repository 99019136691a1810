package jp.selvedex.huddevelopkit;

import android.os.Build;

import java.util.ArrayList;

import jp.selvedex.huddevelopkit.sender.NavTargetPointInfoSender;

/**
 *  TargetPointInfo information
 */
public class NavTargetPointInfo {

	/**
	 *   TargetPointInfo Destination
	 * @param routeID Route ID
	 * @param image image
	 * @param latitude Latitude
	 * @param longitude Longitude
	 * @param routeDistance Route distance to destination
	 */
	public static void setDestinationPoint(int routeID, int image, double latitude, double longitude, int routeDistance) {
		// Latitude and longitude are passed as given, with no range check here. image is a plain
		// int.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavTargetPointInfoSender.getInstance().setDestinationPoint(routeID, image, latitude, longitude, routeDistance);
		}
	}

	/**
	 * TargetPointInfo Waypoint
	 * @param list
	 */
	public static void setWaypoint(ArrayList<DataWayPoint> list) {
		// Unlike setDestinationPoint, this waypoint setter takes no routeID parameter.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavTargetPointInfoSender.getInstance().setWaypoint(list);
		}
	}

	/**
	 * Update status
	 */
	public static void updatedStatus() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavTargetPointInfoSender.getInstance().updatedStatus();
		}
	}

}
