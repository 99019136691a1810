/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): an estimated travel time.
 */
package com.swig.cpik.guidance;

import com.swig.cpik.SwigObject;

public class SwigETTInfo extends SwigObject {
	private int mHours = 0;
	private int mMinutes = 0;

	public SwigETTInfo() {
	}

	public int getHours() {
		return mHours;
	}

	public void SetHours(int value) {
		mHours = value;
	}

	public int getMinutes() {
		return mMinutes;
	}

	public void SetMinutes(int value) {
		mMinutes = value;
	}
}
