/*
 * Receives callbacks from the native core through the SwigCallbackMgrCopilot base and forwards
 * each one to static dispatchers. Favorites, map stops, speed-limit questions, key events and
 * lifecycle go to CopilotListener, POI results and alerts go to POIListener, and startup, minimize
 * and shutdown also reach the deprecated Copilot listeners. The constructor registers the instance
 * for CopilotApplication startup notices, and onNativeCPStartup is the path by which startup fans
 * out and Trip begins. The class keeps no state of its own.
 */
package com.elrorio.cpik;

import android.view.KeyEvent;

import com.elrorio.copilot.CopilotApplication;
import com.elrorio.cpik.trip.Trip;
import com.swig.cpik.SwigAlertList;
import com.swig.cpik.SwigCallbackMgrCopilot;
import com.swig.cpik.SwigFavorite;
import com.swig.cpik.SwigFavoriteList;
import com.swig.cpik.SwigMapStop;
import com.swig.cpik.SwigPOIList;

/**
 * The callback sender class. An instance of this is registered with the native code. The native code will then call these methods which we will pass along to interested listeners.
 */
class CopilotCBSender extends SwigCallbackMgrCopilot implements CopilotApplication.cpStartupCBListener
{
	/**
	 * Must be built only after CopilotApplication.getSelf() returns an instance, because
	 * registration dereferences it.
	 */
	CopilotCBSender()
	{
		CopilotApplication.getSelf().registerCPStartupListener(this);
	}

	@Override
	public boolean sendShouldUseCPIKOverSpeedControl()
	{
		// The native side receives exactly the boolean that CopilotListener's query hook decides.
		return CopilotListener.callSpeedlimitQueryHook();
	}

	@Override
	public boolean showOverSpeedWarning(int iCurrentSpeed, int iSpeedLimit)
	{
		// Passes both speeds through unchanged and hands the hook's boolean straight back to
		// native code.
		return CopilotListener.callSpeedlimitHook(iCurrentSpeed, iSpeedLimit);
	}

	
	@Override
	public void sendFavoriteAddedCB(SwigFavorite swigFavorite)
	{
		CopilotListener.signalFavoriteAdded(swigFavorite);
	}

	@Override
	public void sendFavoriteEditedCB(SwigFavorite swigFavoriteBefore,
			SwigFavorite swigFavoriteAfter)
	{
		CopilotListener.signalFavoriteEdited(swigFavoriteBefore, swigFavoriteAfter);
	}

	@Override
	public void sendFavoriteDeletedCB(SwigFavoriteList swigFavoriteList)
	{
		CopilotListener.signalFavoriteDeleted(swigFavoriteList);
	}

	@Override
	public void sendMapStopClickedCB(SwigMapStop swigMapStop)
	{
		CopilotListener.signalStopClicked(swigMapStop);
	}


	@Override
	public void onNativeCPStartup() {
		// Newer listeners hear startup before Trip starts, and deprecated Copilot listeners hear
		// it last; shutdown below keeps the same order, so Trip.shutdown runs between the two
		// listener sets.
		CopilotListener.signalCPStartup();
		Trip.startup();
		Copilot.signalCPStartup();
	}


	@Override
	public void sendCPMinimizeCB() {
		CopilotListener.signalMinimize();
		Copilot.signalMinimize();
	}


	@Override
	public void sendCPShuttingDownCB() {
		CopilotListener.signalCPShutdown();
		Trip.shutdown();
		Copilot.signalCPShutdown();
	}

	@Override
	public void sendPOISearchResultCB(SwigPOIList swigPOIList,
			boolean bSearchComplete) {
		POIListener.signalPOISearchResult(swigPOIList, bSearchComplete);
	}


	@Override
	public void sendPOIAlertCB(SwigAlertList swigAlertList) {
		POIListener.signalPOIAlert(swigAlertList);
	}


	@Override
	public void sendOnKeyDown(int keyCode, Object keyEvent, boolean bHandledByCopilot) {
		// The event arrives typed as Object; the cast expects an android.view.KeyEvent and throws
		// ClassCastException for any other type, while null passes through.
		CopilotListener.signalOnKeyDown(keyCode, (KeyEvent)keyEvent, bHandledByCopilot);
	}


	@Override
	public void sendOnKeyLongPress(int keyCode, Object keyEvent, boolean bHandledByCopilot) {
		CopilotListener.signalOnKeyLongPress(keyCode, (KeyEvent)keyEvent, bHandledByCopilot);
	}


	@Override
	public void sendOnKeyMultiple(int keyCode, int uiCount, Object keyEvent,
			boolean bHandledByCopilot) {
		CopilotListener.signalOnKeyMultiple(keyCode, uiCount, (KeyEvent)keyEvent, bHandledByCopilot);
	}


	@Override
	public void sendOnKeyUp(int keyCode, Object keyEvent, boolean bHandledByCopilot) {
		CopilotListener.signalOnKeyUp(keyCode, (KeyEvent)keyEvent, bHandledByCopilot);
	}
}
