package com.elrorio.cpik;

/**
 * Receives the result of an asynchronous call.
 */
public interface CopilotResultListener<T>
{
	void onDone( T result );
}
