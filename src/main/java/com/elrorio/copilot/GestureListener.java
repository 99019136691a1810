/*
 * Forwards Android gesture callbacks to native touch handlers as coordinates, velocities and
 * transform values. While a multi-touch gesture runs, from onMultiTouchBegin to the end of
 * onMultiTouchEnd, fling and scroll are suppressed, but down and single tap still pass through.
 * onDown records the primary pointer id, which onScroll uses to pick the moving finger.
 */
package com.elrorio.copilot;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener extends GestureDetector.SimpleOnGestureListener implements MultiTouchGestureListener {

	boolean m_bMultiTouchEventInProgress = false;

	private final int INVALID_POINTER = -1;
	int mPrimaryPointerID = INVALID_POINTER;
	@Override
	public boolean onDown(MotionEvent event) {
		updatePrimaryPointer(event);
		onDownTouchEvent(event.getX(0), event.getY(0));
		return true;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
		if (!m_bMultiTouchEventInProgress) {
			onFlingTouchEvent(e1.getX(0), e1.getY(0), e2.getX(0), e2.getY(0), vX, vY);
		}
		return true;
	}

	@Override
	public boolean  onScroll(MotionEvent e1, MotionEvent e2, float dX, float dY) {
		if (!m_bMultiTouchEventInProgress) {
			// If the primary pointer has left the event, e2 is treated as a new down: the primary
			// pointer is re-recorded and a down is sent instead of a scroll.
			int pIndex = e2.findPointerIndex(mPrimaryPointerID);
			if (pIndex == -1) {
				onDown(e2);
			} else {
				onScrollTouchEvent(e1.getX(0), e1.getY(0), e2.getX(pIndex), e2.getY(pIndex), dX, dY);
			}
		}
		return true;
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		onSingleTapTouchEvent(event.getX(0), event.getY(0));
		return true;
	}
	
	@Override
	public void onMultiTouchBegin(MultiTouchGestureDetector detector) {
		m_bMultiTouchEventInProgress = true;
	}
	
	@Override
	public boolean onMultiTouch(MultiTouchGestureDetector detector) {
		return onTransformEvent(
				detector.getCenterX(), 
				detector.getCenterY(), 
				detector.getTranslationX(), 
				detector.getTranslationY(), 
				detector.getRotation(), 
				detector.getScale());
	}
	
	@Override
	public void onMultiTouchEnd(MultiTouchGestureDetector detector) {
		onTransformThrowEvent(
				detector.getCenterX(),
				detector.getCenterY(), 	
				detector.getTransSpeedX(), 
				detector.getTransSpeedY(), 
				detector.getRotationSpeed(), 
				detector.getScaleSpeed());
		// Cleared only after the throw event, so no fling or scroll is forwarded between the last
		// transform and the throw.
		m_bMultiTouchEventInProgress = false;
	}
	
	public void onRelease(MotionEvent event) {
		onReleaseTouchEvent(event.getX(), event.getY());
	}
	
	/* Update primary pointer */
	private void updatePrimaryPointer(MotionEvent event) {
		// For a single-finger down, the action index is 0, so this records the first finger's id.
		final int pointerIndex = event.getActionIndex();
		final int pointerId = event.getPointerId(pointerIndex);
		mPrimaryPointerID = pointerId;
	}

	native void onDownTouchEvent(double x1, double y1);
	native void onFlingTouchEvent(double x1, double y1, double x2, double y2, double vX, double vY);
	native void onReleaseTouchEvent(double x, double y);
	native void onScrollTouchEvent(double x1, double y1, double x2, double y2, double dX, double dY);
	native void onSingleTapTouchEvent(double x, double y);
	native boolean onTransformEvent(int x, int y, int dX, int dY, double dW, double dZ);
	native boolean onTransformThrowEvent(int x, int y, int dX, int dY, double dW, double dZ);

}
