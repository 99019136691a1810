/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a POI alert.
 */
package com.swig.cpik;

public class SwigAlert extends SwigObject {
	/**
	 * Held in Java fields here, whereas a SWIG proxy reads these values through JNI from native
	 * memory.
	 */
	private double mDistance = 0;
	private double mLat = 0;
	private double mLon = 0;
	private long mHeading = 0;
	private int mCategoryID = 0;
	private String mName = "";

	public SwigAlert() {
	}

	public double GetDistance() {
		return mDistance;
	}

	public void SetDistance(double value) {
		mDistance = value;
	}

	public double GetLat() {
		return mLat;
	}

	public void SetLat(double value) {
		mLat = value;
	}

	public double GetLon() {
		return mLon;
	}

	public void SetLon(double value) {
		mLon = value;
	}

	public long GetHeading() {
		return mHeading;
	}

	public void SetHeading(long value) {
		mHeading = value;
	}

	public int GetCategoryID() {
		return mCategoryID;
	}

	public void SetCategoryID(int value) {
		mCategoryID = value;
	}

	public String GetName() {
		return mName;
	}

	public void SetName(String value) {
		mName = value;
	}
}
