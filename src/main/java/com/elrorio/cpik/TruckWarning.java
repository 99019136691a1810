package com.elrorio.cpik;

import com.elrorio.copilot.util.ALKEnum;

/**
 * Represents a truck warning on a map
 */
@Deprecated
public class TruckWarning
{
	/**
	 * The type of a truck warning
	 *
	 */
	public enum TruckWarningType
		{
		    No_UTurn,
		    No_Left,
		    No_Right,
		    ProtectedOvertakingExtraLane,
		    ProtectedOvertakingExtraLaneRightSide,
		    ProtectedOvertakingExtraLaneLeftSide,
		    LaneMergeRight,
		    LaneMergeLeft,
		    LaneMergeCenter,
		    RailwayCrossingProtected,
		    RailwayCrossingUnprotected,
		    RoadNarrows,
		    SharpCurveRight,
		    SharpCurveLeft,
		    SteepHillUpwards,
		    SteepHillDownwards,
		    LateralWind,
		    RiskOfGrounding,
		    AccidentalHazard,
		    TreeOverhang,
		    TruckPetrolStation,
		    TruckRestaurant
		}

	private double m_dDistFromCur;
	private double m_dLon;
	private double m_dLat;
	private long m_lHeading;
	private int m_Type;
	
	/**
	 * Note the order: longitude comes before latitude. All values are stored without checks.
	 */
	public TruckWarning (double _dDistFromCur, double _dLon, double _dLat, long _lHeading, int _Type)
	{
		m_dDistFromCur = _dDistFromCur;
		m_dLon = _dLon;
		m_dLat = _dLat;
		m_lHeading = _lHeading;
		m_Type = _Type;
	}
	
	/**
	 * @return Returns the type of this TruckWarning
	 */
	public TruckWarningType getWarningType()
	{
		// The raw int is kept and converted only when read, so ALKEnum.toEnum decides how an
		// unmatched value is handled.
		return ALKEnum.toEnum(TruckWarningType.class, m_Type);
	}
	
	/**
	 * @return Returns the distance to this warning from the current location
	 */
	public double getDistanceFromCurrent()
	{
		return m_dDistFromCur;
	}
	
	/**
	 * @return Returns the longitude of this warning
	 */
	public double getLon()
	{
		return m_dLon;
	}
	
	/**
	 * @return Returns the latitude of this warning
	 */
	public double getLat()
	{
		return m_dLat;
	}
	
	/**
	 * @return Returns the heading of this warning
	 */
	public long getHeading()
	{
		return m_lHeading;
	}
	
	/**
	  * @return Returns the type of this TruckWarning as an int
	  */
	private int getType(){ return m_Type ;}	
}
