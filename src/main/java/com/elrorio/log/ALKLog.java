/*
 * Routes the static v, d, i, w and e calls through l to one lazily chosen logger subclass,
 * dropping disabled levels before the logger is even created. Subclasses implement the actual
 * writing, flushing and closing.
 */
package com.elrorio.log;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/*
 * Wrapper class for log activities
 * Logs to a file log when the external storage folder copilot/log/java/ exists and is writable,
 * otherwise to logcat.
 */

public abstract class ALKLog {
	private static ALKLog mLog;
	
	static public enum LogLevel {
		/**
		 * Each level is constructed enabled, so l forwards every call.
		 */
		VERBOSE (true),
		DEBUG (true),
		INFO (true),
		WARNING (true),
		ERROR (true);
		
		private boolean enabled;
		
		LogLevel(boolean enabled) {
			this.enabled = enabled;
		}
		
		public boolean isEnabled() {
			return enabled;
		}
	}

	private static ALKLog getLog() {
		// The choice between file and logcat is made once on first use and cached; a folder
		// created or removed later does not change it.
		if (mLog == null) {
			if (getLogDir() != null) {
				mLog = new ALKFileLog();
			} else {
				mLog = new ALKLogCatLog();
			}
		}
		return mLog;
	}

	public abstract void log(LogLevel level, String TAG, String msg, Throwable tr);
	public void log(LogLevel level, String TAG, String msg) {
		log(level, TAG, msg, null);
	}

	public abstract void flush() throws IOException;
	public abstract void close() throws IOException;

	/*****
	 * Static functions
	 *****/
	private static void l(LogLevel level, String TAG, String msg, Throwable tr) {
		// The level check comes before getLog, so a disabled level never triggers the storage
		// check.
		if ( level.isEnabled() ) {
			getLog().log(level, TAG,msg, tr);
		}
	}	
	
	public static void v(String TAG, String msg) {
		l(LogLevel.VERBOSE, TAG,msg,null);
	}

	public static void d(String TAG, String msg) {
		l(LogLevel.DEBUG, TAG,msg,null);
	}

	public static void i(String TAG, String msg) {
		l(LogLevel.INFO, TAG,msg,null);
	}

	public static void w(String TAG, String msg) {
		l(LogLevel.WARNING, TAG,msg,null);
	}

	public static void e(String TAG, String msg) {
		l(LogLevel.ERROR, TAG,msg,null);
	}

	public static void v(String TAG, String msg, Throwable tr) {
		l(LogLevel.VERBOSE, TAG,msg,tr);
	}

	public static void d(String TAG, String msg, Throwable tr) {
		l(LogLevel.DEBUG, TAG,msg,tr);
	}

	public static void i(String TAG, String msg, Throwable tr) {
		l(LogLevel.INFO, TAG,msg,tr);
	}

	public static void w(String TAG, String msg, Throwable tr) {
		l(LogLevel.WARNING, TAG,msg,tr);
	}

	public static void e(String TAG, String msg, Throwable tr) {
		l(LogLevel.ERROR, TAG,msg,tr);
	}

	protected static File getLogDir() {
		// Returns null when the folder is missing or not writable, which getLog takes as the
		// signal to use logcat.
		File ret = new File(Environment.getExternalStorageDirectory(), "copilot/log/java");
		if(!ret.exists()) {
			ret = null;
		} else if(!ret.canWrite()) {
			ret = null;
		}
		return ret;
	}
}
