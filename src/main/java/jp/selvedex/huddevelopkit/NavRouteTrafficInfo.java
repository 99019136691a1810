/*
 * Static front end for route traffic display: traffic state colors and per-route congestion lists
 * go to the shared NavRouteTrafficInfoSender instance.
 */
package jp.selvedex.huddevelopkit;

import android.os.Build;

import java.util.ArrayList;

import jp.selvedex.huddevelopkit.sender.NavRouteTrafficInfoSender;

public class NavRouteTrafficInfo {

	/**
	 * RouteTrafficInfo Traffic information color
	 * @param crowdColor
	 * @param jamColor
	 *
	 */
	public static void setTrafficColor(HUDConstants.TrafficStateColor crowdColor, HUDConstants.TrafficStateColor jamColor) {
		// Colors are set apart from any route ID, unlike the congestion list below; before API
		// level 14 both calls return silently.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavRouteTrafficInfoSender.getInstance().setTrafficColor(crowdColor,jamColor);
		}
	}

	/**
	 * RouteTrafficInfo Congestion information
	 * @param routeID
	 * @param gp
	 */
	public static void setRouteTraffic(int routeID, ArrayList<DataRouteTraffic> gp) {
		// Route ID and list are passed straight through, with no checks made here.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavRouteTrafficInfoSender.getInstance().setRouteTraffic(routeID,gp);
		}
	}

	/**
	 * Update status
	 */
	public static void updatedStatus() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavRouteTrafficInfoSender.getInstance().updatedStatus();
		}
	}

}
