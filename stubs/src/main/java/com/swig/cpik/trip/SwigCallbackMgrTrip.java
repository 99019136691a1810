/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the director through which the engine reports routing events.
 */
package com.swig.cpik.trip;

import com.swig.cpik.SwigPointers;

public class SwigCallbackMgrTrip {
	public SwigCallbackMgrTrip() {
	}

	public static long getCPtr(SwigCallbackMgrTrip obj) {
		return SwigPointers.of(obj);
	}

	public void sendReadyToAddStopsCB() {
	}

	public void sendRouteCalcStartCB() {
	}

	public void sendRouteCalcFinishCB() {
	}

	public void sendRouteCalcFailedCB(int errorCode) {
	}
}
