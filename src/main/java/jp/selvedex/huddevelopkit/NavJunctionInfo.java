package jp.selvedex.huddevelopkit;

import android.os.Build;

import java.util.ArrayList;

import jp.selvedex.huddevelopkit.sender.NavJunctionInfoSender;

/**
 * Junction information covers the junction display, wayside signs and the junction list. Each is
 * forwarded to the NavJunctionInfoSender singleton only on API level 14 or later.
 */
public class NavJunctionInfo {

	/**
	 * JunctionInfo Junction display
	 * @param routeID
	 * @param guidePointID
	 * @param signboardType
	 * @param directionName
	 */
	public static void setJunctionDisplay(int routeID,int guidePointID, int signboardType, String directionName) {
		// signboardType is a plain int with no range check here, unlike the enum parameters used
		// elsewhere in this kit.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavJunctionInfoSender.getInstance().setJunctionDisplay(routeID, guidePointID,signboardType, directionName);
		}
	}

	/**
	 * JunctionInfo Wayside sign information
	 * @param leftSignBoardPresence Determines if the wayside sign is on the left side or not.
	 * @param rightSignBoardPresence Determines if the wayside sign is on the right side or not.
	 */
	public static void setSideSignBoardExistence(boolean leftSignBoardPresence, boolean rightSignBoardPresence) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavJunctionInfoSender.getInstance().setSideSignBoardExistence(leftSignBoardPresence, rightSignBoardPresence);
		}
	}

	/**
	 * JunctionInfo Junction
	 * @param list
	 */
	public static void setJunction(ArrayList<DataJunction> list) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavJunctionInfoSender.getInstance().setJunction(list);
		}
	}

	/**
	 * Update status
	 */
	public static void updatedStatus() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavJunctionInfoSender.getInstance().updatedStatus();
		}
	}
}
