/*
 * Stand-in for the native engine (the "copilot" library can't be had here): the app-facing state
 * of the engine that the JNI shadows share. It records what the app hands it, so that a run can
 * read it back, and keeps the plain state a job needs: the screen, the text being typed, the app's
 * lifecycle. The routing engine itself is com.swig.cpik.CPIK.
 */
package standin.engine;

import android.graphics.Bitmap;

import com.elrorio.copilot.INativeView;
import com.elrorio.copilot.tts.ALKLocale;
import com.elrorio.cpik.CopilotError;
import com.swig.cpik.CPIK;
import com.swig.cpik.CPIKGlobals;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Engine {
	/** The colour the stand-in renderer fills the map with. */
	public static final int MAP_FILL = 0xFF3D7A4A;

	private static Engine sEngine = new Engine();

	/** A run's own call: the next start-up cannot link the engine. */
	public static volatile boolean failLink = false;

	private final List<String> mCalls = new ArrayList<String>();
	private final List<long[]> mEvents = new ArrayList<long[]>();
	private INativeView mView;
	private boolean mStarted = false;
	private boolean mScreenActive = false;
	private int mWidth = 0;
	private int mHeight = 0;
	private int mFrames = 0;
	private boolean mActivityVisible = false;
	private boolean mIgnoreBackNav = false;
	private boolean mDownloading = false;
	private boolean mGpsSuspended = false;
	private boolean mExternalGps = false;
	/** The language the engine speaks, null for the device's; the voice, "" for none chosen. */
	Locale speechLanguage = null;
	String speechVoice = "";
	/** The text-to-speech voices that the engine's voice check found. */
	ALKLocale[] voices = new ALKLocale[0];
	private final EngineMap mMap = new EngineMap();
	final StringBuilder text = new StringBuilder();
	int selectionStart = 0;
	int selectionEnd = 0;

	public static synchronized Engine get() {
		return sEngine;
	}

	public static synchronized void reset() {
		sEngine = new Engine();
		failLink = false;
		CPIKGlobals.reset();
	}

	public static CPIK cpik() {
		return CPIKGlobals.GetCPIKGlobals().GetCPIK();
	}

	/**
	 * Records a call that reached the engine, for a run to read.
	 */
	public synchronized void log(String call) {
		mCalls.add(call);
	}

	/**
	 * @return the calls that reached the engine, oldest first
	 */
	public synchronized List<String> calls() {
		return new ArrayList<String>(mCalls);
	}

	/**
	 * @return the events (code, then the five parameters) the app sent, oldest first
	 */
	public synchronized List<long[]> events() {
		return new ArrayList<long[]>(mEvents);
	}

	synchronized void event(long[] event) {
		mEvents.add(event);
	}

	synchronized void start(INativeView view) {
		mView = view;
		mStarted = true;
	}

	synchronized void stop() {
		mStarted = false;
		mScreenActive = false;
	}

	public synchronized boolean isStarted() {
		return mStarted;
	}

	public synchronized boolean isScreenActive() {
		return mScreenActive;
	}

	public synchronized int width() {
		return mWidth;
	}

	public synchronized int height() {
		return mHeight;
	}

	/**
	 * @return the number of frames drawn
	 */
	public synchronized int frames() {
		return mFrames;
	}

	synchronized void size(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	synchronized void screenActive(boolean active) {
		mScreenActive = active;
	}

	synchronized INativeView view() {
		return mView;
	}

	synchronized void activityVisible(boolean visible) {
		mActivityVisible = visible;
	}

	synchronized boolean activityVisible() {
		return mActivityVisible;
	}

	synchronized void ignoreBackNav(boolean ignore) {
		mIgnoreBackNav = ignore;
	}

	synchronized boolean ignoreBackNav() {
		return mIgnoreBackNav;
	}

	/**
	 * The engine's map download runs (true) or not; a run's own call here.
	 */
	public synchronized void downloading(boolean downloading) {
		mDownloading = downloading;
	}

	synchronized boolean downloading() {
		return mDownloading;
	}

	/**
	 * Writes the engine's user settings file in its folder when there is none: the folder where
	 * the app saves the pictures of POI sets (LRSaveDir).
	 */
	void writeUserConfig(File root) {
		File cfg = new File(root, "user.cfg");
		File save = new File(root, "save");
		if (cfg.exists() || !(save.isDirectory() || save.mkdirs())) {
			return;
		}
		try {
			FileWriter w = new FileWriter(cfg);
			w.write("LRSaveDir=" + save.getAbsolutePath() + "\n");
			w.close();
		} catch (IOException e) {
			log("user.cfg not written: " + e);
		}
	}

	/**
	 * @return the map view's state
	 */
	public EngineMap map() {
		return mMap;
	}

	synchronized void gpsSuspended(boolean suspended) {
		mGpsSuspended = suspended;
	}

	/**
	 * @return whether the engine ignores the device's positions
	 */
	public synchronized boolean gpsSuspended() {
		return mGpsSuspended || mExternalGps;
	}

	synchronized void externalGps(boolean external) {
		mExternalGps = external;
	}

	synchronized boolean externalGps() {
		return mExternalGps;
	}

	/**
	 * @return an SDK error with the given code
	 */
	static CopilotError error(CopilotError.CPError code, String description) {
		return new CopilotError(code.ordinal(), description);
	}

	/**
	 * Draws a frame: the renderer fills the map. The CPU view hands out its bitmap; the GL view is
	 * asked for a frame, which onDrawFrameNative draws.
	 */
	void render() {
		INativeView view;
		synchronized (this) {
			if (!mScreenActive || mView == null || mWidth == 0 || mHeight == 0) {
				return;
			}
			view = mView;
		}
		Bitmap bitmap = view.acquireBitmap();
		if (bitmap != null) {
			bitmap.eraseColor(MAP_FILL);
			view.releaseBitmapAndFlip();
			frameDrawn();
		} else {
			view.signalWork();
		}
	}

	synchronized void frameDrawn() {
		mFrames++;
	}
}
