/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the next turn.
 */
package com.swig.cpik.guidance;

import com.swig.cpik.SwigObject;

/**
 * Keeps every value in a plain Java field, where a SWIG proxy's accessors call the native object;
 * here the strings start empty, both turn images start null and the flags start false until set.
 */
public class SwigTurnInfo extends SwigObject {
	private String mGuidanceInstruction = "";
	private String mStreetName = "";
	private String mDistanceToNextTurn = "";
	private String mDistanceToTurnAfterNext = "";
	private String mExitNumber = "";
	private String mExitRoadName = "";
	private eTurnCode mTurnImage = null;
	private eTurnCode mTurnAfterNextImage = null;
	private boolean mUnnamedRoad = false;
	private boolean mRoundabout = false;
	private int mRoundAboutExitNumber = 0;

	public SwigTurnInfo() {
	}

	public String GetGuidanceInstruction() {
		return mGuidanceInstruction;
	}

	public void SetGuidanceInstruction(String value) {
		mGuidanceInstruction = value;
	}

	public String GetStreetName() {
		return mStreetName;
	}

	public void SetStreetName(String value) {
		mStreetName = value;
	}

	public String GetDistanceToNextTurn() {
		return mDistanceToNextTurn;
	}

	public void SetDistanceToNextTurn(String value) {
		mDistanceToNextTurn = value;
	}

	public String GetDistanceToTurnAfterNext() {
		return mDistanceToTurnAfterNext;
	}

	public void SetDistanceToTurnAfterNext(String value) {
		mDistanceToTurnAfterNext = value;
	}

	public String GetExitNumber() {
		return mExitNumber;
	}

	public void SetExitNumber(String value) {
		mExitNumber = value;
	}

	public String GetExitRoadName() {
		return mExitRoadName;
	}

	public void SetExitRoadName(String value) {
		mExitRoadName = value;
	}

	public eTurnCode GetTurnImage() {
		return mTurnImage;
	}

	public void SetTurnImage(eTurnCode value) {
		mTurnImage = value;
	}

	public eTurnCode GetTurnAfterNextImage() {
		return mTurnAfterNextImage;
	}

	public void SetTurnAfterNextImage(eTurnCode value) {
		mTurnAfterNextImage = value;
	}

	public boolean IsUnnamedRoad() {
		return mUnnamedRoad;
	}

	public void SetUnnamedRoad(boolean value) {
		mUnnamedRoad = value;
	}

	public boolean IsRoundabout() {
		return mRoundabout;
	}

	public void SetRoundabout(boolean value) {
		mRoundabout = value;
	}

	public int GetRoundAboutExitNumber() {
		return mRoundAboutExitNumber;
	}

	public void SetRoundAboutExitNumber(int value) {
		mRoundAboutExitNumber = value;
	}
}
