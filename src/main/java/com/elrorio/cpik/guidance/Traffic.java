/*
 * Reads and writes four traffic settings kept in the engine's configuration under the section
 * "Traffic", each by its own key. Every call first asks CopilotMgr.isActive and reaches the
 * engine's config only when that is true; nothing is cached or queued, so a value set before
 * startup is lost and must be set again once CoPilot runs.
 */
package com.elrorio.cpik.guidance;

import com.elrorio.cpik.CopilotMgr;
import com.swig.cpik.CPIKGlobals;

/**
 * Traffic settings. Setters do nothing while CoPilot is not started; getters then return -1 or
 * false.
 */
public class Traffic
{
	/**
	 * Section and key names the engine looks the settings up by; changing one makes these methods
	 * read and write a different setting.
	 */
	private static final String TRAFFIC = "Traffic";
	private static final String MAX_DISTANCE = "MaxDistance";
	private static final String ALERT_ENABLED = "AlertEnabled";
	private static final String REQUEST_TIMER = "RequestTimerMs";
	private static final String MINUTES_TO_ALERT = "MinutesToAlert";

	/**
	 * @param miles how far ahead traffic is considered
	 */
	public static void setTrafficMaxDistance(int miles)
	{
		if (CopilotMgr.isActive())
			CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigSetIntVal(TRAFFIC, MAX_DISTANCE, miles);
	}

	public static int getTrafficMaxDistance()
	{
		// Each get goes to the engine on every call; the -1 comes only from the inactive branch
		// here.
		return CopilotMgr.isActive() ? CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigGetIntVal(TRAFFIC, MAX_DISTANCE) : -1;
	}

	public static void setTrafficAlertEnabled(boolean enabled)
	{
		if (CopilotMgr.isActive())
			CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigSetBoolVal(TRAFFIC, ALERT_ENABLED, enabled);
	}

	public static boolean getTrafficAlertEnabled()
	{
		// The && short-circuits, so the engine is not reached while CoPilot is inactive and the
		// result is false.
		return CopilotMgr.isActive() && CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigGetBoolVal(TRAFFIC, ALERT_ENABLED);
	}

	/**
	 * @param milliseconds time between traffic requests
	 */
	public static void setTrafficRequestTimer(int milliseconds)
	{
		if (CopilotMgr.isActive())
			CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigSetIntVal(TRAFFIC, REQUEST_TIMER, milliseconds);
	}

	public static int getTrafficRequestTimer()
	{
		return CopilotMgr.isActive() ? CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigGetIntVal(TRAFFIC, REQUEST_TIMER) : -1;
	}

	/**
	 * @param minutes the delay that makes traffic worth an alert
	 */
	public static void setTrafficMinutesToAlert(int minutes)
	{
		if (CopilotMgr.isActive())
			CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigSetIntVal(TRAFFIC, MINUTES_TO_ALERT, minutes);
	}

	public static int getTrafficMinutesToAlert()
	{
		return CopilotMgr.isActive() ? CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().ConfigGetIntVal(TRAFFIC, MINUTES_TO_ALERT) : -1;
	}
}
