/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the director through which the engine reports CoPilot's own events.
 */
package com.swig.cpik;

public class SwigCallbackMgrCopilot {
	public SwigCallbackMgrCopilot() {
	}

	public static long getCPtr(SwigCallbackMgrCopilot obj) {
		return SwigPointers.of(obj);
	}

	/**
	 * This gives fixed results here and the methods below have empty bodies, whereas a SWIG
	 * director's base methods call the native implementation.
	 */
	public boolean sendShouldUseCPIKOverSpeedControl() {
		return false;
	}

	public boolean showOverSpeedWarning(int currentSpeed, int speedLimit) {
		return true;
	}

	public void sendFavoriteAddedCB(SwigFavorite favorite) {
	}

	public void sendFavoriteEditedCB(SwigFavorite before, SwigFavorite after) {
	}

	public void sendFavoriteDeletedCB(SwigFavoriteList favorites) {
	}

	public void sendMapStopClickedCB(SwigMapStop stop) {
	}

	public void sendCPMinimizeCB() {
	}

	public void sendCPShuttingDownCB() {
	}

	public void sendPOISearchResultCB(SwigPOIList pois, boolean searchComplete) {
	}

	public void sendPOIAlertCB(SwigAlertList alerts) {
	}

	public void sendOnKeyDown(int keyCode, Object keyEvent, boolean handledByCopilot) {
	}

	public void sendOnKeyLongPress(int keyCode, Object keyEvent, boolean handledByCopilot) {
	}

	public void sendOnKeyMultiple(int keyCode, int count, Object keyEvent, boolean handledByCopilot) {
	}

	public void sendOnKeyUp(int keyCode, Object keyEvent, boolean handledByCopilot) {
	}
}
