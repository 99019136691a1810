package com.elrorio.copilot.gps;

/**
 * The GPS state reported to the engine with each location.
 */
public enum GPSState {
	NO_GPS,
	SEARCHING,
	FIX_OBTAINED;

	/**
	 * @return the state's code for the engine, its position in this list
	 */
	public static int toInt(GPSState state) {
		return state.ordinal();
	}
}
