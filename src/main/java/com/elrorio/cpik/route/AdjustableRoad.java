/*
 * Two ways to pick a road whose routing priority changes: by TMC code, or as the road nearest a
 * coordinate within a cutoff radius. Each subclass checks its own fields, then calls the engine's
 * trip manager through the global CPIK instance and passes the priority's engine value. Missing
 * input raises IllegalArgumentException before the engine is reached, while an engine answer of
 * false becomes a checked CopilotException.
 */
package com.elrorio.cpik.route;

import com.elrorio.cpik.Coordinate;
import com.elrorio.cpik.CopilotException;
import com.swig.cpik.CPIKGlobals;

/**
 * A road whose routing priority can be changed, found by its TMC code or near a location.
 */
public abstract class AdjustableRoad
{
	/**
	 * Package-private, so code outside this package can fill in a road's fields but cannot apply a
	 * priority itself.
	 */
	abstract void adjustPriority(RoadPriority priority) throws CopilotException;

	/**
	 * The road with a TMC code.
	 */
	public static class TmcCodeAsAdjustableRoad extends AdjustableRoad
	{
		private String tmcCode = null;

		public String getTmcCode()
		{
			return tmcCode;
		}

		public void setTmcCode(String tmcCode)
		{
			this.tmcCode = tmcCode;
		}

		@Override
		void adjustPriority(RoadPriority priority) throws CopilotException
		{
			// Null and empty codes are both rejected here, so the engine is never asked about
			// them.
			if (tmcCode == null || tmcCode.isEmpty())
				throw new IllegalArgumentException("The TMC code cannot be empty.");
			// The engine returns false when no road has the code; that result is turned into a
			// CopilotException naming the code.
			if (!CPIKGlobals.GetCPIKGlobals().GetCPIK().GetTripMgr().AdjustRoadPriorityWithTmcCode(tmcCode, priority.getValue()))
				throw new CopilotException("No road with TMC code " + tmcCode);
		}
	}

	/**
	 * The road nearest a location, within a cutoff radius in miles.
	 */
	public static class LatLonAsAdjustableRoad extends AdjustableRoad
	{
		private Coordinate latLon = null;
		/**
		 * The default of 0.0 fails the check in adjustPriority, so a positive radius must be set
		 * before use.
		 */
		private double cutoffRadius = 0.0;

		public Coordinate getLatLon()
		{
			return latLon;
		}

		public void setLatLon(Coordinate latLon)
		{
			this.latLon = latLon;
		}

		public double getCutoffRadius()
		{
			return cutoffRadius;
		}

		public void setCutoffRadius(double cutoffRadius)
		{
			this.cutoffRadius = cutoffRadius;
		}

		@Override
		void adjustPriority(RoadPriority priority) throws CopilotException
		{
			// A radius of zero or below is rejected, and so is the unset default of 0.0.
			if (latLon == null || cutoffRadius <= 0)
				throw new IllegalArgumentException("A location and a positive cutoff radius are needed.");
			if (!CPIKGlobals.GetCPIKGlobals().GetCPIK().GetTripMgr().AdjustRoadPriorityWithLatLon(latLon.getLatitude(), latLon.getLongitude(), cutoffRadius, priority.getValue()))
				throw new CopilotException("No road within " + cutoffRadius + " of " + latLon);
		}
	}
}
