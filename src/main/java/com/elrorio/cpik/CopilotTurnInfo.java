/*
 * Read-only holder for turn details: the street name of the approaching turn, distances as
 * strings, icon numbers, and unnamed-road and roundabout flags. Each getter returns its field as
 * initialized, since no member of the class assigns them.
 */
package com.elrorio.cpik;

@Deprecated
public class CopilotTurnInfo
{
	/**
	 * Strings start empty, not null, so callers can use them without a null check.
	 */
	private String	approachingTurnStreetName = "";
	private String	distanceToApproachingTurn = "";
	private String	distanceToNextTurn = "";
	private int		approachingTurnIcon = 0;
	private int		nextTurnIcon = 0;
	private boolean unnamedRoad = false;
	private boolean roundAbout = false;
	private int		roundAboutExitNumber = 0;
	
	public CopilotTurnInfo() { }

	public String getApproachingTurnStreetName()
	{
		return approachingTurnStreetName;
	}
	
	public String getDistanceToApproachingTurn()
	{
		return distanceToApproachingTurn;
	}
	
	public String getDistanceToNextTurn()
	{
		return distanceToNextTurn;
	}
	
	public int getApproachingTurnIcon()
	{
		return approachingTurnIcon;
	}
	
	public int getNextTurnIcon()
	{
		return nextTurnIcon;
	}
	
	public boolean isUnnamedRoad()
	{
		return unnamedRoad;
	}
	
	public boolean isRoundAbout()
	{
		return roundAbout;
	}
	
	public int getRoundAboutExitNumber()
	{
		return roundAboutExitNumber;
	}
}
