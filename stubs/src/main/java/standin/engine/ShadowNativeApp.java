/*
 * Stand-in for the native engine (the "copilot" library can't be had here): the JNI side of
 * NativeApp. It starts and stops the stand-in engine, sizes and activates the screen and draws
 * its plain fill, keeps the text being typed, passes positions to guidance, and records what else
 * the app hands over.
 */
package standin.engine;

import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;

import com.elrorio.copilot.CopilotApplication;
import com.elrorio.copilot.INativeView;
import com.elrorio.copilot.NativeApp;
import com.elrorio.copilot.tts.ALKLocale;
import com.elrorio.copilot.tts.TTSHandler;
import com.elrorio.copilot.util.GpsSatelliteInfo;
import com.elrorio.copilot.util.NativeEnumMask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.List;
import java.util.Locale;

@Implements(NativeApp.class)
public class ShadowNativeApp {
	static final double MPS_TO_MPH = 2.23694;

	@Implementation
	protected long init(Object view, int viewWidth, int viewHeight, int deviceWidth, int deviceHeight, String rootDir,
			String bmWritePath, int androidVersion, int pixelFormat) {
		final Engine e = Engine.get();
		e.log("init " + deviceWidth + "x" + deviceHeight + " format " + pixelFormat);
		e.start((INativeView) view);
		e.writeUserConfig(new File(bmWritePath));
		// The app starts in front; it tells the engine when it leaves.
		e.activityVisible(true);
		Engine.cpik().start();
		// Like the older host's start-up thread, the engine checks the installed voices off the
		// main thread, which brings the answers; the language calls read what the check found.
		final TTSHandler tts = CopilotApplication.getSelf().mTtsHandler;
		Thread check = new Thread(new Runnable() {
			public void run() {
				ALKLocale[] found = tts.CheckVoiceData(true) == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS
						? tts.getAvailableLocales() : new ALKLocale[0];
				synchronized (e) {
					e.voices = found;
				}
			}
		}, "Engine voice check");
		check.setDaemon(true);
		check.start();
		return 1;
	}

	@Implementation
	protected int exitApp() {
		Engine.get().log("exitApp");
		Engine.get().stop();
		return 0;
	}

	@Implementation
	protected void shutdownCopilot() {
		Engine.get().log("shutdownCopilot");
		if (Engine.cpik().copilotCB != null) {
			Engine.cpik().copilotCB.sendCPShuttingDownCB();
		}
	}

	@Implementation
	protected void sizeChanged(int w, int h, int ww, int wh, int flags) {
		Engine e = Engine.get();
		e.log("sizeChanged " + w + "x" + h);
		e.size(w, h);
		e.render();
	}

	@Implementation
	protected void activateScreen() {
		Engine e = Engine.get();
		e.log("activateScreen");
		e.screenActive(true);
		e.render();
	}

	@Implementation
	protected void deactivateScreen() {
		Engine.get().log("deactivateScreen");
		Engine.get().screenActive(false);
	}

	@Implementation
	protected void forceRedraw() {
		Engine.get().log("forceRedraw");
		Engine.get().render();
	}

	@Implementation
	protected void appEnterBackground() {
		Engine.get().log("appEnterBackground");
	}

	@Implementation
	protected void appEnterForeground() {
		Engine.get().log("appEnterForeground");
	}

	@Implementation
	protected void appResignActive() {
		Engine.get().log("appResignActive");
		Engine.get().activityVisible(false);
	}

	@Implementation
	protected void appBecomeActive() {
		Engine.get().log("appBecomeActive");
		Engine.get().activityVisible(true);
	}

	@Implementation
	protected boolean isActivityVisible() {
		return Engine.get().activityVisible();
	}

	@Implementation
	protected boolean getIgnoreBackNavSetting() {
		return Engine.get().ignoreBackNav();
	}

	@Implementation
	protected void setIgnoreBackNavSetting(boolean ignore) {
		Engine.get().ignoreBackNav(ignore);
	}

	@Implementation
	protected boolean isDownloading() {
		return Engine.get().downloading();
	}

	@Implementation
	protected void lowMem() {
		Engine.get().log("lowMem");
	}

	@Implementation
	protected void silence(boolean silent) {
		Engine.get().log("silence " + silent);
	}

	@Implementation
	protected void setPowerLevel(int level) {
		Engine.get().log("setPowerLevel " + level);
	}

	@Implementation
	protected void setCompassHeading(double heading) {
		Engine.get().log(String.format(Locale.US, "setCompassHeading %.1f", heading));
	}

	@Implementation
	protected void sendALKStringCommand(int eventCode, String command) {
		Engine.get().log("command " + eventCode + " " + command);
	}

	@Implementation
	protected void updateLocation(double latitude, double longitude, double altitude, float speed, float bearing, float accuracy,
			long time, int state) {
		Engine.get().log(String.format(Locale.US, "updateLocation %.5f,%.5f", latitude, longitude));
		if (Engine.get().gpsSuspended()) {
			return;
		}
		Engine.cpik().GetGuidanceMgr().updatePosition(latitude, longitude, altitude, speed * MPS_TO_MPH, bearing, time, state);
	}

	@Implementation
	protected void updateGpsSatelliteInfo(GpsSatelliteInfo[] satellites) {
		int tracked = 0;
		for (GpsSatelliteInfo s : satellites) {
			if (s.snr > 0) {
				tracked++;
			}
		}
		Engine.get().log("updateGpsSatelliteInfo " + satellites.length);
		Engine.cpik().GetGuidanceMgr().satellites(satellites.length, tracked);
	}

	@Implementation
	protected void pumpNmeaData(String nmea) {
		Engine.get().log("pumpNmeaData " + nmea.trim());
		if (Engine.get().gpsSuspended()) {
			return;
		}
		Engine.cpik().GetGuidanceMgr().nmea(nmea);
	}

	@Implementation
	protected void addPendingTransaction(String productId, String orderId) {
		Engine.get().log("addPendingTransaction " + productId + " " + orderId);
	}

	@Implementation
	protected void processBillingFeatures(List<?> features) {
		Engine.get().log("processBillingFeatures " + features);
	}

	/**
	 * Keys and typed characters. A typed character replaces the selection; DEL removes it, or the
	 * character before the cursor.
	 */
	@Implementation
	protected int sendEvent(long code, long param, long x, long y, long vx, long vy) {
		Engine e = Engine.get();
		e.event(new long[] { code, param, x, y, vx, vy });
		synchronized (e) {
			if (code == NativeEnumMask.EVENT_CHAR_PRESS.getNativeValue()) {
				replaceSelection(e, String.valueOf((char) param));
			} else if (code == NativeEnumMask.EVENT_KEY_PRESS.getNativeValue() && param == KeyEvent.KEYCODE_DEL) {
				if (e.selectionStart == e.selectionEnd && e.selectionStart > 0) {
					e.selectionStart--;
				}
				replaceSelection(e, "");
			}
		}
		return 0;
	}

	private static void replaceSelection(Engine e, String s) {
		e.text.replace(e.selectionStart, e.selectionEnd, s);
		e.selectionStart += s.length();
		e.selectionEnd = e.selectionStart;
	}

	private static int clamp(Engine e, int pos) {
		return Math.max(0, Math.min(pos, e.text.length()));
	}

	@Implementation
	protected String keyboardActivityString(int activity, int param1, int param2) {
		Engine e = Engine.get();
		synchronized (e) {
			if (activity == NativeEnumMask.GET_TEXT.getNativeValue()) {
				if (param1 < 0 && param2 < 0) {
					return e.text.toString();
				}
				int start = clamp(e, param1);
				return e.text.substring(start, Math.max(start, clamp(e, param2)));
			}
			if (activity == NativeEnumMask.GET_SELECTED_TEXT.getNativeValue()) {
				return e.text.substring(e.selectionStart, e.selectionEnd);
			}
			return "";
		}
	}

	@Implementation
	protected int keyboardActivityInt(int activity, int param1, int param2) {
		Engine e = Engine.get();
		synchronized (e) {
			if (activity == NativeEnumMask.SET_CURSOR_POSITION.getNativeValue()) {
				e.selectionStart = e.selectionEnd = clamp(e, param1);
			} else if (activity == NativeEnumMask.SELECT_ALL.getNativeValue()) {
				e.selectionStart = 0;
				e.selectionEnd = e.text.length();
			} else if (activity == NativeEnumMask.SET_SELECTION.getNativeValue()) {
				e.selectionStart = clamp(e, Math.min(param1, param2));
				e.selectionEnd = clamp(e, Math.max(param1, param2));
			} else if (activity == NativeEnumMask.DELETE_CHARS.getNativeValue()) {
				int from = clamp(e, e.selectionStart - param1);
				int to = clamp(e, e.selectionEnd + param2);
				e.text.delete(from, to);
				e.selectionStart = e.selectionEnd = from;
			} else if (activity == NativeEnumMask.GET_SELECTION_START.getNativeValue()) {
				return e.selectionStart;
			} else if (activity == NativeEnumMask.GET_SELECTION_END.getNativeValue()) {
				return e.selectionEnd;
			}
			return e.selectionStart;
		}
	}
}
