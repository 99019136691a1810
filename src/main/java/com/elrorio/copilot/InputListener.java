/*
 * Routes a native view's touch and key input to the native app. Touches go through three gesture
 * detectors. Keys are split into long press, down, up and multiple, and a trackball handler turns
 * motion into D-pad presses. Recognized keys become NativeApp.sendEvent calls, and while
 * CopilotApplication reports active, every key callback also tells a native notify method the key
 * and whether Java handled it. Alt and Shift state is kept in fields across calls, so a modifier
 * press affects the next character key. Nothing goes through sendEvent while
 * NativeApp.getNativeApp() returns null.
 */
package com.elrorio.copilot;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.elrorio.copilot.util.NativeEnumMask;

public class InputListener implements View.OnTouchListener, View.OnKeyListener {

	private GestureListener gestureListener = null;
	private LongPressGestureListener longPressGestureListener = null;
	private GestureDetector gestureDetector = null;
	private GestureDetector longPressGestureDetector = null;
	private MultiTouchGestureDetector multiTouchGestureDetector = null;

	private INativeView m_nativeView = null;

	/**
	 * Sticky modifier flags: they are set by any key-down whose meta state shows Alt or Shift, and
	 * cleared only after a key reaches the default branch of onKeyDown.
	 */
	private boolean isAltSet = false;
	private boolean isShiftSet = false;
	private boolean backKeyDown = false;

	// Trackball x/y movements are accumulated. When the accumulation has a
	// value of 1 or more, move the cursor 1 square.
	private float xAccumulator = 0.0f;
	private float yAccumulator = 0.0f;

	public InputListener(INativeView nativeView) {
		m_nativeView = nativeView;
		View view = m_nativeView.getAsView();
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);

		// One GestureListener instance serves both the single-touch detector and the multi-touch
		// detector, so onRelease at ACTION_UP reaches the same object that saw the gesture.
		gestureListener = new GestureListener();
		longPressGestureListener = new LongPressGestureListener();
		gestureDetector = new GestureDetector(view.getContext(), gestureListener);
		// Long press is off here and on in the second detector, so long presses reach only
		// LongPressGestureListener.
		gestureDetector.setIsLongpressEnabled(false);
		longPressGestureDetector = new GestureDetector(view.getContext(), longPressGestureListener);
		longPressGestureDetector.setIsLongpressEnabled(true);
		multiTouchGestureDetector = new MultiTouchGestureDetector(gestureListener);
	}

	/**
	 * Every touch event goes to all three detectors. The result is true, consuming the stream,
	 * only when a NativeApp exists. Otherwise it is false, and after a false ACTION_DOWN the view
	 * gets no further events of that gesture.
	 */
	public boolean onTouch(View view, MotionEvent event) {
		boolean bRet = false;

		NativeApp nativeApp = NativeApp.getNativeApp();

		if (nativeApp == null) {
			bRet = false;
		} else {
			gestureDetector.onTouchEvent(event);
			longPressGestureDetector.onTouchEvent(event);
			multiTouchGestureDetector.onTouchEvent(event);

			// The masked ACTION_UP means the last finger lifted, and it is reported only after all
			// detectors have seen the event.
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				gestureListener.onRelease(event);
			}

			bRet = true;
		}

		return bRet;
	}

	public boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean bRet = false;

		// A long-press event goes only to onKeyLongPress, never to onKeyDown. Actions other than
		// the three below leave the result false.
		if (event.isLongPress()) {
			bRet = onKeyLongPress(keyCode, event);
		} else {
			switch (event.getAction()) {
			case KeyEvent.ACTION_DOWN:
				bRet = onKeyDown(keyCode, event);
				break;
			case KeyEvent.ACTION_UP:
				bRet = onKeyUp(keyCode, event);
				break;
			case KeyEvent.ACTION_MULTIPLE:
				bRet = onKeyMultiple(keyCode, event.getRepeatCount(), event);
				break;
			}
		}

		return bRet;
	}

	/**
	 * Returns whether the key was consumed. Modifier keys return true without sending anything,
	 * and keys matching no case return false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		NativeApp nativeApp = NativeApp.getNativeApp();

		if (nativeApp != null) {
			if (event.isAltPressed()) {
				isAltSet = true;
			}

			if (event.isShiftPressed()) {
				isShiftSet = true;
			}

			// If the key is a modifier key, it will be handled. Otherwise, we
			// send the key to be handled by the native code.
			if (KeyEvent.isModifierKey(keyCode)) {
				handled = true;
			} else {
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_UP:
				case KeyEvent.KEYCODE_DPAD_DOWN:
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_DPAD_RIGHT:
				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_ENTER:
				case KeyEvent.KEYCODE_DEL:
				case KeyEvent.KEYCODE_MENU:
					nativeApp.sendEvent(NativeEnumMask.EVENT_KEY_PRESS.getNativeValue(), keyCode, 0, 0, 0, 0);
					handled = true;
					break;
				case KeyEvent.KEYCODE_VOLUME_UP:
					// Volume changes in Java and is consumed on down, while onKeyUp returns false
					// for the same keys.
					AlkAudioManager.getSelf().adjustVolumeUp();
					handled = true;
					break;
				case KeyEvent.KEYCODE_VOLUME_DOWN:
					AlkAudioManager.getSelf().adjustVolumeDown();
					handled = true;
					break;
				case KeyEvent.KEYCODE_CAMERA:
					nativeApp.sendEvent(NativeEnumMask.EVENT_KEY_CAMERA.getNativeValue(), keyCode, 0, 0, 0, 0);
					handled = true;
					break;
				case KeyEvent.KEYCODE_BACK:
					// The press is marked as tracked with the framework, and backKeyDown stays
					// true until the BACK release in onKeyUp.
					this.backKeyDown = true;
					event.startTracking();
					nativeApp.sendEvent(NativeEnumMask.EVENT_KEY_PRESS.getNativeValue(), keyCode, 0, 0, 0, 0);
					handled = true;
					break;
				default:
					// Handle alphabet, numeric and special keys
					if (isAlphabetKey(keyCode) || isNumericKey(keyCode) || isSpecialKey(keyCode)) {
						// Using += acts like a bitwise OR because the two META flags are distinct
						// bits. With only Shift seen, KEYCODE_A yields the shifted character from
						// the key map.
						int keyMetaState = 0;
						if (isAltSet) {
							keyMetaState += KeyEvent.META_ALT_ON;
						}
						if (isShiftSet) {
							keyMetaState += KeyEvent.META_SHIFT_ON;
						}
						nativeApp.sendEvent(NativeEnumMask.EVENT_CHAR_PRESS.getNativeValue(), event.getUnicodeChar(keyMetaState), 0, 0, 0, 0);
						handled = true;
					}
					// reset the flags.
					isAltSet = false;
					// The reset also runs for keys that sent nothing, so an unrecognized key drops
					// a pending Alt or Shift, while the listed keys above leave it set.
					isShiftSet = false;
					break;
				}
			}
		}

		// Runs even when NativeApp is missing, and in that case reports handled as false.
		if (CopilotApplication.isActive()) {
			notifyNativeOfKeyDown(keyCode, event, handled);
		}

		return handled;
	}

	/**
	 * Only BACK is consumed. Any other long press returns false but is still reported to native
	 * when the application is active.
	 */
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		boolean handled = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (CopilotApplication.isActive()) {
				notifyNativeOfBackKeyLongPress();
			}
			handled = true;
			break;
		default:
			break;
		}

		if (CopilotApplication.isActive()) {
			notifyNativeOfKeyLongPress(keyCode, event, handled);
		}

		return handled;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;

		NativeApp nativeApp = NativeApp.getNativeApp();

		if (nativeApp != null) {
			switch (keyCode) {
			// Only ENTER, MENU and BACK send a key release. D-pad, DEL and character keys get
			// only the down event.
			case KeyEvent.KEYCODE_ENTER:
				nativeApp.sendEvent(NativeEnumMask.EVENT_KEY_RELEASE.getNativeValue(), keyCode, 0, 0, 0, 0);
				handled = true;
				break;
			case KeyEvent.KEYCODE_MENU: {
				nativeApp.sendEvent(NativeEnumMask.EVENT_KEY_RELEASE.getNativeValue(), keyCode, 0, 0, 0, 0);
				handled = true;
				break;
			}
			case KeyEvent.KEYCODE_BACK: {
				this.backKeyDown = false;
				nativeApp.sendEvent(NativeEnumMask.EVENT_KEY_RELEASE.getNativeValue(), keyCode, 0, 0, 0, 0);
				handled = true;
				break;
			}
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				// Handled in Java.
				handled = false;
				break;
			default:
				break;
			}
		}

		if (CopilotApplication.isActive()) {
			notifyNativeOfKeyKeyUp(keyCode, event, handled);
		}

		return handled;
	}

	/**
	 * Always returns false, and native is told the same.
	 */
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		boolean bRet = false;

		if (CopilotApplication.isActive()) {
			notifyNativeOfKeyMultiple(keyCode, repeatCount, event, false);
		}

		return bRet;
	}

	/**
	 * Returns true only for move, down and up actions with a NativeApp present. Other actions,
	 * such as cancel, return false.
	 */
	public boolean onTrackballEvent(MotionEvent event) {
		boolean bRet = false;

		NativeApp nativeApp = NativeApp.getNativeApp();

		if (nativeApp == null) {
			bRet = false;
		} else {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				xAccumulator += event.getX();
				// Y is subtracted so that downward motion, which is positive on screen, becomes
				// negative and maps to DPAD_DOWN below.
				yAccumulator -= event.getY();

				// Each whole unit sends one press and keeps the remainder. X deltas of 0.4, 0.4
				// and 0.4 send nothing, nothing, then one DPAD_RIGHT, leaving 0.2. A single 2.5
				// sends two and leaves 0.5.
				while (xAccumulator >= 1) {
					nativeApp.sendEvent(NativeEnumMask.EVENT_KEY_PRESS.getNativeValue(), KeyEvent.KEYCODE_DPAD_RIGHT, 0, 0, 0, 0);
					xAccumulator -= 1;
				}
				while (xAccumulator <= -1) {
					nativeApp.sendEvent(NativeEnumMask.EVENT_KEY_PRESS.getNativeValue(), KeyEvent.KEYCODE_DPAD_LEFT, 0, 0, 0, 0);
					xAccumulator += 1;
				}
				while (yAccumulator >= 1) {
					nativeApp.sendEvent(NativeEnumMask.EVENT_KEY_PRESS.getNativeValue(), KeyEvent.KEYCODE_DPAD_UP, 0, 0, 0, 0);
					yAccumulator -= 1;
				}
				while (yAccumulator <= -1) {
					nativeApp.sendEvent(NativeEnumMask.EVENT_KEY_PRESS.getNativeValue(), KeyEvent.KEYCODE_DPAD_DOWN, 0, 0, 0, 0);
					yAccumulator += 1;
				}

				bRet = true;
			}
			// Trackball click is sent as the enter key.
			else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Trackball press and release send the same events as the ENTER key.
				nativeApp.sendEvent(NativeEnumMask.EVENT_KEY_PRESS.getNativeValue(), KeyEvent.KEYCODE_ENTER, 0, 0, 0, 0);
				bRet = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				nativeApp.sendEvent(NativeEnumMask.EVENT_KEY_RELEASE.getNativeValue(), KeyEvent.KEYCODE_ENTER, 0, 0, 0, 0);
				bRet = true;
			}
		}

		return bRet;
	}

	private boolean isAlphabetKey(int keyCode) {
		return keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z;
	}

	private boolean isNumericKey(int keyCode) {
		return keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9;
	}

	/**
	 * These extra keys are turned into characters through getUnicodeChar in onKeyDown instead of
	 * being sent as key codes.
	 */
	private boolean isSpecialKey(int keyCode) {
		boolean retIsSpecialKey = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_STAR:
		case KeyEvent.KEYCODE_POUND:
		case KeyEvent.KEYCODE_CLEAR:
		case KeyEvent.KEYCODE_COMMA:
		case KeyEvent.KEYCODE_PERIOD:
		case KeyEvent.KEYCODE_SPACE:
		case KeyEvent.KEYCODE_GRAVE:
		case KeyEvent.KEYCODE_MINUS:
		case KeyEvent.KEYCODE_EQUALS:
		case KeyEvent.KEYCODE_LEFT_BRACKET:
		case KeyEvent.KEYCODE_RIGHT_BRACKET:
		case KeyEvent.KEYCODE_BACKSLASH:
		case KeyEvent.KEYCODE_SEMICOLON:
		case KeyEvent.KEYCODE_APOSTROPHE:
		case KeyEvent.KEYCODE_SLASH:
		case KeyEvent.KEYCODE_AT:
		case KeyEvent.KEYCODE_PLUS:
		case KeyEvent.KEYCODE_SEARCH:
		case KeyEvent.KEYCODE_MUTE:
			retIsSpecialKey = true;
			break;
		}

		return retIsSpecialKey;
	}

	/**
	 * isHandledByCopilot carries the value that the calling Java handler returns.
	 */
	private native void notifyNativeOfKeyDown(int keyCode, KeyEvent event, boolean isHandledByCopilot);

	private native void notifyNativeOfKeyLongPress(int keyCode, KeyEvent event, boolean isHandledByCopilot);

	private native void notifyNativeOfKeyKeyUp(int keyCode, KeyEvent event, boolean isHandledByCopilot);

	private native void notifyNativeOfKeyMultiple(int keyCode, int count, KeyEvent event, boolean isHandledByCopilot);

	private native void notifyNativeOfBackKeyLongPress();
}
