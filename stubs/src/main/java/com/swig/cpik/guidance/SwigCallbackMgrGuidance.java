/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the director through which the engine reports guidance events.
 */
package com.swig.cpik.guidance;

import com.swig.cpik.SwigPointers;
import com.swig.cpik.trip.SwigStop;

public class SwigCallbackMgrGuidance {
	public SwigCallbackMgrGuidance() {
	}

	public static long getCPtr(SwigCallbackMgrGuidance obj) {
		return SwigPointers.of(obj);
	}

	/**
	 * These bodies are empty here, whereas a SWIG director's base methods pass each event on to
	 * the native implementation.
	 */
	public void sendTruckWarningCB(SwigTruckWarning truckWarning) {
	}

	public void sendTurnInstructionEvent(SwigTurnInfo turnInfo) {
	}

	public void sendPositionUpdateEvent(SwigLocation position) {
	}

	public void sendLaneAssistShowEvent(SwigLaneInfoList lanes) {
	}

	public void sendLaneAssistHideEvent() {
	}

	public void sendETAUpdated(SwigETAInfo eta) {
	}

	public void sendETTUpdated(SwigETTInfo ett) {
	}

	public void sendDistanceToDestinationUpdatedEvent(double distance) {
	}

	public void sendSafetyCamEvent(SwigSafetyCamInfo camera) {
	}

	public void sendArrivedAtStopCB(SwigStop stop, boolean isDestination) {
	}

	public void sendOverSpeedLimitCB(SwigOverSpeedLimitData data) {
	}

	public void sendCrossedCountryBorderCB(SwigBorderCrossData data) {
	}

	public void sendTrafficInfoProcessedForCurrentRouteCB() {
	}

	public void sendTrafficInfoProcessedForAltRouteCB(int timeSavings) {
	}
}
