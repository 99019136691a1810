package com.elrorio.cpik;

/**
 * How a stop is looked up: the exact address only, the best match, or every match.
 */
public enum GeocodeSearchType
{
	EXACT_MATCH_ONLY(0),
	BEST_MATCH(1),
	MULTI_MATCH(2);

	private final int m_Value;

	GeocodeSearchType( int value )
	{
		m_Value = value;
	}

	int getValue()
	{
		return m_Value;
	}
}
