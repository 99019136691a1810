package com.elrorio.cpik;

import android.view.KeyEvent;

import com.swig.cpik.SwigFavorite;
import com.swig.cpik.SwigFavoriteList;
import com.swig.cpik.SwigMapStop;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives CoPilot's own events: start-up, shutdown, minimize, stops clicked on the map, favorites
 * and keys. Override the callbacks you need and register an instance; every callback defaults to
 * doing nothing.
 */
public abstract class CopilotListener
{
	/**
	 * Copy-on-write, so a listener may register or unregister from inside a callback.
	 */
	private static CopyOnWriteArrayList<CopilotListener> m_listeners = new CopyOnWriteArrayList<CopilotListener>();

	/**
	 * Only one hook is kept; registerHook replaces it and null clears it.
	 */
	private static CopilotListener m_speedLimitHook = null;

	public void onCPStartup()
	{
	}

	public void onCPShutdown()
	{
	}

	/**
	 * CoPilot asks to be minimized.
	 */
	public void onMinimize()
	{
	}

	public void onStopClicked( StopClickedInfo clickInfo )
	{
	}

	public void onFavoriteAdded( Stop favorite )
	{
	}

	public void onFavoriteEdited( Stop before, Stop after )
	{
	}

	public void onFavoriteDeleted( List<Stop> deleted )
	{
	}

	/**
	 * @param handledByCopilot true when CoPilot acted on the key itself
	 */
	public void onKeyDown( int keyCode, KeyEvent event, boolean handledByCopilot )
	{
	}

	public void onKeyLongPress( int keyCode, KeyEvent event, boolean handledByCopilot )
	{
	}

	public void onKeyMultiple( int keyCode, int count, KeyEvent event, boolean handledByCopilot )
	{
	}

	public void onKeyUp( int keyCode, KeyEvent event, boolean handledByCopilot )
	{
	}

	/**
	 * Called on the registered hook when the vehicle is over the speed limit.
	 * @return true to let CoPilot show its own over-speed warning
	 */
	public boolean onOverSpeedLimit( int currentSpeed, int speedLimit )
	{
		return true;
	}

	public static void registerListener( CopilotListener listener )
	{
		if( listener != null )
			m_listeners.add(listener);
	}

	public static boolean unregisterListener( CopilotListener listener )
	{
		return m_listeners.remove(listener);
	}

	/**
	 * Hands over-speed handling to this listener's onOverSpeedLimit; null gives it back to CoPilot.
	 */
	public static void registerHook( CopilotListener hook )
	{
		m_speedLimitHook = hook;
	}

	static void signalCPStartup()
	{
		for( CopilotListener l : m_listeners )
			l.onCPStartup();
	}

	static void signalCPShutdown()
	{
		for( CopilotListener l : m_listeners )
			l.onCPShutdown();
	}

	static void signalMinimize()
	{
		for( CopilotListener l : m_listeners )
			l.onMinimize();
	}

	/**
	 * Also tells the deprecated Copilot listeners.
	 */
	static void signalStopClicked( SwigMapStop swigMapStop )
	{
		Stop stop = new Stop(swigMapStop);
		swigMapStop.delete();
		StopClickedInfo info = new StopClickedInfo(stop);
		for( CopilotListener l : m_listeners )
			l.onStopClicked(info);
		Copilot.stopClicked(stop);
	}

	static void signalFavoriteAdded( SwigFavorite swigFavorite )
	{
		Stop favorite = new Stop(swigFavorite);
		for( CopilotListener l : m_listeners )
			l.onFavoriteAdded(favorite);
	}

	static void signalFavoriteEdited( SwigFavorite swigFavoriteBefore, SwigFavorite swigFavoriteAfter )
	{
		Stop before = new Stop(swigFavoriteBefore);
		Stop after = new Stop(swigFavoriteAfter);
		for( CopilotListener l : m_listeners )
			l.onFavoriteEdited(before, after);
	}

	static void signalFavoriteDeleted( SwigFavoriteList swigFavoriteList )
	{
		List<Stop> deleted = new ArrayList<Stop>();
		for( int i = 0; i < swigFavoriteList.Count(); i++ )
			deleted.add(new Stop(swigFavoriteList.Get(i)));
		for( CopilotListener l : m_listeners )
			l.onFavoriteDeleted(deleted);
	}

	static void signalOnKeyDown( int keyCode, KeyEvent event, boolean handledByCopilot )
	{
		for( CopilotListener l : m_listeners )
			l.onKeyDown(keyCode, event, handledByCopilot);
	}

	static void signalOnKeyLongPress( int keyCode, KeyEvent event, boolean handledByCopilot )
	{
		for( CopilotListener l : m_listeners )
			l.onKeyLongPress(keyCode, event, handledByCopilot);
	}

	static void signalOnKeyMultiple( int keyCode, int count, KeyEvent event, boolean handledByCopilot )
	{
		for( CopilotListener l : m_listeners )
			l.onKeyMultiple(keyCode, count, event, handledByCopilot);
	}

	static void signalOnKeyUp( int keyCode, KeyEvent event, boolean handledByCopilot )
	{
		for( CopilotListener l : m_listeners )
			l.onKeyUp(keyCode, event, handledByCopilot);
	}

	/**
	 * @return true when a hook handles over-speed, false to leave it to CoPilot
	 */
	static boolean callSpeedlimitQueryHook()
	{
		return m_speedLimitHook != null;
	}

	/**
	 * @return whether CoPilot shows its over-speed warning; true without a hook
	 */
	static boolean callSpeedlimitHook( int currentSpeed, int speedLimit )
	{
		CopilotListener hook = m_speedLimitHook;
		return hook == null || hook.onOverSpeedLimit(currentSpeed, speedLimit);
	}
}
