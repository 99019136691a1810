/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): an over-speed event.
 */
package com.swig.cpik.guidance;

import com.swig.cpik.SwigObject;

public class SwigOverSpeedLimitData extends SwigObject {
	private int mCurrentSpeed = 0;
	private int mSpeedLimit = 0;
	private boolean mIsTruckSpeedLimit = false;

	public SwigOverSpeedLimitData() {
	}

	public int GetCurrentSpeed() {
		return mCurrentSpeed;
	}

	public void SetCurrentSpeed(int value) {
		mCurrentSpeed = value;
	}

	public int GetSpeedLimit() {
		return mSpeedLimit;
	}

	public void SetSpeedLimit(int value) {
		mSpeedLimit = value;
	}

	public boolean GetIsTruckSpeedLimit() {
		return mIsTruckSpeedLimit;
	}

	public void SetIsTruckSpeedLimit(boolean value) {
		mIsTruckSpeedLimit = value;
	}
}
