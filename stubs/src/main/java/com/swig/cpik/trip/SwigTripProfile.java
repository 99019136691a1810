/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a routing profile.
 */
package com.swig.cpik.trip;

import com.swig.cpik.SwigObject;

/**
 * Keeps every profile setting in a plain Java field, starting at zero, false or a null vehicle
 * type, and each getter returns whatever its setter last stored, with no range checks. The hazmat
 * setter copies the given list's elements into a new internal list, and the getter builds a new
 * list from them, so adding to or removing from either list afterwards leaves the profile
 * unchanged. copy() copies every field one by one; the copy shares the same vehicle type object
 * but gets its own hazmat list.
 */
public class SwigTripProfile extends SwigObject {
	private String mName = "";
	private int mBreakMinute = 0;
	private int mBreakWaitMinute = 0;
	private int mRoutingType = 0;
	private boolean mUSIntBordersOpen = false;
	private int mLondonCongZone = 0;
	private int mLowEmissionZone = 0;
	private int mTollRoads = 0;
	private int mAvoidRtFrwy = 0;
	private int mAvoidRtDivHwy = 0;
	private int mAvoidRtPriHwy = 0;
	private int mAvoidRtSecRd = 0;
	private int mAvoidRtLclSt = 0;
	private int mSpeedFrwy = 0;
	private int mSpeedDivHwy = 0;
	private int mSpeedPriHwy = 0;
	private int mSpeedSecRd = 0;
	private int mSpeedLclSt = 0;
	private boolean mAvoidFerries = false;
	private boolean mUsOvrdTruckRestriction = false;
	private boolean mUSNatlNetwork = false;
	private boolean mUS53FtTrailer = false;
	private boolean mUSPropaneRestriction = false;
	private int mLengthRestr = 0;
	private int mWidthRestr = 0;
	private int mHeightRestr = 0;
	private int mWeightRestr = 0;
	private int mWeightPerAxleRestr = 0;
	private int mNumAxles = 0;
	private int mTunnelCode = 0;
	private CPIKVehicleType mVehicleType = null;

	public SwigTripProfile() {
	}

	public String GetName() {
		return mName;
	}

	public void SetName(String value) {
		mName = value;
	}

	public int GetBreakMinute() {
		return mBreakMinute;
	}

	public void SetBreakMinute(int value) {
		mBreakMinute = value;
	}

	public int GetBreakWaitMinute() {
		return mBreakWaitMinute;
	}

	public void SetBreakWaitMinute(int value) {
		mBreakWaitMinute = value;
	}

	public int GetRoutingType() {
		return mRoutingType;
	}

	public void SetRoutingType(int value) {
		mRoutingType = value;
	}

	public boolean GetUSIntBordersOpen() {
		return mUSIntBordersOpen;
	}

	public void SetUSIntBordersOpen(boolean value) {
		mUSIntBordersOpen = value;
	}

	public int GetLondonCongZone() {
		return mLondonCongZone;
	}

	public void SetLondonCongZone(int value) {
		mLondonCongZone = value;
	}

	public int GetLowEmissionZone() {
		return mLowEmissionZone;
	}

	public void SetLowEmissionZone(int value) {
		mLowEmissionZone = value;
	}

	public int GetTollRoads() {
		return mTollRoads;
	}

	public void SetTollRoads(int value) {
		mTollRoads = value;
	}

	public int GetAvoidRtFrwy() {
		return mAvoidRtFrwy;
	}

	public void SetAvoidRtFrwy(int value) {
		mAvoidRtFrwy = value;
	}

	public int GetAvoidRtDivHwy() {
		return mAvoidRtDivHwy;
	}

	public void SetAvoidRtDivHwy(int value) {
		mAvoidRtDivHwy = value;
	}

	public int GetAvoidRtPriHwy() {
		return mAvoidRtPriHwy;
	}

	public void SetAvoidRtPriHwy(int value) {
		mAvoidRtPriHwy = value;
	}

	public int GetAvoidRtSecRd() {
		return mAvoidRtSecRd;
	}

	public void SetAvoidRtSecRd(int value) {
		mAvoidRtSecRd = value;
	}

	public int GetAvoidRtLclSt() {
		return mAvoidRtLclSt;
	}

	public void SetAvoidRtLclSt(int value) {
		mAvoidRtLclSt = value;
	}

	public int GetSpeedFrwy() {
		return mSpeedFrwy;
	}

	public void SetSpeedFrwy(int value) {
		mSpeedFrwy = value;
	}

	public int GetSpeedDivHwy() {
		return mSpeedDivHwy;
	}

	public void SetSpeedDivHwy(int value) {
		mSpeedDivHwy = value;
	}

	public int GetSpeedPriHwy() {
		return mSpeedPriHwy;
	}

	public void SetSpeedPriHwy(int value) {
		mSpeedPriHwy = value;
	}

	public int GetSpeedSecRd() {
		return mSpeedSecRd;
	}

	public void SetSpeedSecRd(int value) {
		mSpeedSecRd = value;
	}

	public int GetSpeedLclSt() {
		return mSpeedLclSt;
	}

	public void SetSpeedLclSt(int value) {
		mSpeedLclSt = value;
	}

	public boolean GetAvoidFerries() {
		return mAvoidFerries;
	}

	public void SetAvoidFerries(boolean value) {
		mAvoidFerries = value;
	}

	public boolean GetUsOvrdTruckRestriction() {
		return mUsOvrdTruckRestriction;
	}

	public void SetUsOvrdTruckRestriction(boolean value) {
		mUsOvrdTruckRestriction = value;
	}

	public boolean GetUSNatlNetwork() {
		return mUSNatlNetwork;
	}

	public void SetUSNatlNetwork(boolean value) {
		mUSNatlNetwork = value;
	}

	public boolean GetUS53FtTrailer() {
		return mUS53FtTrailer;
	}

	public void SetUS53FtTrailer(boolean value) {
		mUS53FtTrailer = value;
	}

	public boolean GetUSPropaneRestriction() {
		return mUSPropaneRestriction;
	}

	public void SetUSPropaneRestriction(boolean value) {
		mUSPropaneRestriction = value;
	}

	public int GetLengthRestr() {
		return mLengthRestr;
	}

	public void SetLengthRestr(int value) {
		mLengthRestr = value;
	}

	public int GetWidthRestr() {
		return mWidthRestr;
	}

	public void SetWidthRestr(int value) {
		mWidthRestr = value;
	}

	public int GetHeightRestr() {
		return mHeightRestr;
	}

	public void SetHeightRestr(int value) {
		mHeightRestr = value;
	}

	public int GetWeightRestr() {
		return mWeightRestr;
	}

	public void SetWeightRestr(int value) {
		mWeightRestr = value;
	}

	public int GetWeightPerAxleRestr() {
		return mWeightPerAxleRestr;
	}

	public void SetWeightPerAxleRestr(int value) {
		mWeightPerAxleRestr = value;
	}

	public int GetNumAxles() {
		return mNumAxles;
	}

	public void SetNumAxles(int value) {
		mNumAxles = value;
	}

	public int GetTunnelCode() {
		return mTunnelCode;
	}

	public void SetTunnelCode(int value) {
		mTunnelCode = value;
	}

	public CPIKVehicleType GetVehicleType() {
		return mVehicleType;
	}

	public void SetVehicleType(CPIKVehicleType value) {
		mVehicleType = value;
	}

	private SwigHazmatList mHazmatTypes = new SwigHazmatList();

	/**
	 * @return a new list; the caller deletes it
	 */
	public SwigHazmatList GetHazmatTypes() {
		SwigHazmatList list = new SwigHazmatList();
		for (int i = 0; i < mHazmatTypes.Count(); i++) {
			list.Add(mHazmatTypes.Get(i));
		}
		return list;
	}

	public void SetHazmatTypes(SwigHazmatList list) {
		mHazmatTypes = new SwigHazmatList();
		for (int i = 0; i < list.Count(); i++) {
			mHazmatTypes.Add(list.Get(i));
		}
	}

	SwigTripProfile copy() {
		SwigTripProfile p = new SwigTripProfile();
		p.mName = mName;
		p.mBreakMinute = mBreakMinute;
		p.mBreakWaitMinute = mBreakWaitMinute;
		p.mRoutingType = mRoutingType;
		p.mUSIntBordersOpen = mUSIntBordersOpen;
		p.mLondonCongZone = mLondonCongZone;
		p.mLowEmissionZone = mLowEmissionZone;
		p.mTollRoads = mTollRoads;
		p.mAvoidRtFrwy = mAvoidRtFrwy;
		p.mAvoidRtDivHwy = mAvoidRtDivHwy;
		p.mAvoidRtPriHwy = mAvoidRtPriHwy;
		p.mAvoidRtSecRd = mAvoidRtSecRd;
		p.mAvoidRtLclSt = mAvoidRtLclSt;
		p.mSpeedFrwy = mSpeedFrwy;
		p.mSpeedDivHwy = mSpeedDivHwy;
		p.mSpeedPriHwy = mSpeedPriHwy;
		p.mSpeedSecRd = mSpeedSecRd;
		p.mSpeedLclSt = mSpeedLclSt;
		p.mAvoidFerries = mAvoidFerries;
		p.mUsOvrdTruckRestriction = mUsOvrdTruckRestriction;
		p.mUSNatlNetwork = mUSNatlNetwork;
		p.mUS53FtTrailer = mUS53FtTrailer;
		p.mUSPropaneRestriction = mUSPropaneRestriction;
		p.mLengthRestr = mLengthRestr;
		p.mWidthRestr = mWidthRestr;
		p.mHeightRestr = mHeightRestr;
		p.mWeightRestr = mWeightRestr;
		p.mWeightPerAxleRestr = mWeightPerAxleRestr;
		p.mNumAxles = mNumAxles;
		p.mTunnelCode = mTunnelCode;
		p.mVehicleType = mVehicleType;
		p.SetHazmatTypes(mHazmatTypes);
		return p;
	}
}
