package jp.selvedex.huddevelopkit;

import jp.selvedex.huddevelopkit.status.data.CopyableData;

/**
 * A traffic section of the route between two points. Every field is a primitive or an enum
 * constant.
 */
public class DataRouteTraffic extends CopyableData {
    @Override
    public Object createCopy() {
        return this.copy();
    }

    // Public APIs

    /**
     * Start point latitude
     */
    public double startLatitude;
    /**
     * Start point longitude
     */
    public double startLongitude;
    /**
     * Start distance from start point
     */
    public int startDistance;
    /**
     * End point latitude
     */
    public double endLatitude;
    /**
     * End point longitude
     */
    public double endLongitude;
    /**
     * End distance from end point
     */
    public int endDistance;
    /**
     * Traffic type of route
     */
    public HUDConstants.RouteTrafficType trafficType;

    /**
     * Constructor (Default)
     */
    public DataRouteTraffic() {
        // Defaults are 255 for all four coordinates, -1 for both distances, and JAM, not CROWD, as
        // the traffic type.
        this.startLatitude = 255f;
        this.startLongitude = 255f;
        this.startDistance = -1;
        this.endLatitude = 255f;
        this.endLongitude = 255f;
        this.endDistance = -1;
        this.trafficType = HUDConstants.RouteTrafficType.ROUTE_TRAFFIC_TYPE_JAM;
    }

    /**
     * Constructor1
     *
     * @param startLatitude  Start point latitude
     * @param startLongitude Start point longitude
     * @param startDistance  Start distance from start point
     * @param endLatitude    End point latitude
     * @param endLongitude   End point longitude
     * @param endDistance    End distance from end point
     * @param trafficType    Traffic type of route
     */
    public DataRouteTraffic(double startLatitude,
                            double startLongitude,
                            int startDistance,
                            double endLatitude,
                            double endLongitude,
                            int endDistance,
                            HUDConstants.RouteTrafficType trafficType) {
        // Parameters follow the field order: start point and distance, then end point and
        // distance, then type.
        this.startLatitude = startLatitude;
        this.startLongitude = startLongitude;
        this.startDistance = startDistance;
        this.endLatitude = endLatitude;
        this.endLongitude = endLongitude;
        this.endDistance = endDistance;
        this.trafficType = trafficType;
    }

    // Public methods

    /**
     * Returns a shallow copy of this instance.
     *
     * @return DataRouteTraffic Instance
     */
    public DataRouteTraffic copy() {
        // A shallow copy is enough because no field refers to a mutable object.
        return (DataRouteTraffic) this.clone();
    }
}
