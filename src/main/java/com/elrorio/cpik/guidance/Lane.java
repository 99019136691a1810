package com.elrorio.cpik.guidance;

import com.elrorio.copilot.util.ALKEnum;
import com.swig.cpik.guidance.SwigLaneInfo;

/**
 * Holds one lane's guidance values. Each is read once from the native object at construction and
 * never updated.
 */
public class Lane
{
    //
    // The section represents information about a single lane
    //

    public enum TurnCode
    {
        NONE(-1),
        STRAIGHT(0),
        LEFT(1),
        RIGHT(2),
        BEAR_LEFT(3),
        BEAR_RIGHT(4),
        SHARP_LEFT(5),
        SHARP_RIGHT(6),
        UTURN(7),
        WAYPOINT(8),
        START_POINT(9),
        END_POINT(10),

        UK_ROUNDABOUT_STRAIGHT(11),
        UK_ROUNDABOUT_LEFT(12),
        UK_ROUNDABOUT_RIGHT(13),
        UK_ROUNDABOUT_BEAR_LEFT(14),
        UK_ROUNDABOUT_BEAR_RIGHT(15),
        UK_ROUNDABOUT_SHARP_LEFT(16),
        UK_ROUNDABOUT_SHARP_RIGHT(17),
        UK_ROUNDABOUT_UTURN(18),

        ROUNDABOUT_STRIGHT(19),
        ROUNDABOUT_LEFT(20),
        ROUNDABOUT_RIGHT(21),
        ROUNDABOUT_BEAR_LEFT(22),
        ROUNDABOUT_BEAR_RIGHT(23),
        ROUNDABOUT_SHARP_LEFT(24),
        ROUNDABOUT_SHARP_RIGHT(25),
        ROUNDABOUT_UTURN(26),
        RIGHTSIDE_UTURN(27),

        EU_OFFRAMP(28),
        OFFRAMP(29),
        /**
         * Codes 30 to 32 have no constant, so those values map to NONE.
         */
        INTERMEDIATE_STOP(33);

        private TurnCode(int code) { m_TurnCode = code; }
        private int m_TurnCode;

        /**
         * Linear search by native code. Any value with no matching constant, including -1, returns
         * NONE.
         */
        private static TurnCode getTurnCode(int intVal) {
            for (TurnCode turnCode : values())
               if (turnCode.m_TurnCode == intVal)
                  return turnCode;
            return NONE;
        }
    }

    public enum LaneMarker
    {
        DASHED, SOLID;

        private static LaneMarker getLaneMarker(int intVal) {
            // Only 0 is DASHED. Every other value, including negatives, is SOLID.
            return intVal == 0 ? DASHED : SOLID;
        }
    }

        
    // -----
    // Public methods
    // -----
    
    /** 
    * Get the turn code
    * 
    * This turn code designates the recommended action on this
    * lane (such as 'left' )
    */
    public TurnCode getTurnCode()     { return mTurnCode; }


    /**
    * Get the Lane Marker
    * 
    * DASHED when the native marker value is 0, SOLID otherwise.
    */
    public LaneMarker getLaneMarker() { return mLaneMarker; }


    /**
    * Lane is supposed to be used
    * 
    * Whether or not current lane is supposed to be used.
    * 
    * Note: Turn code gives you the recommended action for the lane.
    */
    public boolean isValid()        { return mIsValid; }
    
    
    // -----
    // Package-level Constructor and Data Members
    // -----
    
    /** not to be used outside of the package */
    Lane(SwigLaneInfo laneInfo)
    {
        // Copies scalar values out of the native lane, so this object holds no reference to it
        // after construction.
        mTurnCode   = TurnCode.getTurnCode(laneInfo.GetTurnCode().swigValue());
        mLaneMarker = LaneMarker.getLaneMarker(laneInfo.GetLaneMarker().swigValue());
        mIsValid    = laneInfo.ShouldUseThisLane();
        
        // Public fields mirror the private ones. Assigning them later does not change what the
        // getters return.
        turnCode   = mTurnCode;
        laneMarker = mLaneMarker;
        isValid    = mIsValid;
    }

    @Deprecated
    private  Lane(int turnCode,
                  int laneMarker,
                  boolean isValid)
    {
        // This path passes the raw turn value plus one to ALKEnum, so 0 becomes 1, instead of
        // using getTurnCode.
        this.turnCode   = ALKEnum.toEnum(TurnCode.class, turnCode + 1);
        this.laneMarker = ALKEnum.toEnum(LaneMarker.class, laneMarker);
        this.isValid    = isValid;
        mTurnCode   = this.turnCode;
        mLaneMarker = this.laneMarker;
        mIsValid    = isValid;
    }

    public TurnCode turnCode;
    public LaneMarker laneMarker;
    public boolean isValid;

    // -----
    // Private data members
    // -----
    private TurnCode    mTurnCode;
    private LaneMarker  mLaneMarker;
    private boolean     mIsValid;
}
