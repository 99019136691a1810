/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a voice.
 */
package com.swig.cpik.speech;

import com.swig.cpik.SwigObject;

/**
 * Plain Java fields hold these values; a SWIG proxy's accessors go through JNI instead.
 */
public class SwigVoiceInfo extends SwigObject {
	private String mVoiceName = "";
	private String mLanguage = "";
	private String mGender = "";
	private boolean mInstalled = false;
	private int mPercentDownloaded = 0;

	public SwigVoiceInfo() {
	}

	public String GetVoiceName() {
		return mVoiceName;
	}

	public void SetVoiceName(String value) {
		mVoiceName = value;
	}

	public String GetLanguage() {
		return mLanguage;
	}

	public void SetLanguage(String value) {
		mLanguage = value;
	}

	public String GetGender() {
		return mGender;
	}

	public void SetGender(String value) {
		mGender = value;
	}

	public boolean IsInstalled() {
		return mInstalled;
	}

	public void SetInstalled(boolean value) {
		mInstalled = value;
	}

	public int GetPercentDownloaded() {
		return mPercentDownloaded;
	}

	public void SetPercentDownloaded(int value) {
		mPercentDownloaded = value;
	}
}
