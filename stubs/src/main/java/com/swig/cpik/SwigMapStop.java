/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a stop shown on the map.
 */
package com.swig.cpik;

public class SwigMapStop extends SwigObject {
	/**
	 * Held in Java with these defaults here, whereas a SWIG proxy keeps only a native pointer and
	 * reads each value through JNI.
	 */
	private String mName = "";
	private String mAddress = "";
	private String mCity = "";
	private String mState = "";
	private String mCountry = "";
	private String mCounty = "";
	private String mZip = "";
	private double mLatitude = 0;
	private double mLongitude = 0;
	private boolean mIsDestination = false;

	public SwigMapStop() {
	}

	public String GetName() {
		return mName;
	}

	public void SetName(String value) {
		mName = value;
	}

	public String GetAddress() {
		return mAddress;
	}

	public void SetAddress(String value) {
		mAddress = value;
	}

	public String GetCity() {
		return mCity;
	}

	public void SetCity(String value) {
		mCity = value;
	}

	public String GetState() {
		return mState;
	}

	public void SetState(String value) {
		mState = value;
	}

	public String GetCountry() {
		return mCountry;
	}

	public void SetCountry(String value) {
		mCountry = value;
	}

	public String GetCounty() {
		return mCounty;
	}

	public void SetCounty(String value) {
		mCounty = value;
	}

	public String GetZip() {
		return mZip;
	}

	public void SetZip(String value) {
		mZip = value;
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
