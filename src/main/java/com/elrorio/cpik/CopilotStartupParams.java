package com.elrorio.cpik;

import com.elrorio.copilot.StartupParams;

/**
 * Startup parameters an embedding app gives CoPilot through
 * {@link CopilotMgr#setCopilotStartupParameters(CopilotStartupParams)}; override the methods to
 * change the defaults.
 */
public class CopilotStartupParams extends StartupParams
{
	public CopilotStartupParams()
	{
	}
}
