/*
 * Stand-in for the native engine (the "copilot" library can't be had here): the configuration
 * store, by section and key, shared with the SWIG configuration calls.
 */
package standin.engine;

import com.elrorio.copilot.CopilotApplication;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CopilotApplication.class)
public class ShadowCopilotApplication extends ShadowAlkNativeFragment {

	@Implementation
	protected static void ConfigSetIntVal(String section, String key, int value) {
		Engine.cpik().GetCopilotMgr().ConfigSetIntVal(section, key, value);
	}

	@Implementation
	protected static int ConfigGetIntVal(String section, String key) {
		return Engine.cpik().GetCopilotMgr().ConfigGetIntVal(section, key);
	}

	@Implementation
	protected static void ConfigSetBoolVal(String section, String key, boolean value) {
		Engine.cpik().GetCopilotMgr().ConfigSetBoolVal(section, key, value);
	}

	@Implementation
	protected static boolean ConfigGetBoolVal(String section, String key) {
		return Engine.cpik().GetCopilotMgr().ConfigGetBoolVal(section, key);
	}

	@Implementation
	protected static void ConfigSetStringVal(String section, String key, String value) {
		Engine.cpik().GetCopilotMgr().ConfigSetStringVal(section, key, value);
	}

	@Implementation
	protected static String ConfigGetStringVal(String section, String key) {
		return Engine.cpik().GetCopilotMgr().ConfigGetStringVal(section, key);
	}
}
