/*
 * Keeps one lazily created instance holding the activity and the session's start time in
 * milliseconds. A start time of 0 marks "no session" for all three methods, and synchronization
 * keeps start and stop calls from different threads apart.
 */
package com.elrorio.copilot.util;

import android.app.Activity;

import com.elrorio.log.ALKLog;

/**
 * The app's analytics session: it starts when the activity hands over its context and ends with
 * StopSession.
 */
public class GoogleAnalyticsInterface {
	private static final String TAG = "GoogleAnalytics";
	private static GoogleAnalyticsInterface mSelf = null;

	private Activity mContext = null;
	private long mSessionStart = 0;

	public static synchronized GoogleAnalyticsInterface getGoogleAnalyticsInterface() {
		if (mSelf == null) {
			mSelf = new GoogleAnalyticsInterface();
		}
		return mSelf;
	}

	public synchronized void SetContext(Activity context) {
		mContext = context;
		// A new activity during a running session only replaces the context; the original start
		// time is kept.
		if (mSessionStart == 0) {
			mSessionStart = System.currentTimeMillis();
			ALKLog.i(TAG, "session started");
		}
	}

	public synchronized void StopSession() {
		if (mSessionStart != 0) {
			ALKLog.i(TAG, "session ended after " + (System.currentTimeMillis() - mSessionStart) + " ms");
			mSessionStart = 0;
		}
		mContext = null;
	}

	public synchronized boolean isSessionActive() {
		return mSessionStart != 0;
	}
}
