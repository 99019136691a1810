/*
 * Passes the position of each detected long press, as doubles, to a native method.
 */
package com.elrorio.copilot;

import android.view.GestureDetector;
import android.view.MotionEvent;

 class LongPressGestureListener extends GestureDetector.SimpleOnGestureListener {

	@Override
	public void onLongPress(MotionEvent e) {
		onLongPressTouchEvent(e.getX(), e.getY());
	}
	
	native void onLongPressTouchEvent(final double x, final double y);
}
