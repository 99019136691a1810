/*
 * Holds a list of roads and one priority to apply to all of them; both fields start null and are
 * only stored here, with no checks.
 */
package com.elrorio.cpik.route;

import java.util.List;

/**
 * The roads whose priority RouteMgr.adjustRoadPriority changes, and the new priority.
 */
public class AdjustRoadPriorityParams
{
	private List<AdjustableRoad> roads = null;
	private RoadPriority priority = null;

	public List<AdjustableRoad> getRoads()
	{
		return roads;
	}

	public void setRoads(List<AdjustableRoad> roads)
	{
		this.roads = roads;
	}

	public RoadPriority getPriority()
	{
		return priority;
	}

	public void setPriority(RoadPriority priority)
	{
		this.priority = priority;
	}
}
