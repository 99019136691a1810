package jp.selvedex.huddevelopkit;

import android.os.Build;

import jp.selvedex.huddevelopkit.status.CarConditionStatus;

/**
 * Static entry points over the CarConditionStatus singleton. Every setter and updatedStatus is
 * skipped below API level 14, with no error or log.
 */
public class NavCarCondition {

    /**
     * Set current position.
     *
     * @param latitude  Host car latitude
     * @param longitude Host car longitude
     */
    public static void setCurrentPosition(double latitude, double longitude) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Latitude and longitude travel together in one call, with no range check here.
            CarConditionStatus.getInstance().setCurrentPosition(latitude, longitude);
        }
    }

    /**
     * Set host car speed
     *
     * @param speed Speed of the control car
     */
    public static void setSpeed(float speed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The value is passed through unchanged, with no unit conversion here.
            CarConditionStatus.getInstance().setSpeed(speed);
        }
    }

    /**
     * Set host car bearing
     *
     * @param bearing Direction of the control car
     */
    public static void setBearing(float bearing) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            CarConditionStatus.getInstance().setBearing(bearing);
        }
    }

    /**
     * Set host car extent information.
     *
     * @param acceleration        Control car acceleration
     * @param angularAcceleration Control car angular acceleration
     * @param pitch               Control car pitch
     */
    public static void setExtentLocation(float acceleration, float angularAcceleration, float pitch) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The three values are set in one call, so none of them can be changed on its own
            // through this class.
            CarConditionStatus.getInstance().setExtentLocation(acceleration, angularAcceleration, pitch);
        }
    }

    /**
     * Set a gps receiving state.
     *
     * @param gpsState GPS receiving state
     */
    public static void setGpsReception(HUDConstants.GpsState gpsState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            CarConditionStatus.getInstance().setGpsReception(gpsState);
        }
    }

    /**
     * Set other signal receiving state.
     *
     * @param signalState Receiving state of the signals other than gps
     */
    public static void setOtherSignalReception(HUDConstants.SignalState signalState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            CarConditionStatus.getInstance().setOtherSignalReception(signalState);
        }
    }

    /**
     * Set whether host car is on a road.
     *
     * @param onRoad TRUE : Control car on road
     */
    public static void setOnRoad(boolean onRoad) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            CarConditionStatus.getInstance().setOnRoad(onRoad);
        }
    }

    /**
     * Set whether host car is on a route.
     *
     * @param onRoute TRUE : Control car is on route
     */
    public static void setOnRoute(boolean onRoute) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            CarConditionStatus.getInstance().setOnRoute(onRoute);
        }
    }

    /**
     * Set whether host car is in the tunnel
     *
     * @param inTunnel TRUE : Control car is in the tunnel
     */
    public static void setInTunnel(boolean inTunnel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            CarConditionStatus.getInstance().setInTunnel(inTunnel);
        }
    }

    /**
     * Set whether host car is nonsequentary
     *
     * @param carNonSequentiality TRUE : Discontinuous movement
     */
    public static void setCarNonSequentiality(boolean carNonSequentiality) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            CarConditionStatus.getInstance().setCarNonSequentiality(carNonSequentiality);
        }
    }

    /**
     * Reflect the setting
     */
    public static void updatedStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The setters above only hand values to CarConditionStatus. This call invokes its
            // updateStatus.
            CarConditionStatus.getInstance().updateStatus();
        }
    }

}
