/*
 * Stand-in for the native engine (the "copilot" library can't be had here): the language and voice
 * the engine speaks in. Its languages are the device's and those of the text-to-speech voices that
 * the engine's voice check found; a language's voices are the text-to-speech engines that speak it.
 */
package standin.engine;

import com.elrorio.copilot.NativeApp;
import com.elrorio.copilot.tts.ALKLocale;
import com.elrorio.copilot.tts.TTSHandler;
import com.elrorio.cpik.CopilotError;
import com.elrorio.cpik.settings.LanguageVoiceSettings;
import com.elrorio.cpik.settings.SpeechLanguageInfo;
import com.elrorio.cpik.settings.SpeechVoiceInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(LanguageVoiceSettings.class)
public class ShadowLanguageVoiceSettings {

	private static TTSHandler tts() {
		NativeApp app = NativeApp.getNativeApp();
		return app == null ? null : app.getTtsHandler();
	}

	private static ALKLocale[] ttsVoices() {
		Engine e = Engine.get();
		synchronized (e) {
			return e.voices;
		}
	}

	private static Locale current() {
		Engine e = Engine.get();
		synchronized (e) {
			return e.speechLanguage == null ? Locale.getDefault() : e.speechLanguage;
		}
	}

	private static List<Locale> languages() {
		List<Locale> all = new ArrayList<Locale>();
		all.add(current());
		for (ALKLocale v : ttsVoices()) {
			if (!all.contains(v.mLocale)) {
				all.add(v.mLocale);
			}
		}
		return all;
	}

	private static List<String> voices(Locale language) {
		List<String> voices = new ArrayList<String>();
		for (ALKLocale v : ttsVoices()) {
			if (language.equals(v.mLocale)) {
				voices.add(v.mEngine);
			}
		}
		return voices;
	}

	private static CopilotError error(CopilotError.CPErrorData kind, String description) {
		CopilotError error = Engine.error(CopilotError.CPError.LANGUAGE_VOICE_SETTING_ERROR, description);
		ReflectionHelpers.callInstanceMethod(error, "addCPErrorData", ClassParameter.from(int.class, kind.ordinal()),
				ClassParameter.from(Object.class, description));
		return error;
	}

	/**
	 * @return null when the language is spoken, else the error that says why not
	 */
	private static CopilotError check(Locale language) {
		if (language == null) {
			return error(CopilotError.CPErrorData.LANGUAGE_VOICE_SETTING_ERROR_NO_LANGUAGE, "no language");
		}
		if (!languages().contains(language)) {
			return error(CopilotError.CPErrorData.LANGUAGE_VOICE_SETTING_ERROR_LANGUAGE_NOT_SUPPORTED, language + " is not spoken");
		}
		return null;
	}

	@Implementation
	protected static CopilotError GetLanguages(AbstractList<Locale> languages, boolean currentOnly) {
		if (languages == null) {
			return Engine.error(CopilotError.CPError.NULL_ARGUMENT_ERROR, "no list");
		}
		languages.addAll(currentOnly ? languages().subList(0, 1) : languages());
		return null;
	}

	@Implementation
	protected static CopilotError SetLanguageAndVoice(Locale language, String voice) {
		CopilotError error = check(language);
		if (error != null) {
			return error;
		}
		List<String> voices = voices(language);
		if (voice != null && voice.length() > 0 && !voices.contains(voice)) {
			return error(CopilotError.CPErrorData.LANGUAGE_VOICE_SETTING_ERROR_VOICE_NOT_SUPPORTED, voice + " does not speak " + language);
		}
		String chosen = voice != null && voice.length() > 0 ? voice : voices.isEmpty() ? "" : voices.get(0);
		Engine e = Engine.get();
		synchronized (e) {
			e.speechLanguage = language;
			e.speechVoice = chosen;
		}
		if (chosen.length() > 0) {
			tts().setLanguageAndEngine(new ALKLocale(language, chosen));
		}
		return null;
	}

	@Implementation
	protected static CopilotError GetLanguageInfo(Locale language, SpeechLanguageInfo info) {
		CopilotError error = check(language);
		if (error != null) {
			return error;
		}
		ReflectionHelpers.setField(info, "m_Language", language);
		ReflectionHelpers.setField(info, "m_Voices", voices(language));
		return null;
	}

	@Implementation
	protected static CopilotError GetCurrentVoice(SpeechVoiceInfo info) {
		Engine e = Engine.get();
		synchronized (e) {
			ReflectionHelpers.setField(info, "m_Name", e.speechVoice);
		}
		ReflectionHelpers.setField(info, "m_Language", current());
		return null;
	}
}
