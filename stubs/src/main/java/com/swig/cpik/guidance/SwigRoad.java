/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a road.
 */
package com.swig.cpik.guidance;

import com.swig.cpik.trip.ESwigRoadClass;
import com.swig.cpik.trip.ESwigRoadSubClass;
import com.swig.cpik.trip.SwigHazmatList;
import com.swig.cpik.trip.SwigVehicleList;
import com.swig.cpik.SwigObject;

/**
 * Road attributes held in plain fields with a getter and setter each; numbers start at zero,
 * strings empty, and the road class and subclass null until set. The route-number, vehicle and
 * hazmat getters each build a new list from a private list that no method here fills, so every
 * call gives a fresh empty list, and adding to that list changes nothing the road holds.
 */
public class SwigRoad extends SwigObject {
	private int mMinimumAddress = 0;
	private int mMaximumAddress = 0;
	private int mSpeedLimit = 0;
	private int mTruckSpeedLimit = 0;
	private boolean mIsUrban = false;
	private boolean mHasToll = false;
	private boolean mIsInNationalNetwork = false;
	private boolean mCommercialProhibited = false;
	private boolean mIsTruckDesignated = false;
	private boolean mIsStateOversized = false;
	private boolean mPropaneRestricted = false;
	private boolean mTrailersForbidden = false;
	private boolean mOversizedAccess = false;
	private boolean mOvertakingProhibited = false;
	private boolean mIsUnnamedRoad = false;
	private String mRoadName = "";
	private String mState = "";
	private String mRegion = "";
	private String mCity = "";
	private String mZip = "";
	private String mCountry = "";
	private String mCountryInLang = "";
	private String mCountryAbbrev = "";
	private String mDriveSide = "";
	private String mCurrency = "";
	private String mDistanceUnits = "";
	private String mLanguage = "";
	private String mSpeedInfo = "";
	private ESwigRoadClass mRoadClass = null;
	private ESwigRoadSubClass mRoadSubClass = null;
	private short mHeight = 0;
	private short mWeight = 0;
	private short mLength = 0;
	private short mWidth = 0;
	private short mWeightPerAxle = 0;

	public SwigRoad() {
	}

	public int GetMinimumAddress() {
		return mMinimumAddress;
	}

	public void SetMinimumAddress(int value) {
		mMinimumAddress = value;
	}

	public int GetMaximumAddress() {
		return mMaximumAddress;
	}

	public void SetMaximumAddress(int value) {
		mMaximumAddress = value;
	}

	public int GetSpeedLimit() {
		return mSpeedLimit;
	}

	public void SetSpeedLimit(int value) {
		mSpeedLimit = value;
	}

	public int GetTruckSpeedLimit() {
		return mTruckSpeedLimit;
	}

	public void SetTruckSpeedLimit(int value) {
		mTruckSpeedLimit = value;
	}

	public boolean GetIsUrban() {
		return mIsUrban;
	}

	public void SetIsUrban(boolean value) {
		mIsUrban = value;
	}

	public boolean GetHasToll() {
		return mHasToll;
	}

	public void SetHasToll(boolean value) {
		mHasToll = value;
	}

	public boolean GetIsInNationalNetwork() {
		return mIsInNationalNetwork;
	}

	public void SetIsInNationalNetwork(boolean value) {
		mIsInNationalNetwork = value;
	}

	public boolean GetCommercialProhibited() {
		return mCommercialProhibited;
	}

	public void SetCommercialProhibited(boolean value) {
		mCommercialProhibited = value;
	}

	public boolean GetIsTruckDesignated() {
		return mIsTruckDesignated;
	}

	public void SetIsTruckDesignated(boolean value) {
		mIsTruckDesignated = value;
	}

	public boolean GetIsStateOversized() {
		return mIsStateOversized;
	}

	public void SetIsStateOversized(boolean value) {
		mIsStateOversized = value;
	}

	public boolean GetPropaneRestricted() {
		return mPropaneRestricted;
	}

	public void SetPropaneRestricted(boolean value) {
		mPropaneRestricted = value;
	}

	public boolean GetTrailersForbidden() {
		return mTrailersForbidden;
	}

	public void SetTrailersForbidden(boolean value) {
		mTrailersForbidden = value;
	}

	public boolean GetOversizedAccess() {
		return mOversizedAccess;
	}

	public void SetOversizedAccess(boolean value) {
		mOversizedAccess = value;
	}

	public boolean GetOvertakingProhibited() {
		return mOvertakingProhibited;
	}

	public void SetOvertakingProhibited(boolean value) {
		mOvertakingProhibited = value;
	}

	public boolean GetIsUnnamedRoad() {
		return mIsUnnamedRoad;
	}

	public void SetIsUnnamedRoad(boolean value) {
		mIsUnnamedRoad = value;
	}

	public String GetRoadName() {
		return mRoadName;
	}

	public void SetRoadName(String value) {
		mRoadName = value;
	}

	public String GetState() {
		return mState;
	}

	public void SetState(String value) {
		mState = value;
	}

	public String GetRegion() {
		return mRegion;
	}

	public void SetRegion(String value) {
		mRegion = value;
	}

	public String GetCity() {
		return mCity;
	}

	public void SetCity(String value) {
		mCity = value;
	}

	public String GetZip() {
		return mZip;
	}

	public void SetZip(String value) {
		mZip = value;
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

	public ESwigRoadClass GetRoadClass() {
		return mRoadClass;
	}

	public void SetRoadClass(ESwigRoadClass value) {
		mRoadClass = value;
	}

	public ESwigRoadSubClass GetRoadSubClass() {
		return mRoadSubClass;
	}

	public void SetRoadSubClass(ESwigRoadSubClass value) {
		mRoadSubClass = value;
	}

	public short GetHeight() {
		return mHeight;
	}

	public void SetHeight(short value) {
		mHeight = value;
	}

	public short GetWeight() {
		return mWeight;
	}

	public void SetWeight(short value) {
		mWeight = value;
	}

	public short GetLength() {
		return mLength;
	}

	public void SetLength(short value) {
		mLength = value;
	}

	public short GetWidth() {
		return mWidth;
	}

	public void SetWidth(short value) {
		mWidth = value;
	}

	public short GetWeightPerAxle() {
		return mWeightPerAxle;
	}

	public void SetWeightPerAxle(short value) {
		mWeightPerAxle = value;
	}

	private final SwigRouteNumberList mRouteNumbers = new SwigRouteNumberList();
	private final SwigVehicleList mVehicleTypes = new SwigVehicleList();
	private final SwigHazmatList mHazmatList = new SwigHazmatList();

	public SwigRouteNumberList GetRouteNumbers() {
		SwigRouteNumberList list = new SwigRouteNumberList();
		for (int i = 0; i < mRouteNumbers.Count(); i++) {
			list.Add(mRouteNumbers.Get(i));
		}
		return list;
	}

	public SwigVehicleList GetVehicleTypes() {
		SwigVehicleList list = new SwigVehicleList();
		for (int i = 0; i < mVehicleTypes.Count(); i++) {
			list.Add(mVehicleTypes.Get(i));
		}
		return list;
	}

	public SwigHazmatList GetHazmatList() {
		SwigHazmatList list = new SwigHazmatList();
		for (int i = 0; i < mHazmatList.Count(); i++) {
			list.Add(mHazmatList.Get(i));
		}
		return list;
	}
}
