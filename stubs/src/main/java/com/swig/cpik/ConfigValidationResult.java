/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the answer to a whitelisted configuration change.
 */
package com.swig.cpik;

public enum ConfigValidationResult {
	CONFIG_VALID(0),
	CONFIG_KEY_NOT_ON_WHITELIST(1),
	CONFIG_VALUE_INVALID_FOR_KEY(2);

	private final int swigValue;

	ConfigValidationResult(int swigValue) {
		this.swigValue = swigValue;
	}

	public final int swigValue() {
		return swigValue;
	}

	public static ConfigValidationResult swigToEnum(int swigValue) {
		for (ConfigValidationResult e : values()) {
			if (e.swigValue == swigValue) {
				return e;
			}
		}
		throw new IllegalArgumentException("No enum " + ConfigValidationResult.class + " with value " + swigValue);
	}
}
