package com.elrorio.cpik;

/**
 * Stores the stop that a user has added the route to, made a via stop for a
 * route, or otherwise clicked on to act upon.
 */
public class StopClickedInfo
{
	private Stop mClickedStop;
	
	public final CopilotStop clickedStop;
	
	@Deprecated
	public StopClickedInfo(CopilotStop _clickedStop)
	{
		// Takes the stop from the given CopilotStop and keeps both references.
		mClickedStop = _clickedStop.getStop();
		clickedStop = _clickedStop;
	}
	
	/**
	 * Builds a CopilotStop from the stop so the public field and getClickedStop describe the same
	 * stop.
	 */
	StopClickedInfo(Stop clickedStopIn)
	{
		clickedStop = new CopilotStop();
		clickedStop.fillFromStop(clickedStopIn);
		mClickedStop = clickedStopIn;
	}
	
	public Stop getClickedStop()
	{
		return mClickedStop;
	}
	
    public String toString (){
    	String sRet = new String();
    	String NEW_LINE = System.getProperty("line.separator");
    	// Throws NullPointerException when the stop is null.
    	sRet+="Stop: " + mClickedStop.toString()+NEW_LINE;  	
    	return sRet;
  	
	}
}
