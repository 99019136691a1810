/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a coordinate.
 */
package com.swig.cpik.trip;

import com.swig.cpik.SwigObject;

public class SwigLocationCoordinate extends SwigObject {
	private double mLatitude = 0;
	private double mLongitude = 0;

	public SwigLocationCoordinate() {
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
}
