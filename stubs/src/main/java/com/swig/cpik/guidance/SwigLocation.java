/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a position.
 */
package com.swig.cpik.guidance;

import com.swig.cpik.SwigObject;

/**
 * A position held in plain fields with a getter and setter each; numbers start at zero and the fix
 * mode at null until set.
 */
public class SwigLocation extends SwigObject {
	private double mLatitude = 0;
	private double mLongitude = 0;
	private double mAltitude = 0;
	private double mHeading = 0;
	private double mSpeed = 0;
	private long mTimestamp = 0;
	private SwigGPSFixMode mGPSFixMode = null;
	private int mNumSatellites = 0;
	private int mNumTrackedSatellites = 0;

	public SwigLocation() {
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

	public double GetAltitude() {
		return mAltitude;
	}

	public void SetAltitude(double value) {
		mAltitude = value;
	}

	public double GetHeading() {
		return mHeading;
	}

	public void SetHeading(double value) {
		mHeading = value;
	}

	public double GetSpeed() {
		return mSpeed;
	}

	public void SetSpeed(double value) {
		mSpeed = value;
	}

	public long GetTimeStamp() {
		return mTimestamp;
	}

	public void SetTimestamp(long value) {
		mTimestamp = value;
	}

	public SwigGPSFixMode GetGPSFixMode() {
		return mGPSFixMode;
	}

	public void SetGPSFixMode(SwigGPSFixMode value) {
		mGPSFixMode = value;
	}

	public int GetNumSatellites() {
		return mNumSatellites;
	}

	public void SetNumSatellites(int value) {
		mNumSatellites = value;
	}

	public int GetNumTrackedSatellites() {
		return mNumTrackedSatellites;
	}

	public void SetNumTrackedSatellites(int value) {
		mNumTrackedSatellites = value;
	}
}
