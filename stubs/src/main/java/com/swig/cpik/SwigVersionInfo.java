/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the app and data versions.
 */
package com.swig.cpik;

public class SwigVersionInfo extends SwigObject {
	private String mCpVersion = "";
	private String mDataVersion = "";

	public SwigVersionInfo() {
	}

	public String GetCpVersion() {
		return mCpVersion;
	}

	public void SetCpVersion(String value) {
		mCpVersion = value;
	}

	public String GetDataVersion() {
		return mDataVersion;
	}

	public void SetDataVersion(String value) {
		mDataVersion = value;
	}
}
