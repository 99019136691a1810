/*
 * Represents a truck warning alert: its distance, position, heading and an integer type code,
 * taken either from raw values or from a native SwigTruckWarning, and stored in fields inherited
 * from Alert. The raw code is kept as it is and turned into a TruckWarningType only on request, by
 * scanning the enum and comparing each constant's native value. That mapping needs
 * CopilotMgr.isActive(). While the engine is inactive every constant yields -1, and the scan stops
 * at INVALID, which is first. So every code then comes back as INVALID.
 */
package com.elrorio.cpik.guidance;

import com.elrorio.cpik.Alert;
import com.elrorio.cpik.CopilotMgr;
import com.swig.cpik.guidance.SwigTruckWarning;
import com.swig.cpik.guidance.eTruckWarning;

public class TruckWarning extends Alert
{
	TruckWarning(double dist, double lon, double lat, long heading, int type)
	{
		m_dDistFromCur = dist;
		m_dLon = lon;
		m_dLat = lat;
		m_lHeading = heading;
		m_Type = type;
	}

	TruckWarning(SwigTruckWarning swigTruckWarning)
	{
		m_dDistFromCur = swigTruckWarning.GetDistance();
		m_dLon = swigTruckWarning.GetLon();
		m_dLat = swigTruckWarning.GetLat();
		m_lHeading = swigTruckWarning.GetHeading();
		m_Type = swigTruckWarning.GetWarningType();
	}

	/**
	 * @return truck warning associated with this alert.
	 */
	public TruckWarningType getWarningType()
	{
		// The lookup reruns the full enum scan on every call; nothing is cached.
		return TruckWarningType.getTruckWarningType(m_Type);
	}

	private int getType()
	{
		return m_Type;
	}

	public String toString()
	{
		String sRet = new String();
		final String NEW_LINE = "\n";
		// The warning type line is placed before the text produced by Alert.toString().
		sRet += "Truck warning type: " + getWarningType().toString() + NEW_LINE;
		sRet += super.toString();
		return sRet;
	}

	/*
	 * truck warning types
	 */
	public enum TruckWarningType
	{
		/**
		 * Declaration order matters: getTruckWarningType returns the first constant whose value
		 * matches, and INVALID comes first.
		 */
		INVALID, NO_UTURN, NO_LEFT, NO_RIGHT, PROTECTED_OVERTAKING_EXTRA_LANE, PROTECTED_OVERTAKING_EXTRA_LANE_RIGHTSIDE, PROTECTED_OVERTAKING_EXTRA_LANE_LEFTSIDE, LANE_MERGE_RIGHT, LANE_MERGE_LEFT, LANE_MERGE_CENTER, RAILWAY_CROSSING_PROTECTED, RAILWAY_CROSSING_UNPROTECTED, ROAD_NARROWS, SHARP_CURVE_RIGHT, SHARP_CURVE_LEFT, STEEP_HILL_UPWARDS, STEEP_HILL_DOWNARDS, LATERAL_WIND, RISK_OF_GROUNDING, ACCIDENTAL_HAZARD, TREE_OVERHANG, TRUCK_PETROL_STATION, TRUCK_RESTAURANT;

		int getValue()
		{
			// -1 is kept for INVALID, the only constant the switch does not list, and for every
			// constant while the engine is inactive.
			int iRet = -1;

			// The native eTruckWarning values are only read while the engine is active.
			if (CopilotMgr.isActive())
				switch (this)
				{
				case NO_UTURN:
					iRet = eTruckWarning.twLegal_RDM_No_UTurn.swigValue();
					break;
				case NO_LEFT:
					iRet = eTruckWarning.twLegal_RDM_No_Left.swigValue();
					break;
				case NO_RIGHT:
					iRet = eTruckWarning.twLegal_RDM_No_Right.swigValue();
					break;
				case LANE_MERGE_RIGHT:
					iRet = eTruckWarning.twLaneMergeRight.swigValue();
					break;
				case LANE_MERGE_LEFT:
					iRet = eTruckWarning.twLaneMergeLeft.swigValue();
					break;
				case LANE_MERGE_CENTER:
					iRet = eTruckWarning.twLaneMergeCenter.swigValue();
					break;
				case LATERAL_WIND:
					iRet = eTruckWarning.twLateralWind.swigValue();
					break;
				case PROTECTED_OVERTAKING_EXTRA_LANE:
					iRet = eTruckWarning.twProtected_Overtaking_ExtraLane.swigValue();
					break;
				case PROTECTED_OVERTAKING_EXTRA_LANE_RIGHTSIDE:
					iRet = eTruckWarning.twProtected_Overtaking_ExtraLaneRightSide.swigValue();
					break;
				case PROTECTED_OVERTAKING_EXTRA_LANE_LEFTSIDE:
					iRet = eTruckWarning.twProtected_Overtaking_ExtraLaneLeftSide.swigValue();
					break;
				case RAILWAY_CROSSING_PROTECTED:
					iRet = eTruckWarning.twRailwayCrossingProtected.swigValue();
					break;
				case RAILWAY_CROSSING_UNPROTECTED:
					iRet = eTruckWarning.twRailwayCrossingUnprotected.swigValue();
					break;
				case ACCIDENTAL_HAZARD:
					iRet = eTruckWarning.twAccidentHazard.swigValue();
					break;
				case RISK_OF_GROUNDING:
					iRet = eTruckWarning.twRiskOfGrounding.swigValue();
					break;
				case ROAD_NARROWS:
					iRet = eTruckWarning.twRoadNarrows.swigValue();
					break;
				case SHARP_CURVE_LEFT:
					iRet = eTruckWarning.twSharpCurveLeft.swigValue();
					break;
				case SHARP_CURVE_RIGHT:
					iRet = eTruckWarning.twSharpCurveRight.swigValue();
					break;
				case STEEP_HILL_DOWNARDS:
					iRet = eTruckWarning.twSteepHillDownwards.swigValue();
					break;
				case STEEP_HILL_UPWARDS:
					iRet = eTruckWarning.twSteepHillUpwards.swigValue();
					break;
				case TREE_OVERHANG:
					iRet = eTruckWarning.twTreeOverhang.swigValue();
					break;
				case TRUCK_RESTAURANT:
					iRet = eTruckWarning.twTruckRestaurant.swigValue();
					break;
				case TRUCK_PETROL_STATION:
					iRet = eTruckWarning.twTruckPetrolStation.swigValue();
					break;
				default:
					break;
				}
			return iRet;
		}

		public static TruckWarningType getTruckWarningType(int type)
		{
			TruckWarningType retType = INVALID;

			// This is a linear scan. For example, if type equals twRoadNarrows.swigValue(),
			// getValue() is called on each constant in order until ROAD_NARROWS matches. A code
			// that no constant produces falls through to INVALID.
			for (TruckWarningType t : TruckWarningType.values())
				if (t.getValue() == type)
				{
					retType = t;
					break;
				}
			return retType;
		}
	}
}
