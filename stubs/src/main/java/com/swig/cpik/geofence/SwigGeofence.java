/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a geofence, a circle around a point.
 */
package com.swig.cpik.geofence;

import com.swig.cpik.SwigObject;

public class SwigGeofence extends SwigObject {
	/**
	 * Held in Java fields here, whereas a SWIG proxy reads these values through JNI from the
	 * native object.
	 */
	private String mName = "";
	private String mSetName = "";
	private double mLatitude = 0;
	private double mLongitude = 0;
	private double mRadius = 0;
	private boolean mActive = false;

	public SwigGeofence() {
	}

	public String GetName() {
		return mName;
	}

	public void SetName(String value) {
		mName = value;
	}

	public String GetSetName() {
		return mSetName;
	}

	public void SetSetName(String value) {
		mSetName = value;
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

	public double GetRadius() {
		return mRadius;
	}

	public void SetRadius(double value) {
		mRadius = value;
	}

	public boolean IsActive() {
		return mActive;
	}

	public void SetActive(boolean value) {
		mActive = value;
	}
}
