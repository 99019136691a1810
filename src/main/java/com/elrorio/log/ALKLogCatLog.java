/*
 * Maps each LogLevel to the android.util.Log call of the same level. flush and close have nothing
 * to do.
 */
package com.elrorio.log;

import android.util.Log;

/*
 * ALKLog that writes to logcat.
 */
class ALKLogCatLog extends ALKLog {

	@Override
	public void log(LogLevel level, String TAG, String msg, Throwable tr) {
		switch (level) {
		case VERBOSE:
			Log.v(TAG, msg, tr);
			break;
		case DEBUG:
			Log.d(TAG, msg, tr);
			break;
		case INFO:
			Log.i(TAG, msg, tr);
			break;
		case WARNING:
			Log.w(TAG, msg, tr);
			break;
		// Any level without its own case, such as errors, is written with Log.e.
		default:
			Log.e(TAG, msg, tr);
			break;
		}
	}

	@Override
	public void flush() {
	}

	@Override
	public void close() {
	}
}
