/*
 * Holds the current guidance instruction as read-only values: instruction text, exit details, road
 * names, turn distance, speed and speed limit, grid and link numbers, and an unnamed-road flag.
 * Every field starts as an empty string, 0 or false, so a fresh instance never returns null from
 * its getters.
 */
package com.elrorio.cpik;

/**
 * Contains details of the current guidance instruction
 * that is merged within the {@link CopilotLocationInfo}
 * 
 * @deprecated Use GuidanceInfo instead
 */
@Deprecated
public class CopilotGuidanceInfo 
{
	private String   m_sGuidanceInstruction= "";
	private String   m_sExitNumber= "";
	private String   m_sExitRoadName= "";
	/**
	 * Turn distance, speed and speed limit each exist twice, as a display string and as a double;
	 * the class does not keep the two forms in step.
	 */
	private String   m_sApproachingTurnDist= "";
	private String	 m_sSpeedLimit= "";
	private String   m_sCurrentSpeed= "";
	private String   m_sCurrentRoadName= "";
	private double   m_dApproachingTurnDist= 0.0;
	private double   m_dCurrentSpeed= 0.0;
	private double   m_dSpeedLimit= 0.0;
	/**
	 * Grid and link start at 0.
	 */
	private int      m_iGrid= 0;
	private int      m_iLink= 0;
	private boolean  m_bUnnamedRoad= false;
	
	public String getGuidanceInstruction()
	{
		return m_sGuidanceInstruction;
	}
	public String getExitNumber()
	{
		return m_sExitNumber;
	}
	public String getExitRoadName()
	{
		return m_sExitRoadName;
	}
	public String getApproachingTurnDistanceAsString()
	{
		return m_sApproachingTurnDist;
	}
	public String getSpeedLimitAsString()
	{
		return m_sSpeedLimit;
	}
	public String getCurrentSpeedAsString()
	{
		return m_sCurrentSpeed;
	}
	public String getCurrentRoadName()
	{
		return m_sCurrentRoadName;
	}
	public double getApproachingTurnDistanceAsDouble()
	{
		return m_dApproachingTurnDist;
	}
	public double getCurrentSpeedAsDouble()
	{
		return m_dCurrentSpeed;
	}	
	public double getSpeedLimitAsDouble()
	{
		return m_dSpeedLimit;
	}	
	public int getGrid()
	{
		return m_iGrid;
	}
	public int getLink()
	{
		return m_iLink;
	}

	public boolean isUnnamedRoad()
	{
		return m_bUnnamedRoad;
	}

}
