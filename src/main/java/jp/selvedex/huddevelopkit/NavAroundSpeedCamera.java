/*
 * Passes the around speed-camera list to the AroundSpeedCameraStatus singleton as given, and later
 * asks it to refresh. Below Android API level 14, both methods do nothing.
 */
package jp.selvedex.huddevelopkit;

import android.os.Build;

import java.util.ArrayList;

import jp.selvedex.huddevelopkit.status.AroundSpeedCameraStatus;

public class NavAroundSpeedCamera {

    /**
     * Set the information of around speed camera.
     *
     * @param speedCameraList DataAroundSpeedCamera List instance
     */
    public static void setAroundSpeedCamera(ArrayList<DataAroundSpeedCamera> speedCameraList) {

        // No null or size check is made at this level; how such input is handled is left to
        // AroundSpeedCameraStatus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            AroundSpeedCameraStatus.getInstance().setAroundSpeedCamera(speedCameraList);
        }
    }

    /**
     * Reflect the setting
     */
    public static void updatedStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            AroundSpeedCameraStatus.getInstance().updateStatus();
        }
    }
}
