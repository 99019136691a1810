/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the country just entered.
 */
package com.swig.cpik.guidance;

import com.swig.cpik.SwigObject;

public class SwigBorderCrossData extends SwigObject {
	/**
	 * Held in Java fields here, whereas a SWIG proxy reads these values through JNI from the
	 * native object.
	 */
	private String mCountry = "";
	private String mCountryInLang = "";
	private String mCountryAbbrev = "";
	private String mDriveSide = "";
	private String mCurrency = "";
	private String mDistanceUnits = "";
	private String mLanguage = "";
	private String mSpeedInfo = "";

	/**
	 * Allocates no native object, unlike a SWIG proxy constructor.
	 */
	public SwigBorderCrossData() {
	}

	public String GetCountry() {
		return mCountry;
	}

	public void SetCountry(String value) {
		mCountry = value;
	}

	public String GetCountryInLang() {
		return mCountryInLang;
	}

	public void SetCountryInLang(String value) {
		mCountryInLang = value;
	}

	public String GetCountryAbbrev() {
		return mCountryAbbrev;
	}

	public void SetCountryAbbrev(String value) {
		mCountryAbbrev = value;
	}

	public String GetDriveSide() {
		return mDriveSide;
	}

	public void SetDriveSide(String value) {
		mDriveSide = value;
	}

	public String GetCurrency() {
		return mCurrency;
	}

	public void SetCurrency(String value) {
		mCurrency = value;
	}

	public String GetDistanceUnits() {
		return mDistanceUnits;
	}

	public void SetDistanceUnits(String value) {
		mDistanceUnits = value;
	}

	public String GetLanguage() {
		return mLanguage;
	}

	public void SetLanguage(String value) {
		mLanguage = value;
	}

	public String GetSpeedInfo() {
		return mSpeedInfo;
	}

	public void SetSpeedInfo(String value) {
		mSpeedInfo = value;
	}
}
