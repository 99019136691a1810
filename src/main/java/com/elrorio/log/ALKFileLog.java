/*
 * Appends each log record as one timestamped line to java.log under getLogDir(), and passes
 * records to logcat when the file could not be opened. The constructor opens the writer once. log,
 * flush and close are synchronized on the instance, so records from several threads never
 * interleave. close nulls the writer, so later records go to logcat.
 */
package com.elrorio.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
 * ALKLog that appends to java.log in the log directory. Falls back to logcat if the file cannot be
 * opened.
 */
class ALKFileLog extends ALKLog {
	/**
	 * SimpleDateFormat is not thread-safe; it is only used inside the synchronized log.
	 */
	private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
	private PrintWriter mWriter;
	private final ALKLogCatLog mLogCat = new ALKLogCatLog();

	ALKFileLog() {
		try {
			mWriter = new PrintWriter(new FileWriter(new File(getLogDir(), "java.log"), true));
		} catch (IOException e) {
			mWriter = null;
		}
	}

	@Override
	public synchronized void log(LogLevel level, String TAG, String msg, Throwable tr) {
		if (mWriter == null) {
			mLogCat.log(level, TAG, msg, tr);
			return;
		}
		// The level shows as its first letter, so VERBOSE and WARNING print as V and W.
		mWriter.println(mDateFormat.format(new Date()) + " " + level.name().charAt(0) + "/" + TAG + ": " + msg);
		if (tr != null) {
			tr.printStackTrace(mWriter);
		}
		// Flushed per record so a line reaches the file without waiting for close.
		mWriter.flush();
	}

	@Override
	public synchronized void flush() throws IOException {
		if (mWriter != null) {
			mWriter.flush();
		}
	}

	@Override
	public synchronized void close() throws IOException {
		if (mWriter != null) {
			mWriter.close();
			mWriter = null;
		}
	}
}
