/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): one leg of the route.
 */
package com.swig.cpik.trip;

import com.swig.cpik.SwigObject;

/**
 * Plain Java fields hold the leg's values; a SWIG proxy's accessors go through JNI instead.
 */
public class SwigTripLeg extends SwigObject {
	private SwigStop mOrigin = null;
	private SwigStop mDestination = null;
	private double mDistance = 0;
	private int mTravelTime = 0;
	private boolean mValid = false;

	public SwigTripLeg() {
	}

	public SwigStop GetOrigin() {
		return mOrigin;
	}

	public void SetOrigin(SwigStop value) {
		mOrigin = value;
	}

	public SwigStop GetDestination() {
		return mDestination;
	}

	public void SetDestination(SwigStop value) {
		mDestination = value;
	}

	public double GetDistance() {
		return mDistance;
	}

	public void SetDistance(double value) {
		mDistance = value;
	}

	public int GetTravelTime() {
		return mTravelTime;
	}

	public void SetTravelTime(int value) {
		mTravelTime = value;
	}

	public boolean IsValid() {
		return mValid;
	}

	public void SetValid(boolean value) {
		mValid = value;
	}
}
