package com.elrorio.cpik.mapdata;

/**
 * A part of the map data that can be left out of a download.
 */
public enum MapDataComponent
{
	POI(1),
	TRAFFIC(2),
	TRUCK_RESTRICTIONS(3),
	LANDMARKS(4),
	JUNCTION_VIEWS(5);

	private final int m_Value;

	MapDataComponent(int value)
	{
		m_Value = value;
	}

	Integer getValue()
	{
		return m_Value;
	}
}
