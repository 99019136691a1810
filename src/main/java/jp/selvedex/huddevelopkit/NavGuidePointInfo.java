package jp.selvedex.huddevelopkit;

import android.os.Build;

import java.util.ArrayList;

import jp.selvedex.huddevelopkit.sender.NavGuidePointInfoSender;

/**
 * GuidePoint information
 */
public class NavGuidePointInfo {

	/**
	 *  GuidePointInfo Guide points
	 * @param routeID Route ID
	 * @param list Guide points
	 */
	public static void setGuidePoint(int routeID, ArrayList<DataGuidePoint> list) {
		// Below API level 14 the guide point list is dropped. Otherwise the list goes on as given,
		// with no null or empty check here.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavGuidePointInfoSender.getInstance().setGuidePoint(routeID, list);
		}
	}

	/**
	 * Update status
	 */
	public static void updatedStatus() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavGuidePointInfoSender.getInstance().updatedStatus();
		}
	}

}
