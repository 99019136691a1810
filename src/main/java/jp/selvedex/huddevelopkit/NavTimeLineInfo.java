/*
 * Hands a route's timeline entries and status updates to the shared NavTimeLineInfoSender
 * instance.
 */
package jp.selvedex.huddevelopkit;

import android.os.Build;

import java.util.ArrayList;

import jp.selvedex.huddevelopkit.sender.NavTimeLineInfoSender;

public class NavTimeLineInfo {
	/**
	 * Output TimeLine.
	 * @param routeID
	 * @param timeLineSet
	 */
	public static void setTimeLine(int routeID, ArrayList< DataTimeLine > timeLineSet ) {
		// On Android releases before API level 14 this and updatedStatus return without doing
		// anything, and no result tells the caller so.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavTimeLineInfoSender.getInstance().setTimeLine(routeID, timeLineSet);
		}
	}

	/**
	 * Update status
	 */
	public static void updatedStatus() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavTimeLineInfoSender.getInstance().updatedStatus();
		}
	}
}
