package jp.selvedex.huddevelopkit;

import android.os.Build;

import jp.selvedex.huddevelopkit.sender.NavSpecSender;

/**
 *  Specification information
 */
public class NavSpec {

	/**
	 * Specification Interval setting between message communications.
	 * @param timeCarCondition
	 * @param timeCurrentState
	 */
	public static void setTimeInterval(int timeCarCondition, int timeCurrentState){
		// There are two separate intervals, one for car condition messages and one for current
		// state messages. Neither value is checked here for zero or negative input.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavSpecSender.getInstance().setTimeInterval(timeCarCondition, timeCurrentState);
		}
	}

	/**
	 * Specification To show the specification that map color switching function exists
	 * @param boolMapColor
	 */

	public static void setMapColorSwitchingFunction(boolean boolMapColor) {
		// This only states that a map color switching function exists. The current color mode is
		// passed through NavCurrentState.setMapColorMode.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavSpecSender.getInstance().setMapColorSwitchingFunction( boolMapColor);
		}
	}

	/**
	 * Specification Color of the mark representing the own car position
	 * @param carColor
	 */
	public static void setColorCarMark( HUDConstants.CarColor carColor){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavSpecSender.getInstance().setColorCarMark(carColor);
		}
	}
	
	/**
	 * Specification Color of the mark representing the waypoint
	 * @param waypointColor
	 */
	public static void setColorWaypointMark(HUDConstants.WaypointColor waypointColor) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavSpecSender.getInstance().setColorWaypointMark(waypointColor);
		}
	}
	
	/**
	 * Specification Color of the mark representing the destination
	 * @param destinationColor
	 */
	public static void setColorDestinationMark(HUDConstants.DestinationColor destinationColor) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavSpecSender.getInstance().setColorDestinationMark(destinationColor);
		}
	}
	
	/**
	 * Specification Geodetic Datum
	 * @param type
	 */
	public static void setGeodeticDatum(HUDConstants.GeodeticDatumType type) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavSpecSender.getInstance().setGeodeticDatum(type);
		}
	}

	/**
	 * Update status
	 */
	public static void updatedStatus() {
		// As in the other classes, updatedStatus is a separate call from the setters and is
		// skipped below API level 14.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			NavSpecSender.getInstance().updatedStatus();
		}
	}


}
