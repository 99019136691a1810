package jp.selvedex.huddevelopkit;

import android.os.Build;

import jp.selvedex.huddevelopkit.status.AlertStatus;

/**
 * Each call forwards to the AlertStatus singleton. Below API level 14 every call does nothing.
 */
public class NavAlert {

    /**
     * Set the alert kind.
     *
     * @param alertKind Alert information types
     */
    public static void setAlertKind(HUDConstants.AlertKind alertKind) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            AlertStatus.getInstance().setAlertKind(alertKind);
        }
    }

    /**
     * Set the alert mark type.
     *
     * @param alertMarkId Alert mark type ID
     */
    public static void setAlertMarkType(int alertMarkId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            AlertStatus.getInstance().setAlertMarkType(alertMarkId);
        }
    }

    /**
     * Set the distance from host vehicle to alert object.
     *
     * @param distance   Distance from host vehicle to alert object
     * @param distanceID Units of the distance
     */
    public static void setDistanceToAlertObject(String distance,
                                                HUDConstants.DistanceUnit distanceID) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // This entry point always passes true as the third argument. The distance is handed on
            // as a string, with no parsing here.
            AlertStatus.getInstance().setDistanceToAlertObject(distance, distanceID, true);
        }
    }

    /**
     * Reflect the setting
     */
    public static void updatedStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            AlertStatus.getInstance().updateStatus();
        }
    }
}
