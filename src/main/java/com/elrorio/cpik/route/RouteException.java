package com.elrorio.cpik.route;

/**
 * Thrown when the engine cannot answer a routing request.
 */
public class RouteException extends Exception
{
	public RouteException(String message)
	{
		super(message);
	}
}
