/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the engine's
 * configuration. It keeps every value it is given, by section and key; the whitelisted settings
 * an embedding app may change are checked against their types and ranges.
 */
package com.swig.cpik;

import java.util.HashMap;
import java.util.Map;

public class SwigCopilotMgr {
	/** Section of the settings an embedding app may change. */
	public static final String USER_SETTINGS = "User Settings";

	private static final String[] BOOL_KEYS = { "VerboseSpeech", "PlayWelcome", "SayWelcome", "ShowArrivalPopup",
			"SpeakCalculatingRoute", "DisplayTrafficBar", "AllowEnableCompliance", "FlowTrafficEnabled", "RouteSyncEnabled",
			"PostToFleetPortal", "EnableAdvancedAlerts" };
	/** Whitelisted integer keys with their lowest and highest value. */
	private static final Object[][] INT_KEYS = { { "ChevronDisplaySetting", 0, 5 }, { "InfobarRightSideIndex", 6, 12 },
			{ "InfobarLeftSideIndex", 6, 12 }, { "ApproachingStopDistHundredths", 0, 10000 },
			{ "RoutingSideStreetMileCostX1000", 0, 1000000 } };
	private static final String[] STRING_KEYS = { "DeviceID", "DriverID", "WifiHotSpotToken" };

	private final Map<String, String> mValues = new HashMap<String, String>();

	private static String id(String section, String key) {
		return section + "/" + key;
	}

	public synchronized void ConfigSetStringVal(String section, String key, String value) {
		mValues.put(id(section, key), value);
	}

	/**
	 * @return the value, "" when none was set
	 */
	public synchronized String ConfigGetStringVal(String section, String key) {
		String v = mValues.get(id(section, key));
		return v == null ? "" : v;
	}

	public void ConfigSetIntVal(String section, String key, int value) {
		ConfigSetStringVal(section, key, Integer.toString(value));
	}

	/**
	 * @return the value, 0 when none was set or it is not a number
	 */
	public int ConfigGetIntVal(String section, String key) {
		try {
			return Integer.parseInt(ConfigGetStringVal(section, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void ConfigSetBoolVal(String section, String key, boolean value) {
		ConfigSetIntVal(section, key, value ? 1 : 0);
	}

	public boolean ConfigGetBoolVal(String section, String key) {
		return ConfigGetIntVal(section, key) != 0;
	}

	private static boolean contains(String[] keys, String key) {
		for (String k : keys) {
			if (k.equals(key)) {
				return true;
			}
		}
		return false;
	}

	private static Object[] intKey(String key) {
		for (Object[] k : INT_KEYS) {
			if (k[0].equals(key)) {
				return k;
			}
		}
		return null;
	}

	private static boolean whitelisted(String key) {
		return contains(BOOL_KEYS, key) || contains(STRING_KEYS, key) || intKey(key) != null;
	}

	public ConfigValidationResult SetBoolConfig(String key, boolean value, boolean persist) {
		if (!whitelisted(key)) {
			return ConfigValidationResult.CONFIG_KEY_NOT_ON_WHITELIST;
		}
		if (!contains(BOOL_KEYS, key)) {
			return ConfigValidationResult.CONFIG_VALUE_INVALID_FOR_KEY;
		}
		ConfigSetBoolVal(USER_SETTINGS, key, value);
		return ConfigValidationResult.CONFIG_VALID;
	}

	public ConfigValidationResult SetIntConfig(String key, int value, boolean persist) {
		if (!whitelisted(key)) {
			return ConfigValidationResult.CONFIG_KEY_NOT_ON_WHITELIST;
		}
		Object[] range = intKey(key);
		if (range == null || value < (Integer) range[1] || value > (Integer) range[2]) {
			return ConfigValidationResult.CONFIG_VALUE_INVALID_FOR_KEY;
		}
		ConfigSetIntVal(USER_SETTINGS, key, value);
		return ConfigValidationResult.CONFIG_VALID;
	}

	public ConfigValidationResult SetStringConfig(String key, String value, boolean persist) {
		if (!whitelisted(key)) {
			return ConfigValidationResult.CONFIG_KEY_NOT_ON_WHITELIST;
		}
		if (!contains(STRING_KEYS, key) || value == null) {
			return ConfigValidationResult.CONFIG_VALUE_INVALID_FOR_KEY;
		}
		ConfigSetStringVal(USER_SETTINGS, key, value);
		return ConfigValidationResult.CONFIG_VALID;
	}
}
