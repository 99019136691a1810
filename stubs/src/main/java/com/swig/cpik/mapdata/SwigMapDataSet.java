/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a map region's data set.
 */
package com.swig.cpik.mapdata;

import com.swig.cpik.SwigObject;

/**
 * Values sit in plain Java fields here, whereas a SWIG proxy's accessors read and write the native
 * object through JNI.
 */
public class SwigMapDataSet extends SwigObject {
	private int mSetID = 0;
	private int mMapID = 0;
	private String mName = "";
	private String mVersion = "";
	private int mYear = 0;
	private int mQuarter = 0;
	private long mSizeInKB = 0;
	private int mPercentDownloaded = 0;

	public SwigMapDataSet() {
	}

	public int GetSetID() {
		return mSetID;
	}

	public void SetSetID(int value) {
		mSetID = value;
	}

	public int GetMapID() {
		return mMapID;
	}

	public void SetMapID(int value) {
		mMapID = value;
	}

	public String GetName() {
		return mName;
	}

	public void SetName(String value) {
		mName = value;
	}

	public String GetVersion() {
		return mVersion;
	}

	public void SetVersion(String value) {
		mVersion = value;
	}

	public int GetYear() {
		return mYear;
	}

	public void SetYear(int value) {
		mYear = value;
	}

	public int GetQuarter() {
		return mQuarter;
	}

	public void SetQuarter(int value) {
		mQuarter = value;
	}

	public long GetSizeInKB() {
		return mSizeInKB;
	}

	public void SetSizeInKB(long value) {
		mSizeInKB = value;
	}

	public int GetPercentDownloaded() {
		return mPercentDownloaded;
	}

	public void SetPercentDownloaded(int value) {
		mPercentDownloaded = value;
	}
}
