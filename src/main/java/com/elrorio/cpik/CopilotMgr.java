package com.elrorio.cpik;

import android.util.Log;
import android.view.View;

import com.elrorio.copilot.CopilotApplication;
import com.elrorio.copilot.IBillingProviderInterface;
import com.elrorio.copilot.NativeApp;
import com.swig.cpik.SwigCallbackMgrCopilot;

/**
 * Entry point of the SDK: whether CoPilot runs, its view, and the settings made before it starts.
 * All members are static.
 */
public final class CopilotMgr
{
	private CopilotMgr()
	{
	}

	/**
	 * @return true once CoPilot has started, false before and after shutdown
	 */
	public static boolean isActive()
	{
		return CopilotApplication.isActive();
	}

	/**
	 * @return the view that holds the map and CoPilot's screens, or null without a running CoPilot
	 */
	public static View getView()
	{
		CopilotApplication app = CopilotApplication.getSelf();
		return app == null ? null : app.getViewGroup();
	}

	/**
	 * Sets the in-app store CoPilot sells its features through.
	 */
	public static void setBillingProvider( IBillingProviderInterface provider )
	{
		NativeApp.setBillingInterface(provider);
	}

	/**
	 * Sets the startup parameters. They must be set before CoPilot starts; once it is active they
	 * are ignored and a warning is logged.
	 */
	public static void setCopilotStartupParameters( CopilotStartupParams params )
	{
		if( isActive() )
			Log.w("CopilotMgr", "Copilot is already active.  Startup parameters must be set before launching the service.");
		else
			CopilotApplication.setStartupParams(params);
	}

	/**
	 * Called by the engine when it starts: creates the sender that passes its events to the
	 * listeners and hands it over.
	 */
	private static long initializeCB()
	{
		return SwigCallbackMgrCopilot.getCPtr(new CopilotCBSender());
	}
}
