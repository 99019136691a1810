/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the director through which the engine reports the companion device's buttons.
 */
package com.swig.cpik.customer;

import com.swig.cpik.SwigPointers;

public class SwigCallbackMgrCustomer {
	public SwigCallbackMgrCustomer() {
	}

	public static long getCPtr(SwigCallbackMgrCustomer obj) {
		return SwigPointers.of(obj);
	}

	public void sendOnReturnToApp() {
	}

	public void sendOnReturnToAppLongPress() {
	}

	public void sendOnClickMusicPlayer() {
	}

	public void sendOnBackKeyLongPress() {
	}
}
