package com.elrorio.copilot.util;

/**
 * Carries out the engine's screen orientation requests; the activity implements it.
 */
public interface OrientationRequestListener {
	/**
	 * @param orientation one of the ActivityInfo.SCREEN_ORIENTATION constants
	 * @param wait true to return only once the new orientation is requested
	 * @return the requested orientation afterwards
	 */
	int setOrientation(int orientation, boolean wait);
}
