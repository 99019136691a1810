/*
 * Passes route restriction lists, keyed by route ID, to the shared NavRouteRestrictInfoSender
 * instance; each method does nothing on Android releases before API level 14.
 */
package jp.selvedex.huddevelopkit;

import android.os.Build;

import java.util.ArrayList;

import jp.selvedex.huddevelopkit.sender.NavRouteRestrictInfoSender;

/**
 *  RouteRestrictInfo information
 */
public class NavRouteRestrictInfo {

	/**
	 * RouteRestrictInfo Route restrictions
	 * @param routeID
	 * @param gp
	 */
	public static void setRouteRestrict(int routeID, ArrayList<DataRouteRestrict> gp) {
		// Below that level the route ID and list are dropped with no error or return value, so
		// callers cannot tell the call was skipped.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavRouteRestrictInfoSender.getInstance().setRouteRestrict(routeID,gp);
		}
	}

	/**
	 * Update status
	 */
	public static void updatedStatus() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavRouteRestrictInfoSender.getInstance().updatedStatus();
		}
	}

}
