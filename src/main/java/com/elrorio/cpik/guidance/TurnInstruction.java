/*
 * Provides a read-only snapshot of one turn instruction. The full constructor copies every value
 * from a native SwigTurnInfo once, and no setters exist. Both turn image codes are converted
 * through TurnArrowImage.fromSwigTurnCode. The package-private no-argument constructor leaves the
 * string fields null, the icons NONE, and the flags and exit number at false and 0. toString
 * renders all eleven values as labelled lines under a banner.
 */
package com.elrorio.cpik.guidance;

import com.swig.cpik.guidance.SwigTurnInfo;

/**
 * The TurnInstruction class describes a turn instruction.
 */
public class TurnInstruction
{
	private String							m_guidanceInstruction;
	private String							m_streetNameForNextTurn;
	private String							m_distanceToNextTurn;
	private String							m_distanceToTurnAfterNext;
	private String							m_exitNumber;
	private String							m_exitRoadName;
	private TurnArrowImage			m_turnIconForNextTurn;
	private TurnArrowImage			m_turnIconForTurnAfterNext;
	private boolean               m_bUnnamedRoad;
	private boolean               m_bRoundAbout;
	private int               		m_iRoundAboutExitNumber;

	// Default Attributes Constructor
	TurnInstruction()
	{
		m_guidanceInstruction = "";
		m_streetNameForNextTurn = "";
		m_distanceToNextTurn = "";
		m_distanceToTurnAfterNext = "";
		m_exitNumber = "";
		m_exitRoadName = "";
		m_turnIconForNextTurn = TurnArrowImage.NONE;
		m_turnIconForTurnAfterNext = TurnArrowImage.NONE;
		m_bUnnamedRoad = false;
		m_bRoundAbout = false;
		m_iRoundAboutExitNumber = 0;

		// This second block overrides the empty strings set just above, so a default instance
		// returns null from every string getter, and toString shows the text "null".
		m_guidanceInstruction = null;
		m_streetNameForNextTurn = null;
		m_distanceToNextTurn = null;
		m_distanceToTurnAfterNext = null;
		m_exitNumber = null;
		m_exitRoadName = null;
		m_turnIconForNextTurn = TurnArrowImage.NONE;
		m_turnIconForTurnAfterNext = TurnArrowImage.NONE;
		m_bUnnamedRoad = false;
		m_bRoundAbout = false;
		m_iRoundAboutExitNumber = 0;
	}

	// Full Attributes Constructor
	TurnInstruction(SwigTurnInfo swigTurnInfo)
	{
		m_guidanceInstruction = swigTurnInfo.GetGuidanceInstruction();
		m_streetNameForNextTurn = swigTurnInfo.GetStreetName();
		// Distances are stored as the strings the native side returns, not as numbers.
		m_distanceToNextTurn = swigTurnInfo.GetDistanceToNextTurn();
		m_distanceToTurnAfterNext = swigTurnInfo.GetDistanceToTurnAfterNext();
		m_exitNumber = swigTurnInfo.GetExitNumber();
		m_exitRoadName = swigTurnInfo.GetExitRoadName();
		// Icons for the next turn and the turn after it are converted separately from their own
		// native image codes.
		m_turnIconForNextTurn = TurnArrowImage.fromSwigTurnCode(swigTurnInfo.GetTurnImage());
		m_turnIconForTurnAfterNext = TurnArrowImage.fromSwigTurnCode(swigTurnInfo.GetTurnAfterNextImage());
		m_bUnnamedRoad = swigTurnInfo.IsUnnamedRoad();
		m_bRoundAbout = swigTurnInfo.IsRoundabout();
		// This is only meaningful together with isRoundAbout(); the default constructor leaves it
		// at 0.
		m_iRoundAboutExitNumber =  swigTurnInfo.GetRoundAboutExitNumber();
	}

	// -----------------------------------------------------------------------//
	// Getters and Setters. No setters, for immutability
	// -----------------------------------------------------------------------//

	public String getGuidanceInstruction()
	{
		return m_guidanceInstruction;
	}

	public String getExitNumber()
	{
		return m_exitNumber;
	}

	public String getExitRoadName()
	{
		return m_exitRoadName;
	}

	public String getStreetNameForNextTurn()
	{
		return m_streetNameForNextTurn;
	}

  public String getDistanceToNextTurn()
  {
    return m_distanceToNextTurn;
  }

  public String getDistanceToTurnAfterNext()
  {
    return m_distanceToTurnAfterNext;
  }

	public TurnArrowImage getTurnIconForNextTurn()
	{
		return m_turnIconForNextTurn;
	}

	public TurnArrowImage getTurnIconForTurnAfterNext()
	{
		return m_turnIconForTurnAfterNext;
	}

	public boolean isUnnamedRoad()
	{
		return m_bUnnamedRoad;
	}

	public boolean isRoundAbout()
	{
		return m_bRoundAbout;
	}

	public int getRoundAboutExitNumber()
	{
		return m_iRoundAboutExitNumber;
	}

	// -----------------------------------------------------------------------//
	// Instance Methods
	// -----------------------------------------------------------------------//
	/**
	 * @return A description of this attributes.
	 */
	@Override
	public String toString()
	{
		// String fields are concatenated, so a null field prints as "null". The icons, however,
		// are dereferenced with toString(), so they must be non-null; the default constructor sets
		// them to NONE.
		String guidanceInstructionStr = "Guidance Instruction:\t" + getGuidanceInstruction() + "\n";
		String streetNameForNextTurnStr = "Street name for next turn:\t" + getStreetNameForNextTurn() + "\n";
		String distanceToNextStr = "Distance to next turn:\t" + getDistanceToNextTurn() + "\n";
		String distanceToTurnAfterNextStr = "Distance to turn after next:\t" + getDistanceToTurnAfterNext() + "\n";
		String exitNumberStr = "Exit number:\t" + getExitNumber() + "\n";
		String exitRoadNameStr = "Exit road name:\t" + getExitRoadName() + "\n";
		String turnIconForNextTurnStr = "Turn icon for next turn:\t" + getTurnIconForNextTurn().toString() + "\n";
		String turnIconForTurnAfterNextStr = "Turn icon for turn after next:\t" + getTurnIconForTurnAfterNext().toString() + "\n";
		String unnamedRoadStr = "Unnamed road:\t" + String.valueOf(isUnnamedRoad()) + "\n";
		String roundaboutStr = "Roundabout:\t" + String.valueOf(isRoundAbout()) + "\n";
		String roundaboutexitnumberStr = "Roundabout exit number:\t" + String.valueOf(getRoundAboutExitNumber()) + "\n";
		
		// Lines appear in a fixed order, each ending in a newline, after the banner.
		String valStr = "--------- T U R N   I N S T R U C T I O N ---------\n" + guidanceInstructionStr
				+ streetNameForNextTurnStr + distanceToNextStr + distanceToTurnAfterNextStr + exitNumberStr
				+ exitRoadNameStr + turnIconForNextTurnStr + turnIconForTurnAfterNextStr + unnamedRoadStr + roundaboutStr + roundaboutexitnumberStr;

		return valStr;
	}
}
