/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a truck warning ahead.
 */
package com.swig.cpik.guidance;

import com.swig.cpik.SwigObject;

/**
 * Keeps values in plain Java fields, where a SWIG proxy's accessors call the native object.
 */
public class SwigTruckWarning extends SwigObject {
	private double mDistance = 0;
	private double mLon = 0;
	private double mLat = 0;
	private long mHeading = 0;
	private int mWarningType = 0;

	public SwigTruckWarning() {
	}

	public double GetDistance() {
		return mDistance;
	}

	public void SetDistance(double value) {
		mDistance = value;
	}

	public double GetLon() {
		return mLon;
	}

	public void SetLon(double value) {
		mLon = value;
	}

	public double GetLat() {
		return mLat;
	}

	public void SetLat(double value) {
		mLat = value;
	}

	public long GetHeading() {
		return mHeading;
	}

	public void SetHeading(long value) {
		mHeading = value;
	}

	public int GetWarningType() {
		return mWarningType;
	}

	public void SetWarningType(int value) {
		mWarningType = value;
	}
}
