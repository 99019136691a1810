/*
 * Forwards per-route speed camera lists and status updates to the shared NavRouteSpeedCameraSender
 * instance.
 */
package jp.selvedex.huddevelopkit;

import android.os.Build;

import java.util.ArrayList;

import jp.selvedex.huddevelopkit.sender.NavRouteSpeedCameraSender;

/**
 * RouteSpeedCamera information
 */
public class NavRouteSpeedCamera {

	/**
	 * RouteSpeedCamera Speed cameras on the route
	 * @param routeID
	 * @param gp
	 */
	public static void setRouteSpeedCamera(int routeID, ArrayList<DataRouteSpeedCamera> gp) {
		// Skipped on Android releases before API level 14 with no error or return value, so the
		// route's cameras are never passed on there.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavRouteSpeedCameraSender.getInstance().setRouteSpeedCamera(routeID,gp);
		}
	}

	/**
	 * Update status
	 */
	public static void updatedStatus() {
		// The update call is gated by the same version check.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavRouteSpeedCameraSender.getInstance().updatedStatus();
		}
	}

}
