/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): one lane ahead.
 */
package com.swig.cpik.guidance;

import com.swig.cpik.SwigObject;

public class SwigLaneInfo extends SwigObject {
	private eTurnCode mTurnCode = null;
	private eLaneMarker mLaneMarker = null;
	private boolean mUseThisLane = false;

	public SwigLaneInfo() {
	}

	public eTurnCode GetTurnCode() {
		return mTurnCode;
	}

	public void SetTurnCode(eTurnCode value) {
		mTurnCode = value;
	}

	public eLaneMarker GetLaneMarker() {
		return mLaneMarker;
	}

	public void SetLaneMarker(eLaneMarker value) {
		mLaneMarker = value;
	}

	public boolean ShouldUseThisLane() {
		return mUseThisLane;
	}

	public void SetUseThisLane(boolean value) {
		mUseThisLane = value;
	}
}
