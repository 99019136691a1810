/*
 * Keeps an unchanging snapshot of one engine map data set: its region, ID, name, version, year and
 * quarter, size in KB and download percentage.
 */
package com.elrorio.cpik.mapdata;

import com.swig.cpik.mapdata.SwigMapDataSet;

/**
 * A map data set: its region, version and how much of it is downloaded.
 */
public class MapInfo
{
	private final MapRegion m_Region;
	private final int m_SetId;
	private final String m_Name;
	private final String m_Version;
	private final int m_Year;
	private final int m_Quarter;
	private final long m_SizeInKB;
	private final int m_PercentDownloaded;

	MapInfo(SwigMapDataSet set)
	{
		// Asks MapRegion for the set's region, then copies the rest through the two-argument
		// constructor.
		this(MapRegion.getMapRegion(set), set);
	}

	MapInfo(MapRegion region, SwigMapDataSet set)
	{
		m_Region = region;
		m_SetId = set.GetSetID();
		m_Name = set.GetName();
		m_Version = set.GetVersion();
		m_Year = set.GetYear();
		m_Quarter = set.GetQuarter();
		m_SizeInKB = set.GetSizeInKB();
		m_PercentDownloaded = set.GetPercentDownloaded();
	}

	public MapRegion getMapRegion() { return m_Region; }

	public int getSetId() { return m_SetId; }

	public String getName() { return m_Name; }

	public String getVersion() { return m_Version; }

	public int getYear() { return m_Year; }

	public int getQuarter() { return m_Quarter; }

	public long getSizeInKB() { return m_SizeInKB; }

	public int getPercentDownloaded() { return m_PercentDownloaded; }

	@Override
	public String toString()
	{
		// Quarter 3 at 45 percent downloaded ends the text with "Q3, 45%)", after the region,
		// name, version and year.
		return m_Region + " " + m_Name + " " + m_Version + " (" + m_Year + " Q" + m_Quarter + ", " + m_PercentDownloaded + "%)";
	}
}
