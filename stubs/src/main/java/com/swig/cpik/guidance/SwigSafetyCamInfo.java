/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a safety camera ahead.
 */
package com.swig.cpik.guidance;

import com.swig.cpik.SwigObject;

/**
 * A safety camera held in plain fields, all zero or false until set.
 */
public class SwigSafetyCamInfo extends SwigObject {
	private boolean mShowing = false;
	private double mDistance = 0;
	private int mSpeedLimit = 0;
	private int mID = 0;
	private double mLatitude = 0;
	private double mLongitude = 0;

	public SwigSafetyCamInfo() {
	}

	public boolean IsShowing() {
		return mShowing;
	}

	public void SetShowing(boolean value) {
		mShowing = value;
	}

	public double GetDistance() {
		return mDistance;
	}

	public void SetDistance(double value) {
		mDistance = value;
	}

	public int GetSpeedLimit() {
		return mSpeedLimit;
	}

	public void SetSpeedLimit(int value) {
		mSpeedLimit = value;
	}

	public int GetID() {
		return mID;
	}

	public void SetID(int value) {
		mID = value;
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
