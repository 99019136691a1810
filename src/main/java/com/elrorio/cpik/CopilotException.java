package com.elrorio.cpik;

/**
 * Thrown when a call cannot be carried out, for example because CoPilot has not been started.
 */
public class CopilotException extends Exception
{
	public CopilotException( String message )
	{
		super(message);
	}
}
