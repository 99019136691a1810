/*
 * Static wrappers over native speech calls. The two play methods first check that CoPilot is
 * active and return an ILLEGAL_APPLICATION_STATE error if it is not; otherwise they call the
 * native method and return null to mean success.
 */
package com.elrorio.cpik;

@Deprecated
public class Speech 
{
	
	public static CopilotError playSpeechSample(int seconds) 
	{
     	if (!CopilotMgr.isActive())
    	{
    		return new CopilotError (CopilotError.CPError.ILLEGAL_APPLICATION_STATE.ordinal(),"CoPilot has not been started");
    	} 
    	else
    	{
    		PlaySpeechTestSample(seconds);
    		return null;
    	}		
	}
	
	public static CopilotError playTTSMessage(String message,int maxSeconds,boolean playCurrentMsg,boolean keepCurrentMsg) 
	{
     	if (!CopilotMgr.isActive())
    	{
    		return new CopilotError (CopilotError.CPError.ILLEGAL_APPLICATION_STATE.ordinal(),"CoPilot has not been started");
    	} 
    	else
    	{
    		PlayTTSMessage(message,maxSeconds,playCurrentMsg,keepCurrentMsg);
    		return null;
    	}		
	}

	/**
	 * Unlike the play methods, this calls the native cancel without checking that CoPilot is
	 * active.
	 */
	public static void cancelVoiceMessage() 
	{
		CancelVoiceMessage();
	}

	
	private static native void PlaySpeechTestSample(int seconds);	
	private static native void PlayTTSMessage(String idMessage, int lDuration,boolean bInsertMsg, boolean bInterruptCurrent);

	private static native void CancelVoiceMessage();
	
	
}
