/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a point of interest.
 */
package com.swig.cpik;

public class SwigPOI extends SwigObject {
	/**
	 * Held in Java with these defaults here, whereas a SWIG proxy keeps only a native pointer and
	 * reads each value through JNI.
	 */
	private int mCategoryID = 0;
	private String mName = "";
	private double mDistance = 0;
	private String mPhoneNumber = "";
	private String mMisc = "";
	private double mLatitude = 0;
	private double mLongitude = 0;
	private String mPostalCode = "";
	private String mAddress = "";
	private String mCity = "";

	public SwigPOI() {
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

	public double GetDistance() {
		return mDistance;
	}

	public void SetDistance(double value) {
		mDistance = value;
	}

	public String GetPhoneNumber() {
		return mPhoneNumber;
	}

	public void SetPhoneNumber(String value) {
		mPhoneNumber = value;
	}

	public String GetMisc() {
		return mMisc;
	}

	public void SetMisc(String value) {
		mMisc = value;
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

	public String GetPostalCode() {
		return mPostalCode;
	}

	public void SetPostalCode(String value) {
		mPostalCode = value;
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
}
