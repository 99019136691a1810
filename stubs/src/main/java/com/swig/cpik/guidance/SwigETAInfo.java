/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): an estimated time of arrival.
 */
package com.swig.cpik.guidance;

import com.swig.cpik.SwigObject;

public class SwigETAInfo extends SwigObject {
	private long mMillisecondsSinceEpoch = 0;
	private long mTimeZoneDeltaInMilliseconds = 0;

	public SwigETAInfo() {
	}

	public long GetMillisecondsSinceEpoch() {
		return mMillisecondsSinceEpoch;
	}

	public void SetMillisecondsSinceEpoch(long value) {
		mMillisecondsSinceEpoch = value;
	}

	public long GetTimeZoneDeltaInMilliseconds() {
		return mTimeZoneDeltaInMilliseconds;
	}

	public void SetTimeZoneDeltaInMilliseconds(long value) {
		mTimeZoneDeltaInMilliseconds = value;
	}
}
