package com.elrorio.copilot;

/**
 * Receives the two-finger gestures of a MultiTouchGestureDetector.
 */
interface MultiTouchGestureListener {
	void onMultiTouchBegin(MultiTouchGestureDetector detector);

	/**
	 * @return true when the update was used, so the detector moves its baseline on
	 */
	boolean onMultiTouch(MultiTouchGestureDetector detector);

	void onMultiTouchEnd(MultiTouchGestureDetector detector);
}
