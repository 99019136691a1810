package com.elrorio.cpik;

/**
 * Abstract class providing empty implementations of Copilot events. You
 * only need to extend this class and override any event you would like to handle.<br/><br/>
 * <b><i>OPTIONAL: All events are optional!</i></b>
 * 
 * WARNING: THIS CLASS IS DEPRECATED
 */
@SuppressWarnings("unused")
@Deprecated
public abstract class AbstractCopilotEventListener{

	/**
	 * Called when a stop is clicked.  See StopClickedInfo for
	 * more information.
	 * @param clickInfo information about the clicked stop
	 */
	@Deprecated
	public void onMapStopClicked(StopClickedInfo clickInfo)
	{

	}

	/** The Copilot/Mapping software has completed load and ready to use.*/
	@Deprecated
	public void onCPStartup() 
	{
	}
	
	/** The mapping software has been shutdown successfully and ready to be reopened.  */
	@Deprecated
	public void onCPShutdown() 
	{
	}

	/** Called prior a turn instruction is spoken.*/
	@Deprecated
	public void beforeSpeakTurnInstruction()
	{
	}

	/** Called after a turn instruction is spoken.*/
	@Deprecated
	public void afterSpeakTurnInstruction() 
	{
	}

	/**
	 * Called prior any instruction is spoken except turn instructions.
	 * Some examples of when this might be fired includes (not limited to); 
	 * "Calculating Route" , "Off route, calculating", "Adds Lane", "Drops lane".
	 */
	@Deprecated
	public void beforeSpeakUniversal()
	{
	}

	/**
	 * Called after any instruction is spoken except turn instructions.
	 * Some examples of when this might be fired includes (not limited to); 
	 * "Recalculating", "Approaching Stop-2", "Arrived at destination". 
	 */
	@Deprecated
	public void afterSpeakUniversal() 
	{
	}

	/**  Called when Copilot/Mapping starts calculating a route.   */
	@Deprecated
	public void beganCalculatingRoute()
	{
	}

	/**
	 * Called when Copilot/Mapping has finished calculating a route.
	 */
	@Deprecated
	public void finishedCalculatingRoute() 
	{
	}
	
	/**
	 * Called when Copilot/Mapping has been minimized.
	 */
	@Deprecated
	public void onMinimize() 
	{
	}
}
