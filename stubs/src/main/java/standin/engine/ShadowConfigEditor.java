/*
 * Stand-in for the native engine (the "copilot" library can't be had here): the settings behind
 * ConfigEditor, kept in the engine's configuration under "User Settings".
 */
package standin.engine;

import com.elrorio.cpik.settings.ConfigEditor;
import com.swig.cpik.SwigCopilotMgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ConfigEditor.class)
public class ShadowConfigEditor {

	private static SwigCopilotMgr config() {
		return Engine.cpik().GetCopilotMgr();
	}

	@Implementation
	protected static int getMapMode() {
		return config().ConfigGetIntVal(SwigCopilotMgr.USER_SETTINGS, "MapMode");
	}

	@Implementation
	protected static void setMapToMode(int mode) {
		config().ConfigSetIntVal(SwigCopilotMgr.USER_SETTINGS, "MapMode", mode);
	}

	@Implementation
	protected static void setMute(boolean mute) {
		config().ConfigSetBoolVal(SwigCopilotMgr.USER_SETTINGS, "MuteAudio", mute);
	}

	@Implementation
	protected static boolean getIsMuted() {
		return config().ConfigGetBoolVal(SwigCopilotMgr.USER_SETTINGS, "MuteAudio");
	}

	@Implementation
	protected static void setTurnInstructionCBDelay(int delay) {
		config().ConfigSetIntVal(SwigCopilotMgr.USER_SETTINGS, "TurnInstructionCBDelay", delay);
	}

	@Implementation
	protected static int getTurnInstructionCBDelay() {
		return config().ConfigGetIntVal(SwigCopilotMgr.USER_SETTINGS, "TurnInstructionCBDelay");
	}

	@Implementation
	protected static void setUnits(boolean metric) {
		config().ConfigSetBoolVal(SwigCopilotMgr.USER_SETTINGS, "UseMetric", metric);
	}

	@Implementation
	protected static boolean isMetricSystem() {
		return config().ConfigGetBoolVal(SwigCopilotMgr.USER_SETTINGS, "UseMetric");
	}
}
