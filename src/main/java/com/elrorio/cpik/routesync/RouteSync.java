package com.elrorio.cpik.routesync;

/**
 * A static wrapper over native calls; it holds no state.
 */
public class RouteSync {
    public static enum ComplianceLevel {
        STRICT,
        MODERATE,
        NONE
    };

    /**
     * Causes compliant guidance to be used to guide the driver along an externally-specified route.
     * @param latlongList A list of latitude and longitude values that comprise the route line.
     * Latitudes are given before longitudes. Values are separated by commas without intervening
     * whitespace. A space character is used to separate the values representing each waypoint.
     * This argument must not be null.
     * @param complianceLevel The level of directional guidance CoPilot must provide as compliance with the external route.
     * @param outOfRouteDistanceAllowanceInTenthsOfMiles The distance the driver can be from the external route before being considered off route.
     * @return A status code.
     */
    public static int sendManagedRoute(String latlongList, ComplianceLevel complianceLevel, double outOfRouteDistanceAllowanceInTenthsOfMiles) {
        // The ordinal is sent, so STRICT=0, MODERATE=1, NONE=2 must keep their order for the
        // native side to read the same level.
        return sendManagedRouteByText(latlongList, complianceLevel.ordinal(), outOfRouteDistanceAllowanceInTenthsOfMiles);
    }

    /**
     * Causes compliant guidance to be used to guide the driver along an externally-specified route.
     * @param latlongListData A byte array containing the latitude and longitude values that comprise the route line.
     * This argument must not be null.
     * @return A status code.
     */
    public static int sendManagedRoute(byte[] latlongListData) {
        // This form passes no compliance level or off-route allowance, only the raw bytes.
        return sendManagedRouteByBytes(latlongListData);
    }

	private static native int sendManagedRouteByText(String latlongList, int complianceLevel, double outOfRouteDistanceAllowanceInTenthsOfMiles);

    private static native int sendManagedRouteByBytes(byte[] latlongListData);
}
