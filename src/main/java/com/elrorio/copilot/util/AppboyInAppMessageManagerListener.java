package com.elrorio.copilot.util;

import android.util.Log;

import com.appboy.ui.inappmessage.listeners.IInAppMessageManagerListener;

/**
 * Lets the marketing SDK show its in-app messages over CoPilot and logs them.
 */
public class AppboyInAppMessageManagerListener implements IInAppMessageManagerListener {
	private static final String TAG = "Appboy";

	@Override
	public boolean onInAppMessageReceived(String message) {
		Log.d(TAG, "In-app message received: " + message);
		return false;
	}
}
