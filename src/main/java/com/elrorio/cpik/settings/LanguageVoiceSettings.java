package com.elrorio.cpik.settings;

import com.elrorio.cpik.CopilotError;
import com.elrorio.cpik.CopilotMgr;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Locale;

/**
 * A class for retrieving and setting language and voice settings in the connected version of CoPilot.
 */
public class LanguageVoiceSettings {
	/**
	 * Returns null on success. With currLangOnly set, only the current language is requested.
	 */
	private static native CopilotError GetLanguages(AbstractList<Locale> languages, boolean currLangOnly);

	/**
	 * Copy a list of languages available to connected CoPilot.
	 * @param languages A list to which supported languages are copied.
	 * @return An error detailing any problems encountered. If a null reference is returned, no problems were encountered.
	 * If CoPilot has not started, an error is returned.
	 */
	public static CopilotError getLanguages(AbstractList<Locale> languages) {
		// The error code is the CPError ordinal, so this depends on the declaration order of
		// CPError.
		if (!CopilotMgr.isActive()) return new CopilotError(CopilotError.CPError.ILLEGAL_APPLICATION_STATE.ordinal(), "CoPilot has not been started");

		return GetLanguages(languages, false);
	}

	/**
	 * Get the language used by connected CoPilot.
	 * @return The language used by connected CoPilot or the system default language if CoPilot has not been started.
	 */
	public static Locale getCurrentLanguage() {
		if (!CopilotMgr.isActive()) {
			return Locale.getDefault();
		}

		// A fresh list is used so that the current language is entry 0, with nothing left over
		// from the caller.
		ArrayList<Locale> tmpList = new ArrayList<Locale>();
		CopilotError cpErr = GetLanguages(tmpList, true);
		// On a native error this returns null, whereas the inactive case above returns the system
		// default locale.
		return ((null == cpErr) ? tmpList.get(0) : null);
	}

	private static native CopilotError SetLanguageAndVoice(Locale language, String voice);

	/**
	 * Set the language and voice used in connected CoPilot.
	 * @param language The language to use.
	 * @param voice The voice to use.
	 * @return An error detailing any problems encountered. If a null reference is returned, no problems were encountered.
	 * If CoPilot has not started, an error is returned.
	 */
	public static CopilotError setLanguageAndVoice(Locale language, String voice) {
		// Neither argument is checked here; both are passed as given to the native call.
		if (!CopilotMgr.isActive()) return new CopilotError(CopilotError.CPError.ILLEGAL_APPLICATION_STATE.ordinal(), "CoPilot has not been started");

		return SetLanguageAndVoice(language, voice);
	}

	private static native CopilotError GetLanguageInfo(Locale language, SpeechLanguageInfo info);

	/**
	 * Copy information about a language available to connected CoPilot.
	 * @param language The language for which information is to be gathered.
	 * @param info Receives information about the specified language. If an error is returned, the contents are undefined.
	 * @return An error detailing any problems encountered. If a null reference is returned, no problems were encountered.
	 * If CoPilot has not started, an error is returned.
	 */
	public static CopilotError getLanguageInfo(Locale language, SpeechLanguageInfo info) {
		if (!CopilotMgr.isActive()) return new CopilotError(CopilotError.CPError.ILLEGAL_APPLICATION_STATE.ordinal(), "CoPilot has not been started");

		return GetLanguageInfo(language, info);
	}

	private static native CopilotError GetCurrentVoice(SpeechVoiceInfo info);

	/**
	 * Copy information about the voice currently used by connected CoPilot to a SpeechVoiceInfo instance.
	 * @param info Receives information about the current voice. If an error is returned, the contents are undefined.
	 * @return An error detailing any problems encountered. If a null reference is returned, no problems were encountered.
	 * If CoPilot has not started, an error is returned.
	 */
	public static CopilotError getCurrentVoice(SpeechVoiceInfo info) {
		if (!CopilotMgr.isActive()) return new CopilotError(CopilotError.CPError.ILLEGAL_APPLICATION_STATE.ordinal(), "CoPilot has not been started");

		return GetCurrentVoice(info);
	}

}
