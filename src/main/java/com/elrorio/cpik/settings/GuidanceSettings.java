package com.elrorio.cpik.settings;

import com.elrorio.cpik.CopilotMgr;

/**
 * Contains methods for providing connected CoPilot speed alert and safety alert settings.
 */
public class GuidanceSettings {

	/**
	 * Get the alert range setting.
	 * @return An instance of SafetyCameraSettings values initialized from connected CoPilot settings or with
	 * default values if CoPilot has not been started.
	 */
	public static SafetyCameraSettings safetyCameraAlerts() {
		 // Both branches start from the same defaults (disabled, SHORT). When active, the object
		 // is passed to the native call to be filled in.
		 SafetyCameraSettings ret;
		 if(!CopilotMgr.isActive())
		 {
			 ret = new SafetyCameraSettings(false, SafetyCameraSettings.AlertRange.SHORT);
		 }
		 else
		 {
			 ret = new SafetyCameraSettings(false, SafetyCameraSettings.AlertRange.SHORT);
			 getSafetyCameraSettings(ret);
		 }
		 return ret;
	}

	private static native void getSafetyCameraSettings(SafetyCameraSettings settings);

	/**
	 * Set the alert range setting.
	 * This setting determines the distance from currently displayed route path during which safety camera alerts will be reported.
	 * @param settings The settings to save in Copilot.
	 */
	public static void setSafetyCameraAlerts(SafetyCameraSettings settings) {
		 // When inactive the settings are dropped without any error.
		 if (!CopilotMgr.isActive()) return;
		 setSafetyCameraSettings(settings);
	}

	private static native void setSafetyCameraSettings(SafetyCameraSettings settings);

	/**
	 * Determine whether and how speed limit alerts are used.
	 * @return A SpeedLimitSettings object initialized from connected CoPilot settings or with
	 * default values if CoPilot has not been started.
	 */
	public static SpeedLimitSettings speedLimitAlerts() {
		 SpeedLimitSettings ret;
		 if(!CopilotMgr.isActive())
		 {
			 // A new SpeedLimitSettings has all flags false and threshold 0, which threshold()
			 // reports as t10.
			 ret = new SpeedLimitSettings();
		 }
		 else
		 {
			 ret = new SpeedLimitSettings();
			 getSpeedLimit(ret);
		 }
		 return ret;
	}

	private static native void getSpeedLimit(SpeedLimitSettings settings);

	/**
	 * Determine whether and how speed limit alerts are used.
	 * @param settings The settings to save in Copilot.
	 */
	public static void setSpeedLimitAlerts(SpeedLimitSettings settings) {
		 if (!CopilotMgr.isActive()) return;
		 // When inactive the settings are dropped without any error.
		 setSpeedLimit(settings);
	}

	private static native void setSpeedLimit(SpeedLimitSettings settings);

}
