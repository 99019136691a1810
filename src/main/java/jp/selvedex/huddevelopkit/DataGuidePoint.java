package jp.selvedex.huddevelopkit;

import android.util.Log;

import java.util.ArrayList;

import jp.selvedex.huddevelopkit.log.HudLogger;
import jp.selvedex.huddevelopkit.status.data.CopyableData;

/**
 * A guide point with an optional lane list. createCopy is the only place where lanes are copied
 * one by one.
 */
public class DataGuidePoint extends CopyableData {

    // Public APIs

    /**
     * Guide-point ID
     */
    public int guidePointID;
    /**
     * Guide-point latitude
     */
    public double latitude;
    /**
     * Guide-point longitude
     */
    public double longitude;
    /**
     * Guide-point name
     */
    public String guideName;
    /**
     * Guide-point image ID
     */
    public int image;
    /**
     * Roundabout flag and information
     */
    public HUDConstants.RoundaboutGateway roundaboutInfo;
    /**
     * Guide color
     */
    public HUDConstants.GuideColor guideColor;
    /**
     * Road number
     */
    public String roadNumber;
    /**
     * Road number signboard
     */
    public int roadNumberSignboard;

    /**
     * Set a lane guide
     * @param laneList DataLane List instance
     */
    public void setLaneGuide(ArrayList<DataLane> laneList) {
        // Stores the given list itself, so later changes by the caller show through until
        // createCopy runs.
        this.laneList = laneList;
    }

    /**
     * Lane guide list
     */
    public ArrayList<DataLane> laneList;

    /**
     * Constructor (Default)
     */
    public DataGuidePoint() {
        // Defaults are -1 for the ID and the signboard and 255 for both coordinates. 255 is
        // outside every valid latitude and longitude.
        this.guidePointID = -1;
        this.latitude = 255f;
        this.longitude = 255f;
        this.guideName = null;
        this.image = 0;
        this.roundaboutInfo = HUDConstants.RoundaboutGateway.GUIDE_ROUNDABOUT_INFO_INVALID;
        this.guideColor = HUDConstants.GuideColor.GUIDE_BASE_COLOR_GREEN;
        this.roadNumber = null;
        this.roadNumberSignboard = -1;
        this.laneList = null;
    }

    /**
     * Constructor1
     *
     * @param guidePointID       Guide-point ID
     * @param latitude           Guide-point latitude
     * @param longitude          Guide-point longitude
     * @param guideName          Guide-point name
     * @param image              Guide-point image ID
     * @param roundaboutInfo     Roundabout flag and information
     * @param guideColor         Guide color
     * @param roadNumber         Road number
     * @param roadNumberSignboard Road number signboard
     */
    public DataGuidePoint(int guidePointID,
                          double latitude,
                          double longitude,
                          String guideName,
                          int image,
                          HUDConstants.RoundaboutGateway roundaboutInfo,
                          HUDConstants.GuideColor guideColor,
                          String roadNumber,
                          int roadNumberSignboard) {
        // This constructor never sets laneList, so it keeps its Java default of null; use
        // setLaneGuide to attach lanes.
        this.guidePointID = guidePointID;
        this.latitude = latitude;
        this.longitude = longitude;
        this.guideName = guideName;
        this.image = image;
        this.roundaboutInfo = roundaboutInfo;
        this.guideColor = guideColor;
        this.roadNumber = roadNumber;
        this.roadNumberSignboard = roadNumberSignboard;
    }

    // Public methods

    /**
     * Copies this guide point together with its lanes (at most 16).
     * Returns null if the lane list contains a null element.
     */
    @Override
    public Object createCopy() {
        DataGuidePoint clone = (DataGuidePoint) this.clone();
        // A null or empty lane list is left as clone() produced it.
        if (this.laneList != null && this.laneList.size() > 0) {
            // check laneList
            if (this.laneList.contains(null) == true) {
                clone = null;
                HudLogger.getInstance()
                        .log(Log.ERROR, "GuidePoint", "CmdFactory", "LaneList contains NULL Object");
            } else {
                int len = 0;
                // Only the first 16 lanes are copied. For 20 lanes, indices 0..15 are kept and a
                // warning is logged.
                if (this.laneList.size() > 16) {
                    HudLogger.getInstance()
                            .log(Log.WARN, "GuidePoint", "CmdFactory",
                                    "LaneList has been truncated");
                    len = 16;
                } else {
                    len = this.laneList.size();
                }
                // Replaces the list reference from clone(), so the copy holds its own DataLane
                // copies, not the caller's objects.
                clone.laneList = new ArrayList<DataLane>(len);
                for (int i = 0; i < len; i++) {
                    DataLane lane = this.laneList.get(i);
                    clone.laneList.add(lane.copy());
                }
            }
        }
        return clone;
    }
}
