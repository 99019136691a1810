/*
 * Groups enumerations whose constants each carry a fixed numeric code, read through getNumber, so
 * a caller can turn a choice such as a line color or a unit system into its number. Most of the
 * enums store that code as a byte in a private final field set by the constructor. DistanceUnit
 * stores it as a char instead, and WaypointNum and RouteGranularity carry no code at all, so
 * ordinal() is their only integer. The six color enums share one numbering (red 1, green 2, blue
 * 3, orange 4, yellow 5, purple 6), and TrafficStateColor reuses the red, orange and yellow codes
 * from it.
 */
package jp.selvedex.huddevelopkit;

/**
 * Holds no state and no methods of its own; it only serves as the namespace for the nested enums,
 * each of which is implicitly static.
 */
public class HUDConstants {

    /**
     * Alert information types
     */
    public enum AlertKind {
        /**
         * Codes start at 1, so no AlertKind maps to 0.
         */
        ALERT_KIND_SPEEDCAMERA((byte) 1),
        ALERT_KIND_TRAFFIC((byte) 2);

        /**
         * Fixed per constant: the field is final and assigned only in the constructor, so
         * getNumber always returns the number written in the constant's declaration. Every other
         * coded enum below follows the same pattern.
         */
        private final byte number;

        private AlertKind(byte number) {
            this.number = number;
        }

        public byte getNumber() {
            return this.number;
        }
    }

    /**
     * Around traffic information types
     */
    public enum AroundTrafficType {
        /**
         * Shares crowd 1 and jam 2 with RouteTrafficType, but only this enum has a smooth state,
         * placed at 0.
         */
        AROUND_TRAFFIC_TYPE_SMOOTH((byte) 0),
        AROUND_TRAFFIC_TYPE_CROWD((byte) 1),
        AROUND_TRAFFIC_TYPE_JAM((byte) 2);

        private final byte number;

        private AroundTrafficType(byte number) {
            this.number = number;
        }

        public byte getNumber() {
            return this.number;
        }
    }

    /**
     * Car color
     */
    public enum CarColor {
        /**
         * Uses the shared color numbering, starting at 1, so no car color maps to 0.
         */
        SPEC_CAR_COLOR_RED((byte) 1),
        SPEC_CAR_COLOR_GREEN((byte) 2),
        SPEC_CAR_COLOR_BLUE((byte) 3),
        SPEC_CAR_COLOR_ORANGE((byte) 4),
        SPEC_CAR_COLOR_YELLOW((byte) 5),
        SPEC_CAR_COLOR_PURPLE((byte) 6);

        private final byte number;

        private CarColor(byte number) {
            this.number = number;
        }

        public byte getNumber() {
            return this.number;
        }
    }

    /**
     * Destination color
     */
    public enum DestinationColor {
        SPEC_DESTINATION_COLOR_RED((byte) 1),
        SPEC_DESTINATION_COLOR_GREEN((byte) 2),
        SPEC_DESTINATION_COLOR_BLUE((byte) 3),
        SPEC_DESTINATION_COLOR_ORANGE((byte) 4),
        SPEC_DESTINATION_COLOR_YELLOW((byte) 5),
        SPEC_DESTINATION_COLOR_PURPLE((byte) 6);

        private final byte number;

        private DestinationColor(byte number) {
            this.number = number;
        }

        public byte getNumber() {
            return this.number;
        }
    }

    /**
     * Display group
     */
    public enum DisplayGroup {
        /**
         * Numbers the groups 0 to 2, while SpeedCameraGroupMask numbers the same letters 1, 2 and
         * 4; each mask value equals 1 shifted left by the group number, e.g. group C is 2, and 1
         * << 2 is 4.
         */
        BELONG_GROUP_A((byte) 0),
        BELONG_GROUP_B((byte) 1),
        BELONG_GROUP_C((byte) 2);

        private final byte number;

        private DisplayGroup(byte number) {
            this.number = number;
        }

        public byte getNumber() {
            return this.number;
        }
    }

    /**
     * Geodetic types
     */
    public enum GeodeticDatumType {
        /**
         * Codes start at 1, so no datum type maps to 0.
         */
        GEODETIC_TYPE_WGS84((byte) 1),
        GEODETIC_TYPE_Tokyo((byte) 2),
        GEODETIC_TYPE_BJ54((byte) 3);

        private final byte number;

        private GeodeticDatumType(byte number) {
            this.number = number;
        }

        public byte getNumber() {
            return this.number;
        }
    }

    /**
     * Positioning state
     */
    public enum GpsState {
        /**
         * NG is 0 and OK is 1, the same layout as SignalState, so either code reads directly as
         * false or true.
         */
        GPS_STATE_NG((byte) 0),
        GPS_STATE_OK((byte) 1);

        private final byte number;

        private GpsState(byte number) {
            this.number = number;
        }

        public byte getNumber() {
            return this.number;
        }
    }

    /**
     * Guide color
     */
    public enum GuideColor {
        GUIDE_BASE_COLOR_RED((byte) 1),
        /**
         * DataGuidePoint's default constructor picks this green constant, code 2.
         */
        GUIDE_BASE_COLOR_GREEN((byte) 2),
        GUIDE_BASE_COLOR_BLUE((byte) 3),
        GUIDE_BASE_COLOR_ORANGE((byte) 4),
        GUIDE_BASE_COLOR_YELLOW((byte) 5),
        GUIDE_BASE_COLOR_PURPLE((byte) 6);

        private final byte number;

        private GuideColor(byte number) {
            this.number = number;
        }

        public byte getNumber() {
            return this.number;
        }
    }

    /**
     * The priority of the guide points that is specified for the icon displays
     */
    public enum GuideTargetNum {
        TARGET_GUIDE_POINT_1st((byte) 1),
        TARGET_GUIDE_POINT_2nd((byte) 2),
        TARGET_GUIDE_POINT_3rd((byte) 3),
        /**
         * Java bytes are signed, so the cast (byte) 240 wraps and getNumber returns -16 here;
         * masking with 0xFF gives back 240. DistanceUnit.UNIT_INVALID uses 240 as a char, which
         * keeps the value 240.
         */
        TARGET_GUIDE_POINT_INVALID((byte) 240);

        private final byte number;

        private GuideTargetNum(byte number) {
            this.number = number;
        }

        public byte getNumber() {
            return this.number;
        }
    }

    /**
     * Lane attribute
     */
    public enum LaneAttribute {
        LANE_ATTRIBUTE_RECOMMENDED((byte) 1),
        LANE_ATTRIBUTE_GUIDED((byte) 2),
        LANE_ATTRIBUTE_NON_GUIDED((byte) 3);

        private final byte number;

        private LaneAttribute(byte number) {
            this.number = number;
        }

        public byte getNumber() {
            return this.number;
        }
    }

    /**
     * Increase in number of lanes
     */
    public enum LaneIncrease {
        /**
         * Zero means no added lane; 1 and 2 tell on which side a lane is added.
         */
        NONE_INCREASE_LANE((byte) 0),
        RIGHT_INCREASE_LANE((byte) 1),
        LEFT_INCREASE_LANE((byte) 2);

        private final byte number;

        private LaneIncrease(byte number) {
            this.number = number;
        }

        public byte getNumber() {
            return this.number;
        }
    }

    /**
     * Line color on AR guide
     */
    public enum LineColor {
        AR_LINE_COLOR_RED((byte) 1),
        /**
         * DataARRoute's default constructor picks this green constant, code 2.
         */
        AR_LINE_COLOR_GREEN((byte) 2),
        AR_LINE_COLOR_BLUE((byte) 3),
        AR_LINE_COLOR_ORANGE((byte) 4),
        AR_LINE_COLOR_YELLOW((byte) 5),
        AR_LINE_COLOR_PURPLE((byte) 6);

        private final byte number;

        private LineColor(byte number) {
            this.number = number;
        }

        public byte getNumber() {
            return this.number;
        }
    }

    /**
     * Map color
     */
    public enum MapColor {
        /**
         * Unlike the color enums, map color modes start at 0 with day.
         */
        MAP_COLOR_MODE_DAY((byte) 0),
        MAP_COLOR_MODE_NIGHT((byte) 1),
        MAP_COLOR_MODE_DAWN((byte) 2),
        MAP_COLOR_MODE_TWILIGHT((byte) 3);

        private final byte number;

        private MapColor(byte number) {
            this.number = number;
        }

        public byte getNumber() {
            return this.number;
        }
    }

    /**
     * Event type
     */
    public enum NavEvent {
        /**
         * Numbered 0 to 3, from a new route through the two reroute cases to the end of guidance.
         */
        EVENT_MAKE_NEW_ROUTE((byte) 0),
        EVENT_REROUTE_NON_MILEAGE((byte) 1),
        EVENT_REROUTE_EXIST_MILEAGE((byte) 2),
        EVENT_FINISH_ROUTE_GUIDE((byte) 3);

        private final byte number;

        private NavEvent(byte number) {
            this.number = number;
        }

        public byte getNumber() {
            return this.number;
        }
    }

    /**
     * Directions of the destination
     */
    public enum RoadDirection {
        /**
         * Zero means no direction; the four compass points take 1 to 4.
         */
        ROAD_DIRECTION_NONE((byte) 0),
        ROAD_DIRECTION_EAST((byte) 1),
        ROAD_DIRECTION_WEST((byte) 2),
        ROAD_DIRECTION_SOUTH((byte) 3),
        ROAD_DIRECTION_NORTH((byte) 4);

        private final byte number;

        private RoadDirection(byte number) {
            this.number = number;
        }

        public byte getNumber() {
            return this.number;
        }
    }

    /**
     * Roundabout information
     */
    public enum RoundaboutGateway {
        /**
         * Code 0; DataGuidePoint's default constructor picks this constant when no roundabout
         * information is given.
         */
        GUIDE_ROUNDABOUT_INFO_INVALID((byte) 0),
        GUIDE_ROUNDABOUT_INFO_ENTRANCE((byte) 1),
        GUIDE_ROUNDABOUT_INFO_EXIT((byte) 2);

        private final byte number;

        private RoundaboutGateway(byte number) {
            this.number = number;
        }

        public byte getNumber() {
            return this.number;
        }
    }

    /**
     * Traffic type of route
     */
    public enum RouteTrafficType {
        ROUTE_TRAFFIC_TYPE_CROWD((byte) 1),
        /**
         * DataRouteTraffic's default constructor picks JAM, code 2.
         */
        ROUTE_TRAFFIC_TYPE_JAM((byte) 2);

        private final byte number;

        private RouteTrafficType(byte number) {
            this.number = number;
        }

        public byte getNumber() {
            return this.number;
        }
    }

    /**
     * Behavior during navigation in the background
     */
    public enum SettingBackground {
        /**
         * Code 0 keeps route guidance running in the background and code 1 suspends it.
         */
        BACKGROUND_GO_ON_ROUTE_GUIDANCE((byte) 0),
        BACKGROUND_SUSPEND_ROUTE_GUIDANCE((byte) 1);

        private final byte number;

        private SettingBackground(byte number) {
            this.number = number;
        }

        public byte getNumber() {
            return this.number;
        }
    }

    /**
     * Receiving state of the signals other than gps
     */
    public enum SignalState {
        OTHER_SIGNAL_STATE_NG((byte) 0),
        OTHER_SIGNAL_STATE_OK((byte) 1);

        private final byte number;

        private SignalState(byte number) {
            this.number = number;
        }

        public byte getNumber() {
            return this.number;
        }
    }

    /**
     * The group enabled the display of speed camera
     */
    public enum SpeedCameraGroupMask {
        /**
         * Each code is a distinct bit, so groups can be combined with bitwise OR: A with C gives 1
         * | 4 = 5, and all three give 7.
         */
        DISPLAY_GROUP_A((byte) 1),
        DISPLAY_GROUP_B((byte) 2),
        DISPLAY_GROUP_C((byte) 4);

        private final byte number;

        private SpeedCameraGroupMask(byte number) {
            this.number = number;
        }

        public byte getNumber() {
            return this.number;
        }
    }

    /**
     * Time format
     */
    public enum TimeFormat {
        /**
         * Code 0 selects the 24-hour format and 1 the 12-hour format.
         */
        USE_24_HOUR_FORMAT((byte) 0),
        USE_12_HOUR_FORMAT((byte) 1);

        private final byte number;

        private TimeFormat(byte number) {
            this.number = number;
        }

        public byte getNumber() {
            return this.number;
        }
    }

    /**
     * Timeline color
     */
    public enum TimeLineColor {
        TIMELINE_COLOR_RED((byte) 1),
        TIMELINE_COLOR_GREEN((byte) 2),
        TIMELINE_COLOR_BLUE((byte) 3),
        TIMELINE_COLOR_ORANGE((byte) 4),
        TIMELINE_COLOR_YELLOW((byte) 5),
        TIMELINE_COLOR_PURPLE((byte) 6);

        private final byte number;

        private TimeLineColor(byte number) {
            this.number = number;
        }

        public byte getNumber() {
            return this.number;
        }
    }

    /**
     * Color of the traffic state
     */
    public enum TrafficStateColor {
        /**
         * Skips codes 2 and 3 so that red, orange and yellow keep the same numbers they have in
         * the shared color scheme.
         */
        TRAFFIC_COLOR_RED((byte) 1),
        TRAFFIC_COLOR_ORANGE((byte) 4),
        TRAFFIC_COLOR_YELLOW((byte) 5);

        private final byte number;

        private TrafficStateColor(byte number) {
            this.number = number;
        }

        public byte getNumber() {
            return this.number;
        }
    }

    /**
     * Unit system
     */
    public enum UnitTypeSystem {
        /**
         * Metric is 0 and imperial is 1.
         */
        UNIT_TYPE_METRIC_SYSTEM((byte) 0),
        UNIT_TYPE_IMPERIAL_SYSTEM((byte) 1);

        private final byte number;

        private UnitTypeSystem(byte number) {
            this.number = number;
        }

        public byte getNumber() {
            return this.number;
        }
    }

    /**
     * Waypoint color
     */
    public enum WaypointColor {
        SPEC_WAYPOINT_COLOR_RED((byte) 1),
        SPEC_WAYPOINT_COLOR_GREEN((byte) 2),
        SPEC_WAYPOINT_COLOR_BLUE((byte) 3),
        SPEC_WAYPOINT_COLOR_ORANGE((byte) 4),
        SPEC_WAYPOINT_COLOR_YELLOW((byte) 5),
        SPEC_WAYPOINT_COLOR_PURPLE((byte) 6);

        private final byte number;

        private WaypointColor(byte number) {
            this.number = number;
        }

        public byte getNumber() {
            return this.number;
        }
    }

    /**
     * Waypoint order
     */
    public enum WaypointNum {
        /**
         * Carries no code field, so only ordinal() numbers it: 0 for the first waypoint through 4
         * for the fifth, and 5 for INVALID. This differs from GuideTargetNum, whose first target
         * is 1.
         */
        TARGET_WAYPOINT_1st,
        TARGET_WAYPOINT_2nd,
        TARGET_WAYPOINT_3rd,
        TARGET_WAYPOINT_4th,
        TARGET_WAYPOINT_5th,
        TARGET_WAYPOINT_INVALID
    }

    /**
     * Distance unit
     */
    public enum DistanceUnit {
        /**
         * Stored as a char rather than a byte. The char is unsigned, so getNumber returns
         * UNIT_INVALID as 240, not -16.
         */
        UNIT_KILOMETER((char) 0),
        UNIT_METER((char) 1),
        UNIT_MILE((char) 2),
        UNIT_YARDS((char) 3),
        UNIT_FEET((char) 4),
        UNIT_INVALID((char) 240);

        private final char number;

        private DistanceUnit(char number) {
            this.number = number;
        }

        public char getNumber() {
            return this.number;
        }
    }

    /**
     * AR route line Granularity
     */
    public enum RouteGranularity {
        /**
         * Selects which status singleton NavARRouteInfo forwards route lines to; it has no numeric
         * code.
         */
        ROUTE_GRANULARITY_FINE,
        ROUTE_GRANULARITY_COARSE;
    }
}
