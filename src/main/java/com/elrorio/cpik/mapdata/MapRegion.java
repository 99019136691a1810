package com.elrorio.cpik.mapdata;

import com.swig.cpik.mapdata.SwigMapDataSet;

/**
 * A region maps can be downloaded for, by its map id; Error stands for no region.
 */
public enum MapRegion
{
	Error(-1, ""),
	USA(1, "USA"),
	NORTH_AMERICA(2, "North America"),
	EUROPE(3, "Europe"),
	EUROPE_MAJOR(4, "Europe Major"),
	EUROPE_WEST(5, "Europe West"),
	EUROPE_EAST(6, "Europe East"),
	AUSTRALIA(7, "Australia"),
	SOUTH_AMERICA(8, "South America"),
	MIDDLE_EAST(9, "Middle East");

	private final int m_MapId;
	private final String m_Name;

	MapRegion(int mapId, String name)
	{
		m_MapId = mapId;
		m_Name = name;
	}

	public int getMapId()
	{
		return m_MapId;
	}

	public String getName()
	{
		return m_Name;
	}

	/**
	 * @return the region of the set's map id, Error for an unknown one
	 */
	static MapRegion getMapRegion(SwigMapDataSet set)
	{
		for (MapRegion r : values())
			if (r.m_MapId == set.GetMapID())
				return r;
		return Error;
	}

	/**
	 * @return a new engine set naming this region; the caller deletes it
	 */
	SwigMapDataSet getSwigMapDataSet()
	{
		SwigMapDataSet set = new SwigMapDataSet();
		set.SetMapID(m_MapId);
		set.SetName(m_Name);
		return set;
	}
}
