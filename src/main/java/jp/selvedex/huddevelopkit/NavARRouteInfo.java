/*
 * Forwards AR route guide lines to one of two status singletons chosen by the granularity, and
 * remembers that granularity in a static field so that updatedStatus later refreshes the same
 * singleton. Callers must call setARRouteLineCoordinates before updatedStatus. Below Android API
 * level 14, both methods do nothing.
 */
package jp.selvedex.huddevelopkit;

import android.os.Build;
import android.util.Log;

import java.util.ArrayList;

import jp.selvedex.huddevelopkit.log.HudLogger;
import jp.selvedex.huddevelopkit.status.CoarseArRouteStatus;
import jp.selvedex.huddevelopkit.status.FineArRouteStatus;

public class NavARRouteInfo {

    /**
     * Shared by every caller of this class. It stays null until a non-null granularity is set, and
     * passing a null granularity later never clears it.
     */
    static HUDConstants.RouteGranularity lastGranularity = null;

    /**
     * Set the guide line coordinates of AR guide.
     *
     * @param routeID     Route ID
     * @param granularity Route granularity
     * @param lineList    DataARRoute List instance
     */
    public static void setARRouteLineCoordinates(int routeID, HUDConstants
            .RouteGranularity granularity, ArrayList<DataARRoute> lineList) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // A null granularity is logged as an error; the line list is dropped and the
            // remembered granularity is kept.
            if (granularity == null) {
                HudLogger.getInstance().log(Log.ERROR, "FineAR", "None", "RouteGranularity is null");
            } else {
                switch (granularity) {
                    case ROUTE_GRANULARITY_FINE:
                        FineArRouteStatus.getInstance().setARRouteLineCoordinates(routeID, granularity, lineList);
                        break;
                    case ROUTE_GRANULARITY_COARSE:
                        CoarseArRouteStatus.getInstance().setARRouteLineCoordinates(routeID, granularity, lineList);
                        break;
                    default:
                        break;
                }
                // Recorded after forwarding. After a FINE call followed by a COARSE call,
                // updatedStatus refreshes only CoarseArRouteStatus.
                lastGranularity = granularity;
            }
        }
    }

    /**
     * Reflect the setting
     */
    public static void updatedStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Reached when no granularity has been set yet; the error is logged and neither status
            // is refreshed.
            if (lastGranularity == null) {
                HudLogger.getInstance().log(Log.ERROR, "FineAR", "None", "RouteGranularity is null");
            } else {
                switch (lastGranularity) {
                    case ROUTE_GRANULARITY_FINE:
                        FineArRouteStatus.getInstance().updateStatus();
                        break;
                    case ROUTE_GRANULARITY_COARSE:
                        CoarseArRouteStatus.getInstance().updateStatus();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
