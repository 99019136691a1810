package com.elrorio.copilot;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Follows a two-finger gesture: it starts when a second finger goes down, updates while both move
 * and ends when a finger lifts. Subclasses read the two fingers' geometry of the current event
 * through the calc methods: angle in radians, center and span in pixels, time in seconds.
 */
abstract class TwoFingerGestureDetector
{
	private MotionEvent mCurrEvent = null;
	private boolean mGestureInProgress = false;
	private final float mEdgeSlop;
	private final float mRightSlopEdge;
	private final float mBottomSlopEdge;

	TwoFingerGestureDetector()
	{
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		@SuppressWarnings("deprecation")
		float slop = ViewConfiguration.getEdgeSlop() * metrics.density;
		mEdgeSlop = slop;
		mRightSlopEdge = metrics.widthPixels - slop;
		mBottomSlopEdge = metrics.heightPixels - slop;
	}

	protected abstract void handleEventStart(MotionEvent event);

	protected abstract void handleEvent(MotionEvent event);

	protected abstract void handleEventEnd(MotionEvent event);

	/**
	 * @return true while a two-finger gesture is in progress
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
		case MotionEvent.ACTION_POINTER_DOWN:
			if (!mGestureInProgress && event.getPointerCount() == 2)
			{
				setCurrentEvent(event);
				mGestureInProgress = true;
				handleEventStart(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mGestureInProgress && event.getPointerCount() >= 2)
			{
				setCurrentEvent(event);
				handleEvent(event);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mGestureInProgress)
			{
				mGestureInProgress = false;
				handleEventEnd(event);
			}
			break;
		default:
			break;
		}
		return mGestureInProgress;
	}

	private void setCurrentEvent(MotionEvent event)
	{
		if (mCurrEvent != null)
		{
			mCurrEvent.recycle();
		}
		mCurrEvent = MotionEvent.obtain(event);
	}

	protected double calcAngle()
	{
		return Math.atan2(mCurrEvent.getY(1) - mCurrEvent.getY(0), mCurrEvent.getX(1) - mCurrEvent.getX(0));
	}

	protected double calcCenterX()
	{
		return (mCurrEvent.getX(0) + mCurrEvent.getX(1)) / 2.0;
	}

	protected double calcCenterY()
	{
		return (mCurrEvent.getY(0) + mCurrEvent.getY(1)) / 2.0;
	}

	protected double calcSpan()
	{
		return Math.hypot(mCurrEvent.getX(1) - mCurrEvent.getX(0), mCurrEvent.getY(1) - mCurrEvent.getY(0));
	}

	protected double calcTime()
	{
		return mCurrEvent.getEventTime() / 1000.0;
	}

	/**
	 * Fingers near the screen edge give unreliable positions; a gesture with one there is sloppy.
	 */
	boolean isSloppyGesture()
	{
		// The second finger's screen position, from the first's raw position and their offset.
		float x0 = mCurrEvent.getRawX();
		float y0 = mCurrEvent.getRawY();
		float x1 = x0 + mCurrEvent.getX(1) - mCurrEvent.getX(0);
		float y1 = y0 + mCurrEvent.getY(1) - mCurrEvent.getY(0);
		return isNearEdge(x0, y0) || isNearEdge(x1, y1);
	}

	private boolean isNearEdge(float x, float y)
	{
		return x < mEdgeSlop || y < mEdgeSlop || x > mRightSlopEdge || y > mBottomSlopEdge;
	}
}
