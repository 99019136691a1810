package com.elrorio.cpik.guidance;

import com.swig.cpik.guidance.SwigLaneInfo;
import com.swig.cpik.guidance.SwigLaneInfoList;

import java.util.ArrayList;
import java.util.List;

public class LaneAssistInfo
{
    // -----
    // Public methods
    // -----
    
    /**
    * Lanes in the order of the native lane list; use getLanes() instead.
    */
    public @Deprecated Lane[] laneList = null;

    /**
     * Returns the internal list itself, so changes made through it alter this object.
     */
    public List<Lane> getLanes() { return mLanes; }

    @Override
    public String toString()
    {
        String retString = new String();

        if( laneList == null || laneList.length <= 0)
        {
            retString = "No Lane Assist information";
        }
        else
        {
            // Reads laneList, which both the native fill and the Swig constructor set; two lanes
            // give "LEFT | STRAIGHT".
            for(int i = 0; i < laneList.length; i++)
            {
                retString += laneList[i].turnCode.toString();

                if( i < laneList.length - 1)
                    retString += " | ";
            }
        }

        return retString;
    }
    
    // -----
    // Package-level Constructor and Data Members
    // -----

    @Deprecated
    public LaneAssistInfo() {}

    /** not to be used outside the package */
    LaneAssistInfo(SwigLaneInfoList swigLaneList)
    {
        Long count = swigLaneList.Count();
        laneList = new Lane[count.intValue()];

        for(int i = 0; i < count; ++i)
        {
           SwigLaneInfo swigLane = swigLaneList.Get(i);
           // The Lane copies its values first, so the native object can be freed right after.
           Lane laneToAdd = new Lane(swigLane);
           
           swigLane.delete();
           mLanes.add(laneToAdd);
           laneList[i] = laneToAdd;
        }
    }


    // -----
    // Private data members
    // -----

    private ArrayList<Lane> mLanes = new ArrayList<Lane>();
}
