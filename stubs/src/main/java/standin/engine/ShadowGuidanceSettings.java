/*
 * Stand-in for the native engine (the "copilot" library can't be had here): the safety-camera and
 * speed-limit alert settings, kept in the engine's configuration under "User Settings".
 */
package standin.engine;

import com.elrorio.cpik.settings.GuidanceSettings;
import com.elrorio.cpik.settings.SafetyCameraSettings;
import com.elrorio.cpik.settings.SpeedLimitSettings;
import com.swig.cpik.SwigCopilotMgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(GuidanceSettings.class)
public class ShadowGuidanceSettings {
	private static final String[] SAFETY_CAMERA = { "m_bIsEnabled", "m_alertRange" };
	private static final String[] SPEED_LIMIT = { "m_bIsEnabled", "m_bDisplayWarning", "m_bPlayAudioWarning", "m_threshold" };

	/**
	 * Copies the settings' fields into the configuration (store true) or back.
	 */
	private static void copy(Object settings, String prefix, String[] fields, boolean store) {
		SwigCopilotMgr config = Engine.cpik().GetCopilotMgr();
		for (String field : fields) {
			String key = prefix + field;
			Object value = ReflectionHelpers.getField(settings, field);
			if (value instanceof Boolean) {
				if (store) {
					config.ConfigSetBoolVal(SwigCopilotMgr.USER_SETTINGS, key, (Boolean) value);
				} else {
					ReflectionHelpers.setField(settings, field, config.ConfigGetBoolVal(SwigCopilotMgr.USER_SETTINGS, key));
				}
			} else if (store) {
				config.ConfigSetIntVal(SwigCopilotMgr.USER_SETTINGS, key, (Integer) value);
			} else {
				ReflectionHelpers.setField(settings, field, config.ConfigGetIntVal(SwigCopilotMgr.USER_SETTINGS, key));
			}
		}
	}

	@Implementation
	protected static void getSafetyCameraSettings(SafetyCameraSettings settings) {
		copy(settings, "SafetyCamera.", SAFETY_CAMERA, false);
	}

	@Implementation
	protected static void setSafetyCameraSettings(SafetyCameraSettings settings) {
		copy(settings, "SafetyCamera.", SAFETY_CAMERA, true);
	}

	@Implementation
	protected static void getSpeedLimit(SpeedLimitSettings settings) {
		copy(settings, "SpeedLimit.", SPEED_LIMIT, false);
	}

	@Implementation
	protected static void setSpeedLimit(SpeedLimitSettings settings) {
		copy(settings, "SpeedLimit.", SPEED_LIMIT, true);
	}
}
