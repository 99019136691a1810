package com.elrorio.copilot;

import com.elrorio.log.ALKLog;

import net.hockeyapp.android.CrashManagerListener;

/**
 * Sends crash reports without asking, since the driver should not be interrupted by a dialog.
 */
public class AlkCrashManagerListener extends CrashManagerListener {
	private static final String TAG = "AlkCrashManagerListener";

	@Override
	public boolean shouldAutoUploadCrashes() {
		return true;
	}

	@Override
	public void onCrashesNotSent() {
		ALKLog.w(TAG, "Crash reports could not be sent; they are kept for the next start.");
	}
}
