/*
 * Stand-in for the native engine (the "copilot" library can't be had here): the deprecated speech
 * calls. The engine speaks through the app's text-to-speech handler and tells the speech
 * listeners before and after.
 */
package standin.engine;

import com.elrorio.copilot.NativeApp;
import com.elrorio.copilot.tts.TTSHandler;
import com.elrorio.cpik.Speech;
import com.swig.cpik.CPIK;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Speech.class)
public class ShadowSpeech {
	/** What the engine says to let the user hear its voice. */
	static final String SAMPLE = "This is how CoPilot sounds.";

	private static TTSHandler tts() {
		NativeApp app = NativeApp.getNativeApp();
		return app == null ? null : app.getTtsHandler();
	}

	private static void speak(String text) {
		TTSHandler tts = tts();
		CPIK cpik = Engine.cpik();
		if (cpik.speechCB != null) {
			cpik.speechCB.sendBeforeSpeakUniversalCB();
		}
		CPIK.callJava("com.elrorio.cpik.Copilot", "beforeSpeakUniversal", new Class<?>[0]);
		if (tts != null) {
			tts.speak(text);
		}
		if (cpik.speechCB != null) {
			cpik.speechCB.sendAfterSpeakUniversalCB();
		}
		CPIK.callJava("com.elrorio.cpik.Copilot", "afterSpeakUniversal", new Class<?>[0]);
	}

	@Implementation
	protected static void PlaySpeechTestSample(int seconds) {
		Engine.get().log("speechSample " + seconds);
		speak(SAMPLE);
	}

	/**
	 * @param interruptCurrent true to stop what is being said first
	 */
	@Implementation
	protected static void PlayTTSMessage(String message, int maxSeconds, boolean insertMsg, boolean interruptCurrent) {
		Engine.get().log("ttsMessage " + message);
		if (interruptCurrent && tts() != null) {
			tts().stopSpeech();
		}
		speak(message);
	}

	@Implementation
	protected static void CancelVoiceMessage() {
		Engine.get().log("cancelVoiceMessage");
		if (tts() != null) {
			tts().stopSpeech();
		}
	}
}
