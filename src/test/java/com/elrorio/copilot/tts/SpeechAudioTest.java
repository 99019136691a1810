/*
 * Checks speech and voice-clip playback as the engine and the SDK drive them. The assertions read
 * Robolectric's shadows of TextToSpeech, AudioManager and MediaPlayer, and the engine's recorded
 * calls and events. checkVoices is the common setup: it registers a pico voice-check activity,
 * starts the app, answers the check the app launches for a result, and waits until the voices show
 * up as languages. Two tests check that audio focus is requested when speech or a clip starts and
 * abandoned when it ends. tearDown removes a registered speech listener before it stops the host.
 */
package com.elrorio.copilot.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;

import com.elrorio.copilot.AppHost;
import com.elrorio.copilot.NativeApp;
import com.elrorio.cpik.CopilotError;
import com.elrorio.cpik.Speech;
import com.elrorio.cpik.settings.LanguageVoiceSettings;
import com.elrorio.cpik.speech.SpeechListener;
import com.elrorio.cpik.speech.SpeechMgr;
import com.elrorio.cpik.speech.VoiceInfo;
import com.swig.cpik.speech.SwigDownloadStatus;
import com.swig.cpik.speech.SwigVoiceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import standin.engine.Engine;

/**
 * Speaking text, playing voice clips, and the SDK's speech calls and events.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechAudioTest {
	private AppHost host;
	/**
	 * Kept so that tearDown can unregister it, since registration goes through a static method and
	 * lasts beyond the test otherwise.
	 */
	private SpeechListener listener;

	@After
	public void tearDown() {
		if (listener != null) {
			SpeechListener.unregisterListener(listener);
		}
		if (host != null) {
			host.stop();
		}
	}

	private AudioManager audio() {
		return (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * The engine asks for the installed voices at its start; the pico engine answers through the
	 * activity, and the engine's languages then hold the voices.
	 */
	private TTSHandler checkVoices(String... voices) throws Exception {
		// Makes the CHECK_TTS_DATA intent resolve to pico's check activity, so the app has a TTS
		// engine to ask.
		Intent check = new Intent("android.speech.tts.engine.CHECK_TTS_DATA");
		ResolveInfo pico = new ResolveInfo();
		pico.activityInfo = new ActivityInfo();
		pico.activityInfo.packageName = "com.svox.pico";
		pico.activityInfo.name = "com.svox.pico.CheckVoiceData";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(check, pico);
		host = AppHost.start(null);
		final Activity activity = host.activity.get();
		// The app starts the voice check for a result, and the host runs until such a start is
		// pending on the activity.
		host.runUntil(new AppHost.Condition() {
			public boolean done() {
				return shadowOf(activity).peekNextStartedActivityForResult() != null;
			}
		});
		Intent answer = new Intent();
		// The voice codes are passed in TextToSpeech's available-voices extra, together with the
		// CHECK_VOICE_DATA_PASS result code.
		answer.putStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES, new ArrayList<String>(Arrays.asList(voices)));
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, answer);
		// Waits for more than one language, because the list already holds the default locale
		// before any voice arrives.
		host.runUntil(new AppHost.Condition() {
			public boolean done() {
				return languages().size() > 1;
			}
		});
		return NativeApp.getNativeApp().getTtsHandler();
	}

	private static List<Locale> languages() {
		ArrayList<Locale> languages = new ArrayList<Locale>();
		// getLanguages fills the list and returns null when there is no error; a non-null result
		// fails the test here.
		assertNull(LanguageVoiceSettings.getLanguages(languages));
		return languages;
	}

	@Test
	public void languagesAnswerOnTheMainThreadFromTheEnginesVoiceCheck() throws Exception {
		checkVoices("deu-DEU");
		// The default locale comes first, followed by one locale per reported voice, here deu and
		// DEU.
		assertEquals(Arrays.asList(Locale.getDefault(), new Locale("deu", "DEU")), languages());
	}

	private static TextToSpeech androidTts() {
		// The Android TextToSpeech held by the app's singleton, used to reach its shadow.
		return ALKTextToSpeech.getInstance(RuntimeEnvironment.getApplication()).mTts;
	}

	@Test
	public void speakingMutesOtherAudioUntilTheInstructionEnds() throws Exception {
		TTSHandler tts = checkVoices("eng-USA", "deu-DEU");
		assertEquals(2, tts.getAvailableLocales().length);
		// Init success is delivered by hand through the shadow before any speak call.
		shadowOf(androidTts()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		tts.speak("Turn left in 200 feet");
		tts.speak("Then turn right");
		// Both texts are passed on in order, and the focus requested for speech is kept until the
		// instruction ends.
		assertEquals(Arrays.asList("Turn left in 200 feet", "Then turn right"), shadowOf(androidTts()).getSpokenTextList());
		assertNotNull(shadowOf(audio()).getLastAudioFocusRequest());
		assertNull(shadowOf(audio()).getLastAbandonedAudioFocusListener());
		((TextToSpeech.OnUtteranceCompletedListener) ALKTextToSpeech.getInstance(null)).onUtteranceCompleted("End of TTS Instruction");
		assertNotNull(shadowOf(audio()).getLastAbandonedAudioFocusListener());

		ALKLocale german = null;
		// Picks the locale whose language is deu; the engine check below needs one to exist.
		for (ALKLocale l : tts.getAvailableLocales()) {
			if (l.mLocale.getLanguage().equals("deu")) {
				german = l;
			}
		}
		assertEquals("com.svox.pico", german.mEngine);
		// Selecting that locale must switch the Android TTS language.
		tts.setLanguageAndEngine(german);
		assertEquals("deu", shadowOf(androidTts()).getCurrentLanguage().getLanguage());
	}

	@Test
	public void nothingIsSpokenWithoutAWorkingEngine() throws Exception {
		TTSHandler tts = checkVoices("eng-USA");
		// When init fails, every later speak call must be dropped.
		shadowOf(androidTts()).getOnInitListener().onInit(TextToSpeech.ERROR);
		tts.speak("Turn left");
		tts.speak("Turn right");
		assertTrue(shadowOf(androidTts()).getSpokenTextList().isEmpty());
	}

	@Test
	public void installedVoiceDataIsReportedOnce() throws Exception {
		host = AppHost.start(null);
		TTSHandler tts = NativeApp.getNativeApp().getTtsHandler();
		tts.startPicoInstallation();
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("android.speech.tts.engine.INSTALL_TTS_DATA", install.getAction());
		// The first broadcast carries no result extra and must not count. The success broadcast is
		// then sent twice, and it must reach the engine exactly once, as the single event counted
		// below.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TextToSpeech.Engine.ACTION_TTS_DATA_INSTALLED));
		Intent done = new Intent(TextToSpeech.Engine.ACTION_TTS_DATA_INSTALLED);
		done.putExtra(TextToSpeech.Engine.EXTRA_TTS_DATA_INSTALLED, TextToSpeech.SUCCESS);
		for (int i = 0; i < 2; i++) {
			RuntimeEnvironment.getApplication().sendBroadcast(done);
			host.idle();
		}
		int installed = 0;
		for (long[] e : Engine.get().events()) {
			if (e[0] == 90 && e[1] == -250) {
				installed++;
			}
		}
		assertEquals(1, installed);
	}

	/**
	 * A 4096-byte zero-filled temp file; its length in playback comes from the test's media info
	 * provider, not from its bytes.
	 */
	private static File clip() throws Exception {
		File f = File.createTempFile("voice", ".pcm");
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[4096]);
		out.close();
		return f;
	}

	@Test
	public void voiceClipsPlayAndReportTheirEnd() throws Exception {
		// Every data source reports a 200 ms duration with no preparation delay, so idling 300 ms
		// lets a clip reach its end.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(200, 0);
			}
		});
		host = AppHost.start(null);
		final File file = clip();
		// With the last argument true the call returns at once; focus is requested at the start,
		// and the end must send soundComplete and abandon the focus.
		NativeApp.getNativeApp().playSound(file.getPath(), 0, 1024, true);
		assertNotNull(shadowOf(audio()).getLastAudioFocusRequest());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(Engine.get().calls().contains("soundComplete"));
		assertNotNull(shadowOf(audio()).getLastAbandonedAudioFocusListener());

		// A synchronous caller returns when the clip has ended, not before.
		final long[] returnedAt = new long[1];
		// The blocking call runs on its own thread, because only this thread idling the main
		// looper can bring the clip to its end.
		Thread engine = new Thread(new Runnable() {
			public void run() {
				NativeApp.getNativeApp().playSound(file.getPath(), 1024, 2048, false);
				returnedAt[0] = android.os.SystemClock.uptimeMillis();
			}
		});
		long start = android.os.SystemClock.uptimeMillis();
		engine.start();
		// The real sleep gives the thread time to start playing before the looper's clock moves
		// 300 ms, past the 200 ms clip.
		Thread.sleep(200);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		engine.join(5000);
		// The return is stamped with the same SystemClock as start, so a return at least 200 ms
		// later shows that the call waited out the clip.
		assertTrue(returnedAt[0] >= start + 200);

		// An unreadable file plays nothing and keeps no caller waiting.
		int before = Engine.get().calls().size();
		// A missing file adds no engine call, and the synchronous call still comes back on this
		// thread.
		NativeApp.getNativeApp().playSound(new File(file.getParent(), "missing.pcm").getPath(), 0, 100, false);
		assertEquals(before, Engine.get().calls().size());
	}

	@Test
	public void sdkSpeechCallsSpeakAndTellTheListeners() throws Exception {
		// Before the app has started, the SDK call must fail with ILLEGAL_APPLICATION_STATE.
		assertEquals(CopilotError.CPError.ILLEGAL_APPLICATION_STATE, Speech.playTTSMessage("Too early", 5, false, false).errorCode());
		checkVoices("eng-USA");
		shadowOf(androidTts()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		final List<String> heard = new ArrayList<String>();
		// Records the before and after callbacks of each utterance, and any download status as the
		// status followed by the voice name.
		listener = new SpeechListener() {
			@Override
			public void onReadyToSpeakUtterance() {
				heard.add("before");
			}

			@Override
			public void onSpeakUtteranceComplete() {
				heard.add("after");
			}

			@Override
			public void onVoiceDownloadStatusUpdate(SpeechMgr.VoiceDownloadStatus status, VoiceInfo voice) {
				heard.add(status + " " + voice.getName());
			}
		};
		SpeechListener.registerListener(listener);
		// Null means no error; sample 3 is spoken as the fixed sample sentence checked below.
		assertNull(Speech.playTTSMessage("Traffic ahead", 5, false, true));
		assertNull(Speech.playSpeechSample(3));
		assertEquals(Arrays.asList("Traffic ahead", "This is how CoPilot sounds."), shadowOf(androidTts()).getSpokenTextList());
		// Cancelling must stop the Android TTS.
		Speech.cancelVoiceMessage();
		assertTrue(shadowOf(androidTts()).isStopped());

		SwigVoiceInfo voice = new SwigVoiceInfo();
		voice.SetVoiceName("Samantha");
		// The engine's download-status callback must reach the listener with the enum name and the
		// voice name, after the before and after pairs of the two utterances.
		Engine.cpik().speechCB.sendVoiceDownloadStatusUpdateCB(SwigDownloadStatus.DownloadStatus_DOWNLOADING, voice);
		assertEquals(Arrays.asList("before", "after", "before", "after", "DOWNLOADING Samantha"), heard);
	}
}
