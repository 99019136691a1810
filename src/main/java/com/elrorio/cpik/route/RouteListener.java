package com.elrorio.cpik.route;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives routing events: when stops can be added and how route calculation goes. Override the
 * callbacks you need; each defaults to doing nothing.
 */
public abstract class RouteListener
{
	private static CopyOnWriteArrayList<RouteListener> m_listeners = new CopyOnWriteArrayList<RouteListener>();

	/**
	 * CoPilot is ready to take stops.
	 */
	public void onReadyToAddStops()
	{
	}

	public void onStartRouteCalculation()
	{
	}

	public void onCompleteRouteCalculation()
	{
	}

	/**
	 * @param errorCode the engine's reason
	 */
	public void onFailedRouteCalculation(int errorCode)
	{
	}

	public static void registerListener(RouteListener listener)
	{
		if (listener != null)
			m_listeners.add(listener);
	}

	public static boolean unregisterListener(RouteListener listener)
	{
		return m_listeners.remove(listener);
	}

	static void signalReadyToAddStops()
	{
		for (RouteListener l : m_listeners)
			l.onReadyToAddStops();
	}

	static void signalStartRouteCalculation()
	{
		for (RouteListener l : m_listeners)
			l.onStartRouteCalculation();
	}

	static void signalCompleteRouteCalculation()
	{
		for (RouteListener l : m_listeners)
			l.onCompleteRouteCalculation();
	}

	static void signalFailedRouteCalculation(int errorCode)
	{
		for (RouteListener l : m_listeners)
			l.onFailedRouteCalculation(errorCode);
	}
}
