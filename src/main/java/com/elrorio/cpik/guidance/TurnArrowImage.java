/*
 * Maps the engine's turn codes to arrow images by matching each constant's number against the
 * code's swigValue.
 */
package com.elrorio.cpik.guidance;

import com.swig.cpik.guidance.eTurnCode;

/**
 * The arrow shown for a turn.
 */
public enum TurnArrowImage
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
	ROUNDABOUT_STRAIGHT(19),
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
	 * Codes 30 to 32 have no constant, so a turn code with one of them maps to NONE.
	 */
	INTERMEDIATE_STOP(33);

	private final int m_Code;

	TurnArrowImage(int code)
	{
		m_Code = code;
	}

	/**
	 * @return the arrow of the engine's turn code, NONE for an unknown one
	 */
	static TurnArrowImage fromSwigTurnCode(eTurnCode code)
	{
		// A null code skips the scan; otherwise the constants are tried in order, so swigValue 21
		// finds ROUNDABOUT_RIGHT.
		if (code != null)
			for (TurnArrowImage t : values())
				if (t.m_Code == code.swigValue())
					return t;
		return NONE;
	}
}
