package com.elrorio.cpik.guidance;

/**
 * What the chevron bar shows; the values are the settings' stored numbers.
 */
public enum ChevronDisplayType
{
	NONE(0),
	CURRENT_ROAD(1),
	DESTINATION(2),
	NEAREST_TOWN(3),
	HEADING(4),
	LAT_LON(5);

	private final int m_Value;

	ChevronDisplayType(int value)
	{
		m_Value = value;
	}

	int GetValue()
	{
		return m_Value;
	}

	int getIntValue()
	{
		return m_Value;
	}

	/**
	 * @return the type stored as the number, NONE for an unknown one
	 */
	static ChevronDisplayType getChevronDisplayTypeFromInt(int value)
	{
		for (ChevronDisplayType t : values())
			if (t.m_Value == value)
				return t;
		return NONE;
	}
}
