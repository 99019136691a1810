/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a stop of a trip.
 */
package com.swig.cpik.trip;

import com.swig.cpik.SwigALKustringList;
import com.swig.cpik.SwigObject;

/**
 * Values sit in plain Java fields, not in a native object reached through JNI as in a SWIG proxy.
 */
public class SwigStop extends SwigObject {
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
	private long mGrid = 0;
	private int mLink = 0;
	private int mDistance = 0;
	private int mPercent = 0;
	private int mGeocodingPlaceErrors = 0;
	private int mGeocodingAddressErrors = 0;
	private SwigALKustringList mGeocodingErrors = null;

	public SwigStop() {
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

	public long GetGrid() {
		return mGrid;
	}

	public void SetGrid(long value) {
		mGrid = value;
	}

	public int GetLink() {
		return mLink;
	}

	public void SetLink(int value) {
		mLink = value;
	}

	public int GetDistance() {
		return mDistance;
	}

	public void SetDistance(int value) {
		mDistance = value;
	}

	public int GetPercent() {
		return mPercent;
	}

	public void SetPercent(int value) {
		mPercent = value;
	}

	public int GetGeocodingPlaceErrors() {
		return mGeocodingPlaceErrors;
	}

	public void SetGeocodingPlaceErrors(int value) {
		mGeocodingPlaceErrors = value;
	}

	public int GetGeocodingAddressErrors() {
		return mGeocodingAddressErrors;
	}

	public void SetGeocodingAddressErrors(int value) {
		mGeocodingAddressErrors = value;
	}

	public SwigALKustringList GetGeocodingErrors() {
		return mGeocodingErrors;
	}

	public void SetGeocodingErrors(SwigALKustringList value) {
		mGeocodingErrors = value;
	}

	/**
	 * Looks the stop up; the result is a new stop, the geocoder decides what it holds.
	 */
	public SwigStop Geocode(int searchType) {
		// Geocoding here runs the Java Geocoder, not the native engine, on a copy that leaves out
		// the three geocoding error fields.
		return Geocoder.geocode(this, searchType);
	}

	SwigStop copy() {
		SwigStop s = new SwigStop();
		s.mName = mName;
		s.mAddress = mAddress;
		s.mCity = mCity;
		s.mState = mState;
		s.mCountry = mCountry;
		s.mCounty = mCounty;
		s.mZip = mZip;
		s.mLatitude = mLatitude;
		s.mLongitude = mLongitude;
		s.mIsDestination = mIsDestination;
		s.mGrid = mGrid;
		s.mLink = mLink;
		s.mDistance = mDistance;
		s.mPercent = mPercent;
		return s;
	}
}
