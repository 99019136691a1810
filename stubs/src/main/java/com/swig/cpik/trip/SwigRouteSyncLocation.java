/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a point of a managed route.
 */
package com.swig.cpik.trip;

import com.swig.cpik.SwigObject;

public class SwigRouteSyncLocation extends SwigObject {
	private double mLatitude = 0;
	private double mLongitude = 0;
	private boolean mIsDestination = false;

	public SwigRouteSyncLocation() {
	}

	public double GetLatitude() {
		return mLatitude;
	}

	public void SetLatitude(double value) {
		mLatitude = value;
	}

	public double GetLongitude() {
		return mLongitude;
	}

	public void SetLongitude(double value) {
		mLongitude = value;
	}

	public boolean GetIsDestination() {
		return mIsDestination;
	}

	public void SetIsDestination(boolean value) {
		mIsDestination = value;
	}
}
