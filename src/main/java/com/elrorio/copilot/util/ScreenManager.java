package com.elrorio.copilot.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.PowerManager;

import com.elrorio.copilot.CopilotApplication;

/**
 * Keeps the screen on while CoPilot is in front (power locks) and passes the engine's orientation
 * requests to the activity.
 */
public class ScreenManager {
	private static final String TAG = "CoPilot:ScreenManager";

	private static OrientationRequestListener mListener = null;
	private static PowerManager.WakeLock mWakeLock = null;

	public static void setListener(OrientationRequestListener listener) {
		mListener = listener;
	}

	/**
	 * Asks for a screen orientation. Without an activity the request is dropped.
	 *
	 * @return the requested orientation afterwards, or SCREEN_ORIENTATION_UNSPECIFIED
	 */
	public static int setOrientation(int orientation, boolean wait) {
		if (mListener == null) {
			return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		}
		return mListener.setOrientation(orientation, wait);
	}

	@SuppressWarnings("deprecation")
	public static synchronized void initPowerLocks() {
		Context context = CopilotApplication.getContext();
		if (mWakeLock == null && context != null) {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
			mWakeLock.setReferenceCounted(false);
		}
	}

	/**
	 * Keeps the screen on; a lock released for good is created again first.
	 */
	public static synchronized void acquirePowerLocks() {
		initPowerLocks();
		if (mWakeLock != null && !mWakeLock.isHeld()) {
			mWakeLock.acquire();
		}
	}

	/**
	 * @param destroy true to drop the lock, so that the next acquire creates a new one
	 */
	public static synchronized void releasePowerLocks(boolean destroy) {
		if (mWakeLock != null) {
			if (mWakeLock.isHeld()) {
				mWakeLock.release();
			}
			if (destroy) {
				mWakeLock = null;
			}
		}
	}
}
