/*
 * Passes the around-POI list to the AroundPoiStatus singleton as given, and later asks it to
 * refresh. Below Android API level 14, both methods do nothing.
 */
package jp.selvedex.huddevelopkit;

import android.os.Build;

import java.util.ArrayList;

import jp.selvedex.huddevelopkit.status.AroundPoiStatus;

public class NavAroundPOIInfo {

    /**
     * Set the around point-of-interest.
     *
     * @param poiList DataAroundPOI List instance
     */
    public static void setAroundPOI(ArrayList<DataAroundPOI> poiList) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            AroundPoiStatus.getInstance().setAroundPOI(poiList);
        }
    }

    /**
     * Reflect the setting
     */
    public static void updatedStatus() {
        // Call this after setAroundPOI so that the stored list takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            AroundPoiStatus.getInstance().updateStatus();
        }
    }
}
