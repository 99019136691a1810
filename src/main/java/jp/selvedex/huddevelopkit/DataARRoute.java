package jp.selvedex.huddevelopkit;

import jp.selvedex.huddevelopkit.status.data.CopyableData;

/**
 * Route AR guide line data
 */
public class DataARRoute extends CopyableData {
    /**
     * Delegates to copy(), so both copy paths give the same shallow copy.
     */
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
     * End point latitude
     */
    public double endtLatitude;
    /**
     * End point longitude
     */
    public double endLongitude;
    /**
     * Line color
     */
    public HUDConstants.LineColor color;

    /**
     * Constructor (Default)
     */
    public DataARRoute() {
        // 255 lies outside both the -90..90 latitude and -180..180 longitude ranges. The float
        // literal widens to exactly 255.0.
        this.startLatitude = 255f;
        this.endtLatitude = 255f;
        this.startLongitude = 255f;
        this.endLongitude = 255f;
        this.color = HUDConstants.LineColor.AR_LINE_COLOR_GREEN;
    }

    /**
     * Constructor1
     *
     * @param startLatitude Start point latitude
     * @param endLatitude   End point latitude
     * @param startLongitude Start point longitude
     * @param endLongitude End point longitude
     * @param color Line color
     */
    public DataARRoute(double startLatitude,
                       double endLatitude,
                       double startLongitude,
                       double endLongitude,
                       HUDConstants.LineColor color) {
        // Parameters come as start latitude, end latitude, start longitude, end longitude. That is
        // not the field order, so callers must not pass each point as a latitude/longitude pair.
        this.startLatitude = startLatitude;
        this.endtLatitude = endLatitude;
        this.startLongitude = startLongitude;
        this.endLongitude = endLongitude;
        this.color = color;
    }

    // Public methods

    /**
     * Returns a shallow copy of this instance.
     *
     * @return DataARRoute Instance
     */
    public DataARRoute copy() {
        // Every field is a primitive or an enum constant, so a shallow copy shares nothing that
        // can change.
        return (DataARRoute) super.clone();
    }
}
