/*
 * Checks settings calls, POI import, POI events and companion callbacks against the started app.
 * Each setter is followed by its getter or by a read of engine config. The event tests register a
 * listener before start and fire engine callbacks directly. The before-start checks expect a
 * sentinel, an error code or, for ConfigurationSetting, a ConfigurationException. POI and
 * companion listeners are registered through static calls, so tearDown unregisters them and stops
 * the host after each test.
 */
package com.elrorio.cpik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import com.elrorio.copilot.AppHost;
import com.elrorio.copilot.CopilotApplication;
import com.elrorio.copilot.util.StorageManager;
import com.elrorio.cpik.ConfigurationSetting.ConfigurationException;
import com.elrorio.cpik.customers.IRoadCompanionListener;
import com.elrorio.cpik.settings.ConfigEditor;
import com.elrorio.cpik.settings.GuidanceSettings;
import com.elrorio.cpik.settings.LanguageVoiceSettings;
import com.elrorio.cpik.settings.SafetyCameraSettings;
import com.elrorio.cpik.settings.SpeechLanguageInfo;
import com.elrorio.cpik.settings.SpeechVoiceInfo;
import com.elrorio.cpik.settings.SpeedLimitSettings;
import com.swig.cpik.SwigAlert;
import com.swig.cpik.SwigAlertList;
import com.swig.cpik.SwigPOI;
import com.swig.cpik.SwigPOIList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.engine.Engine;

/**
 * Settings, POI sets, POI results and alerts, and the companion events.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkSettingsTest {
	private AppHost host;
	/**
	 * Kept as fields so tearDown can unregister them; they stay null in tests that never set them.
	 */
	private POIListener poiListener;
	private IRoadCompanionListener companion;

	@After
	public void tearDown() {
		POIListener.unregisterListener(poiListener);
		IRoadCompanionListener.unregisterListener(companion);
		if (host != null) {
			host.stop();
		}
	}

	/**
	 * Returns the reason ConfigurationSetting.create rejects a key and value, or null when it
	 * accepts them, so each refusal fits in one assertion.
	 */
	private static ConfigurationException.ConfigurationError refusal(String key, int value) {
		try {
			ConfigurationSetting.create(key, value);
		} catch (ConfigurationException e) {
			return e.getConfigurationError();
		}
		return null;
	}

	@Test
	public void configEditorSettingsAreKeptByTheEngine() {
		// Before start the mode reads UNKNOWN and the volume -1.
		assertEquals(ConfigEditor.MapMode.UNKNOWN, ConfigEditor.getDayNightMode());
		assertEquals(-1.0, ConfigEditor.getVolume(), 0);
		host = AppHost.start(null);
		ConfigEditor.setMapToNightBackground();
		assertEquals(ConfigEditor.MapMode.NIGHT, ConfigEditor.getDayNightMode());
		ConfigEditor.setMapToAutoBackground();
		assertEquals(ConfigEditor.MapMode.AUTO, ConfigEditor.getDayNightMode());
		ConfigEditor.setUnitsToMetric();
		assertTrue(ConfigEditor.inMetric());
		ConfigEditor.setUnitsToImperial();
		assertFalse(ConfigEditor.inMetric());
		ConfigEditor.setMuteState(true);
		assertTrue(ConfigEditor.isMuted());
		ConfigEditor.setTurnInstructionCallbackDelay(7);
		assertEquals(7, ConfigEditor.getTurnInstructionCallbackDelay());
		// Volume is clamped to the range 0 to 1: 1.7 reads back as 1.0, while 0 is kept.
		ConfigEditor.setVolume(1.7);
		assertEquals(1.0, ConfigEditor.getVolume(), 0);
		ConfigEditor.setVolume(0);
		assertEquals(0.0, ConfigEditor.getVolume(), 0);
	}

	@Test
	public void onlyWhitelistedSettingsWithValidValuesAreAccepted() throws Exception {
		// Creating a setting before start throws with COPILOT_NOT_STARTED.
		assertEquals(ConfigurationException.ConfigurationError.COPILOT_NOT_STARTED, refusal(ConfigurationSetting.CHEVRON_DISPLAY, 1));
		host = AppHost.start(null);
		// Creating a setting also applies it, so the ETA value set for the left info bar is what
		// MapDrawing then reports.
		assertEquals(Integer.valueOf(ConfigurationSetting.INFO_BAR_DISPLAY_ETA),
				ConfigurationSetting.create(ConfigurationSetting.INFO_BAR_LEFT, ConfigurationSetting.INFO_BAR_DISPLAY_ETA).getIntegerValue());
		assertEquals(SideBarDisplayType.ESTIMATED_TIME_ARRIVAL, MapDrawing.getInfoLeftBarSetting());
		assertEquals(Boolean.TRUE, ConfigurationSetting.create(ConfigurationSetting.VERBOSE_SPEECH, true).getBooleanValue());
		assertEquals("truck-7", ConfigurationSetting.create(ConfigurationSetting.DRIVER_ID, "truck-7").getStringValue());
		// A key outside the allowed set is INVALID_CONFIGURATION; a known key with a bad value, 9
		// for the chevron or an int for a boolean setting, is INVALID_SETTING_FOR_CONFIGURATION.
		assertEquals(ConfigurationException.ConfigurationError.INVALID_CONFIGURATION, refusal("MapMode", 1));
		assertEquals(ConfigurationException.ConfigurationError.INVALID_SETTING_FOR_CONFIGURATION, refusal(ConfigurationSetting.CHEVRON_DISPLAY, 9));
		assertEquals(ConfigurationException.ConfigurationError.INVALID_SETTING_FOR_CONFIGURATION, refusal(ConfigurationSetting.VERBOSE_SPEECH, 1));
	}

	@Test
	public void alertSettingsAreKeptByTheEngine() {
		// Before start, camera alerts read as disabled.
		assertFalse(GuidanceSettings.safetyCameraAlerts().isEnabled());
		host = AppHost.start(null);
		GuidanceSettings.setSafetyCameraAlerts(new SafetyCameraSettings(true, SafetyCameraSettings.AlertRange.LONG));
		SpeedLimitSettings speed = new SpeedLimitSettings();
		speed.enableSpeedAlerts(true);
		speed.setThreshold(SpeedLimitSettings.SpeedThreshold.t25);
		GuidanceSettings.setSpeedLimitAlerts(speed);
		SafetyCameraSettings cameras = GuidanceSettings.safetyCameraAlerts();
		assertTrue(cameras.isEnabled());
		assertEquals(SafetyCameraSettings.AlertRange.LONG, cameras.alertRange());
		SpeedLimitSettings read = GuidanceSettings.speedLimitAlerts();
		assertTrue(read.isSpeedAlertEnabled());
		// Audio was never enabled on the speed settings, so it reads back false while the alerts
		// themselves are on.
		assertFalse(read.isAudioEnabled());
		assertEquals(SpeedLimitSettings.SpeedThreshold.t25, read.threshold());
	}

	@Test
	public void languageAndVoiceFollowWhatTheEngineSpeaks() {
		// The default locale is set before start, and the engine is then expected to speak UK
		// English and offer only that language.
		Locale.setDefault(Locale.UK);
		assertEquals(CopilotError.CPError.ILLEGAL_APPLICATION_STATE, LanguageVoiceSettings.getCurrentVoice(new SpeechVoiceInfo()).errorCode());
		host = AppHost.start(null);
		assertEquals(Locale.UK, LanguageVoiceSettings.getCurrentLanguage());
		ArrayList<Locale> languages = new ArrayList<Locale>();
		// getLanguages fills the passed list and returns null when there is no error.
		assertNull(LanguageVoiceSettings.getLanguages(languages));
		assertEquals(Arrays.asList(Locale.UK), languages);

		// An unsupported language gives LANGUAGE_VOICE_SETTING_ERROR with the
		// language-not-supported detail; an unknown voice for a supported language carries the
		// voice-not-supported detail instead.
		CopilotError error = LanguageVoiceSettings.setLanguageAndVoice(Locale.JAPAN, null);
		assertEquals(CopilotError.CPError.LANGUAGE_VOICE_SETTING_ERROR, error.errorCode());
		assertTrue(error.errorData(CopilotError.CPErrorData.LANGUAGE_VOICE_SETTING_ERROR_LANGUAGE_NOT_SUPPORTED) != null);
		error = LanguageVoiceSettings.setLanguageAndVoice(Locale.UK, "Samantha");
		assertTrue(error.errorData(CopilotError.CPErrorData.LANGUAGE_VOICE_SETTING_ERROR_VOICE_NOT_SUPPORTED) != null);
		// An empty voice name with a supported language is accepted and returns no error.
		assertNull(LanguageVoiceSettings.setLanguageAndVoice(Locale.UK, ""));
		SpeechLanguageInfo info = new SpeechLanguageInfo();
		assertNull(LanguageVoiceSettings.getLanguageInfo(Locale.UK, info));
		assertEquals(Locale.UK, info.getLanguage());
		SpeechVoiceInfo voice = new SpeechVoiceInfo();
		assertNull(LanguageVoiceSettings.getCurrentVoice(voice));
		assertEquals(Locale.UK, voice.getLanguage());
	}

	@Test
	public void poiSetsAreImportedWithTheirImageAndDeleted() throws Exception {
		String xml = "<POIs><Depots><POI name=\"North\"/><POI name=\"South\"/></Depots><Fuel><POI name=\"Pump\"/></Fuel></POIs>";
		Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// Before start, the import returns -1.
		assertEquals(-1, POIImporter.importPOISet(xml, true, image, 42));
		host = AppHost.start(null);
		// After start, while the picture directory does not exist yet, saving the image fails with
		// FileNotFoundException.
		try {
			POIImporter.importPOISet(xml, true, image, 42);
			fail("imported without map data");
		} catch (FileNotFoundException expected) {
		}
		assertTrue(StorageManager.getInstance().getRootPicDir().mkdirs());
		// Once the directory exists, all three POIs across the two categories are imported, and
		// the image is saved under save/ with the set id 42 as its name.
		assertEquals(3, POIImporter.importPOISet(xml, true, image, 42));
		assertTrue(new File(StorageManager.getInstance().getRootDir(), "save/42.png").isFile());
		// The first delete of set 42 succeeds; the second finds no set and returns false.
		assertTrue(POIImporter.deletePOISet(42));
		assertFalse(POIImporter.deletePOISet(42));
	}

	@Test
	public void poiResultsAndAlertsArriveOnTheirOwnThread() throws Exception {
		// Delivery happens on another thread, so each latch lets the test wait up to five seconds
		// for its callback instead of asserting at once.
		final CountDownLatch results = new CountDownLatch(1);
		final CountDownLatch alerted = new CountDownLatch(1);
		final List<Object> received = new ArrayList<Object>();
		poiListener = new POIListener() {
			@Override
			public void onPOISearchResults(List<POISearchResult> found, boolean complete) {
				received.addAll(found);
				results.countDown();
			}

			@Override
			public void onPOIAlert(List<POIAlert> alerts) {
				received.addAll(alerts);
				alerted.countDown();
			}
		};
		POIListener.registerListener(poiListener);
		host = AppHost.start(null);
		SwigPOI poi = new SwigPOI();
		poi.SetName("Truck Stop");
		poi.SetCategoryID(5);
		poi.SetLatitude(40.2);
		poi.SetLongitude(-75.1);
		poi.SetCity("Trenton");
		SwigPOIList pois = new SwigPOIList();
		pois.Add(poi);
		// The results are awaited before the alert is sent, which fixes the order in received: the
		// result first, then the alert.
		Engine.cpik().copilotCB.sendPOISearchResultCB(pois, true);
		assertTrue(results.await(5, TimeUnit.SECONDS));
		SwigAlert alert = new SwigAlert();
		alert.SetName("Weigh Station");
		alert.SetCategoryID(9);
		alert.SetDistance(1.5);
		SwigAlertList alerts = new SwigAlertList();
		alerts.Add(alert);
		Engine.cpik().copilotCB.sendPOIAlertCB(alerts);
		assertTrue(alerted.await(5, TimeUnit.SECONDS));

		POISearchResult result = (POISearchResult) received.get(0);
		assertEquals("Truck Stop", result.getName());
		// The engine POI's coordinates and city reach the result through its stop.
		assertEquals(40.2, result.getStop().getLatitude(), 1e-9);
		assertEquals("Trenton", result.getStop().getCity());
		POIAlert poiAlert = (POIAlert) received.get(1);
		assertEquals("Weigh Station", poiAlert.getName());
		assertEquals(9, poiAlert.getCategoryID());
	}

	@Test
	public void companionEventsReachTheirOwnHandlers() {
		final List<String> heard = new ArrayList<String>();
		companion = new IRoadCompanionListener() {
			@Override
			public void onReturnToHost() {
				heard.add("return");
			}

			@Override
			public void onReturnToHostLongPress() {
				heard.add("return long");
			}

			@Override
			public void onMusicPlayerClicked() {
				heard.add("music");
			}

			@Override
			public void onBackKeyLongPress() {
				heard.add("back long");
			}
		};
		IRoadCompanionListener.registerListener(companion);
		host = AppHost.start(null);
		// Three events come from the engine's customer callbacks in turn.
		Engine.cpik().customerCB.sendOnReturnToApp();
		Engine.cpik().customerCB.sendOnReturnToAppLongPress();
		Engine.cpik().customerCB.sendOnClickMusicPlayer();
		// A back key event flagged as a long press and dispatched to the app's view is expected to
		// reach onBackKeyLongPress.
		CopilotApplication.getSelf().getView().dispatchKeyEvent(
				new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1, 0, 0, 0, KeyEvent.FLAG_LONG_PRESS));
		assertEquals(Arrays.asList("return", "return long", "music", "back long"), heard);
	}
}
