/*
 * Drives the started app through its map view and checks what the engine records.
 * Engine.get().calls() holds text lines and Engine.get().events() holds pairs of event code and
 * parameter. Each test starts its own AppHost, and the shared tearDown stops it, so a test that
 * fails midway still leaves the next one a fresh start. Touch and keys go through the View
 * dispatch methods and typing through the view's InputConnection. Engine-side requests go through
 * NativeApp, WebViewManager, the SDK callback and NotificationHandler. Where the app posts UI work
 * to the main looper, host.idle or host.runUntil drains it before each check.
 */
package com.elrorio.copilot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.elrorio.copilot.util.ALKWebView;
import com.elrorio.copilot.util.NativeEnumMask;
import com.elrorio.copilot.util.StorageManager;
import com.elrorio.cpik.CopilotListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.device.DisplaySurfaceView;
import standin.engine.Engine;

/**
 * Rendering, touch, keys, typing, deep links, web views, the engine's UI requests and
 * the ongoing notification, each from where its users start it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenInputTest {
	/**
	 * Kept in a field so that tearDown can stop whatever app the test started; it stays null if
	 * the test fails before starting one.
	 */
	private AppHost host;

	@After
	public void tearDown() {
		if (host != null) {
			host.stop();
		}
	}

	/**
	 * The view the application currently shows as its map; tests cast it to NativeCPUView,
	 * NativeGLView, SurfaceView or SurfaceHolder.Callback, depending on the rendering set up
	 * before start.
	 */
	private View map() {
		return CopilotApplication.getSelf().getView();
	}

	/**
	 * Collects the second slot of every recorded engine event whose first slot equals the code's
	 * native value, in recording order; an empty list means the engine never got that event.
	 */
	private List<Long> eventsWithCode(NativeEnumMask code) {
		List<Long> params = new ArrayList<Long>();
		for (long[] e : Engine.get().events()) {
			if (e[0] == code.getNativeValue()) {
				params.add(e[1]);
			}
		}
		return params;
	}

	@Test
	public void cpuViewShowsTheEnginesFrameUntilItsSurfaceIsLost() {
		host = AppHost.start(null);
		// The view's shadow keeps the last frame posted to its surface, and its pixel at 10,10
		// must equal Engine.MAP_FILL, which shows the engine's drawing reached the screen.
		assertEquals(Engine.MAP_FILL, ((DisplaySurfaceView) Shadow.extract(map())).postedFrame().getPixel(10, 10));
		SurfaceHolder holder = ((SurfaceView) map()).getHolder();
		((SurfaceHolder.Callback) map()).surfaceDestroyed(holder);
		// Destroying the surface through the view's own callback must mark the engine's screen as
		// inactive.
		assertFalse(Engine.get().isScreenActive());
	}

	@Test
	public void cpuViewResizedWhileTheEngineDrawsTakesTheNewSizeOnceTheFrameIsFlipped() throws Exception {
		host = AppHost.start(null);
		final NativeCPUView view = (NativeCPUView) map();
		// Holding the bitmap, as the engine does while it draws, makes a resize from another
		// thread wait until the frame is released.
		view.acquireBitmap();
		Thread resize = new Thread(new Runnable() {
			public void run() {
				view.resizeBitmap(200, 100);
			}
		});
		// Daemon threads cannot keep the test JVM alive if they stay blocked.
		resize.setDaemon(true);
		resize.start();
		// Polls until the resize thread is parked in a wait, so the flip below runs while a resize
		// is pending and not before it.
		while (resize.getState() != Thread.State.WAITING) {
			Thread.sleep(5);
		}
		Thread flip = new Thread(new Runnable() {
			public void run() {
				view.releaseBitmapAndFlip();
			}
		});
		flip.setDaemon(true);
		flip.start();
		// Bounded join: a flip that deadlocks with the waiting resize is still alive after five
		// seconds and does not block the test.
		flip.join(5000);
		boolean stuck = flip.isAlive();
		// A resize still waiting is freed, so that a stuck frame fails the test and does not hang it.
		resize.interrupt();
		resize.join();
		flip.join();
		assertFalse(stuck);
		// After the flip the pending resize has gone through, so the next bitmap acquired is 200
		// wide; it is released again so that the view is not left locked.
		assertEquals(200, view.acquireBitmap().getWidth());
		view.releaseBitmapAndFlip();
	}

	@Test
	public void glViewDrawsOnRequest() throws Exception {
		File root = StorageManager.getInstance().getRootDir();
		root.mkdirs();
		// The test creates this empty marker file in the storage root before start and then
		// expects the app to pick the OpenGL view.
		new File(root, ".use_open_gl").createNewFile();
		host = AppHost.start(null);
		assertTrue(map() instanceof NativeGLView);
		// GL frames are produced asynchronously, so the count is taken first and the host runs
		// until forceRedraw has added at least one frame.
		final int before = Engine.get().frames();
		NativeApp.getNativeApp().forceRedraw();
		host.runUntil(new AppHost.Condition() {
			public boolean done() {
				return Engine.get().frames() > before;
			}
		});
		assertTrue(Engine.get().frames() > before);
	}

	/**
	 * Builds a MotionEvent with one finger pointer per x,y pair, each pointer's id equal to its
	 * index; down and event times let a caller space the events out for the gesture timing the
	 * view checks.
	 */
	private static MotionEvent touch(long down, long time, int action, float[][] points) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[points.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
		for (int i = 0; i < points.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = points[i][0];
			coords[i].y = points[i][1];
		}
		// Meta and button state 0, x and y precision 1, then device id, edge flags, source and
		// flags 0.
		return MotionEvent.obtain(down, time, action, points.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void touchGesturesReachTheEngine() {
		host = AppHost.start(null);
		View v = map();
		long t = SystemClock.uptimeMillis();
		// A down and an up at one spot 50 ms apart must be reported as down, tap and release at
		// that point.
		v.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_DOWN, new float[][] { { 100, 200 } }));
		v.dispatchTouchEvent(touch(t, t + 50, MotionEvent.ACTION_UP, new float[][] { { 100, 200 } }));
		assertTrue(Engine.get().calls().contains("down 100,200"));
		assertTrue(Engine.get().calls().contains("tap 100,200"));
		assertTrue(Engine.get().calls().contains("release 100,200"));

		// The next gesture starts a second later, well apart in time from the tap.
		t += 1000;
		v.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_DOWN, new float[][] { { 100, 200 } }));
		v.dispatchTouchEvent(touch(t, t + 100, MotionEvent.ACTION_MOVE, new float[][] { { 150, 260 } }));
		// The scroll delta is the previous position minus the current one, 100-150 = -50 and
		// 200-260 = -60, reported at the new point 150,260.
		assertTrue(Engine.get().calls().contains("scroll 150,260 by -50,-60"));

		// A second finger spreads fast: a transform; when it lifts, the throw ends it.
		v.dispatchTouchEvent(touch(t, t + 120, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				new float[][] { { 150, 260 }, { 170, 260 } }));
		// Worked transform: the pair starts at x 150 and 170 on y 260 (centre 160,260, spread 20)
		// and moves to 130 and 230 (centre 180,260, spread 100). The centre therefore shifts by
		// 20,0, the scale is 100/20 = 5.00, and the rotation is 0 because both fingers stay on one
		// horizontal line.
		v.dispatchTouchEvent(touch(t, t + 140, MotionEvent.ACTION_MOVE, new float[][] { { 130, 260 }, { 230, 260 } }));
		v.dispatchTouchEvent(touch(t, t + 160, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				new float[][] { { 130, 260 }, { 230, 260 } }));
		// Only the prefix is matched, so the recorded line may carry more after the scale.
		boolean transformed = false;
		for (String c : Engine.get().calls()) {
			transformed |= c.startsWith("transform 180,260 by 20,0 rotate 0.00 scale 5.00");
		}
		// On failure the message is the whole call list, which shows what the engine got instead.
		assertTrue(Engine.get().calls().toString(), transformed);
		assertTrue(Engine.get().calls().toString().contains("throw 180,260"));
		// The first finger lifts last, at its moved position 130,260, and the release is reported
		// there.
		v.dispatchTouchEvent(touch(t, t + 300, MotionEvent.ACTION_UP, new float[][] { { 130, 260 } }));
		assertTrue(Engine.get().calls().contains("release 130,260"));
	}

	@Test
	public void longPressReachesTheEngine() {
		host = AppHost.start(null);
		long t = SystemClock.uptimeMillis();
		map().dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_DOWN, new float[][] { { 60, 80 } }));
		// Drains the work posted by the down, then moves the main looper's clock a second ahead so
		// that the long-press timeout fires; no up is ever sent.
		host.idle();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertTrue(Engine.get().calls().contains("longPress 60,80"));
	}

	@Test
	public void hardwareKeysReachTheEngineAndAreEchoed() {
		host = AppHost.start(null);
		final List<Integer> echoed = new ArrayList<Integer>();
		// Records every key code the app passes on to registered listeners.
		CopilotListener.registerListener(new CopilotListener() {
			@Override
			public void onKeyDown(int keyCode, KeyEvent event, boolean handled) {
				echoed.add(keyCode);
			}
		});
		View v = map();
		// The events below are recorded as code and value pairs; 19 and 66 are Android's DPAD_UP
		// and ENTER key codes, and the ENTER down and up carry the same value under different
		// codes.
		v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		v.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, KeyEvent.META_SHIFT_ON));
		v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		List<long[]> events = Engine.get().events();
		// Each pair is asserted as one "code value" string, so a failure shows both slots.
		assertEquals("1 19", events.get(0)[0] + " " + events.get(0)[1]);
		assertEquals("1 66", events.get(1)[0] + " " + events.get(1)[1]);
		assertEquals("2 66", events.get(2)[0] + " " + events.get(2)[1]);
		assertEquals("3 65", events.get(3)[0] + " " + events.get(3)[1]);
		assertTrue(echoed.contains(KeyEvent.KEYCODE_DPAD_UP));

		// The volume key must raise the stream the app plays on,
		// AlkAudioManager.COPILOT_AUDIO_STREAM, by exactly one step.
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		int volume = audio.getStreamVolume(AlkAudioManager.COPILOT_AUDIO_STREAM);
		v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(volume + 1, audio.getStreamVolume(AlkAudioManager.COPILOT_AUDIO_STREAM));

		// A back key down with repeat count 1 and FLAG_LONG_PRESS is how Android reports a held
		// back key; the engine must get a backKeyLongPress call for it.
		KeyEvent back = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1, 0, 0, 0, KeyEvent.FLAG_LONG_PRESS);
		v.dispatchKeyEvent(back);
		assertTrue(Engine.get().calls().contains("backKeyLongPress"));
	}

	@Test
	public void softKeyboardTypesIntoTheEngine() {
		host = AppHost.start(null);
		View v = map();
		// With the Numbers layout requested, the editor info must come out as phone input with a
		// search action; the keyboard shows only after host.idle drains the posted request.
		NativeApp.getNativeApp().showAndroidKeyboard(CopilotApplication.eAlkScreenKeyboardType.Numbers.ordinal(), 5);
		host.idle();
		InputMethodManager imm = (InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
		assertTrue(shadowOf(imm).isSoftInputVisible());
		EditorInfo info = new EditorInfo();
		InputConnection ic = v.onCreateInputConnection(info);
		assertEquals(android.text.InputType.TYPE_CLASS_PHONE, info.inputType);
		assertEquals(EditorInfo.IME_ACTION_SEARCH, info.imeOptions & EditorInfo.IME_MASK_ACTION);

		// Trace of the edits below: the commit replaces the composing "hel" to give "hello", and
		// deleting one character before the cursor leaves "hell". The multi-character key event
		// appends "o!" to make "hello!". Selecting 1 to 3 and cutting moves "el" to the clipboard
		// and leaves "hlo!". Two pastes at the cursor then give h + el + el + lo! = "helello!".
		ic.setComposingText("hel", 1);
		ic.commitText("hello", 1);
		ic.deleteSurroundingText(1, 0);
		assertEquals("hell", ic.getExtractedText(new ExtractedTextRequest(), 0).text.toString());
		// An input method's key event that carries several characters.
		ic.sendKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), "o!", 0, 0));
		assertEquals("hello!", ic.getExtractedText(new ExtractedTextRequest(), 0).text.toString());
		ic.setSelection(1, 3);
		ic.performContextMenuAction(android.R.id.cut);
		ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("el", clip.getText().toString());
		ic.performContextMenuAction(android.R.id.paste);
		ic.performContextMenuAction(android.R.id.paste);
		assertEquals("helello!", ic.getExtractedText(new ExtractedTextRequest(), 0).text.toString());

		// Asking for KeyboardNone must hide the soft input, and the check follows at once with no
		// idle.
		NativeApp.getNativeApp().showAndroidKeyboard(CopilotApplication.eAlkScreenKeyboardType.KeyboardNone.ordinal(), 0);
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}

	@Test
	public void deepLinksBecomeEngineCommandsBeforeAndAfterStart() {
		// The link arrives as the launch intent, and its %20 must be decoded to a space in the
		// command the engine receives.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.navapp.example/app/android?type=deeplink&dest=Home%20Office"));
		host = AppHost.start(view);
		assertTrue(Engine.get().calls().contains("command 117 http://www.navapp.example/app/android?type=deeplink&dest=Home Office"));
		Intent push = new Intent();
		push.putExtra("dialog", "Rate");
		// A later intent with only a dialog extra is turned into the same deep-link URL form, with
		// dialog=Rate as its query.
		host.activity.newIntent(push);
		assertTrue(Engine.get().calls().contains("command 117 http://www.navapp.example/app/android?type=deeplink&dialog=Rate"));
	}

	@Test
	public void webViewsFollowTheEnginesCalls() {
		host = AppHost.start(null);
		// The engine picks the web view id, and this test uses id 3 for every call.
		assertTrue(WebViewManager.createWebView(3));
		// The page is asked for before the view is added on the UI thread.
		WebViewManager.loadUrl("http://help.example/start", 3);
		host.idle();
		ALKWebView web = null;
		// Finds the web view by type among the layout's children; if there are several, the last
		// one wins.
		for (int i = 0; i < CopilotApplication.getSelf().mLayout.getChildCount(); i++) {
			if (CopilotApplication.getSelf().mLayout.getChildAt(i) instanceof ALKWebView) {
				web = (ALKWebView) CopilotApplication.getSelf().mLayout.getChildAt(i);
			}
		}
		assertNotNull(web);
		// The width check below confirms that 200 lands as the layout width once the posted resize
		// is drained.
		WebViewManager.resizeWebView(10, 20, 200, 100, 3);
		host.idle();
		assertEquals("http://help.example/start", shadowOf(web).getLastLoadedUrl());
		assertEquals(200, web.getLayoutParams().width);
		// Each page start and page finish reported through the client must give exactly one
		// loading event and one finished-loading event.
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://help.example/start", null);
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://help.example/start");
		assertEquals(1, eventsWithCode(NativeEnumMask.EVENT_WEB_BROWSER_LOADING).size());
		assertEquals(1, eventsWithCode(NativeEnumMask.EVENT_WEB_BROWSER_FINISHED_LOADING).size());
		assertEquals(View.VISIBLE, web.getVisibility());
		WebViewManager.hideWebView(3);
		host.idle();
		assertEquals(View.GONE, web.getVisibility());
		// Show and close are queued together before a single idle, and the close must still take
		// the view out of the layout.
		WebViewManager.showWebView(3);
		WebViewManager.closeWebView(3);
		host.idle();
		assertEquals(-1, CopilotApplication.getSelf().mLayout.indexOfChild(web));

		// A web view that does not exist is reported back as killed.
		WebViewManager.reload(3);
		WebViewManager.loadUrl("http://help.example/other", 3);
		host.idle();
		// Two kill events, one for the reload and one for the load on the closed id 3.
		assertEquals(2, eventsWithCode(NativeEnumMask.EVENT_WEB_BROWSER_KILL).size());
	}

	@Test
	public void engineRequestsDialogsToastsOrientationMinimizeAndQuit() {
		host = AppHost.start(null);
		// The engine's requests are posted to the UI thread, so each one is drained with host.idle
		// before its result is checked.
		NativeApp.getNativeApp().messageScreen("No route found", "Routing", false);
		host.idle();
		assertEquals("No route found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		NativeApp.getNativeApp().showToastMessage("Turn left ahead");
		host.idle();
		assertEquals("Turn left ahead", ShadowToast.getTextOfLatestToast());
		// setScreenOrientation returns the orientation it applied, and that must also be the
		// activity's requested orientation.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
				NativeApp.getNativeApp().setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, false));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.activity.get().getRequestedOrientation());
		// Minimize comes through the SDK callback object and must move the task to the back.
		Engine.cpik().copilotCB.sendCPMinimizeCB();
		host.idle();
		assertTrue(shadowOf(host.activity.get()).isTaskMovedToBack());
		// Exit must finish the activity without an idle.
		NativeApp.getNativeApp().exitAndroidApp();
		assertTrue(host.activity.get().isFinishing());
	}

	@Test
	public void ongoingNotificationShowsTheFirstActiveRequest() {
		// As in a fresh process: no request is left active by the app of an earlier test.
		((java.util.Collection<?>) ReflectionHelpers.getStaticField(CopilotNotificationListener.class, "mActiveRequests")).clear();
		host = AppHost.start(null);
		CopilotService service = host.service.get();
		// Each started request updates the foreground notification: the ticker shows location
		// first, then download after the download request.
		NotificationHandler.startForeground(NotificationHandler.ServiceRequestType.LOCATION);
		assertEquals("Using location data", shadowOf(service).getLastForegroundNotification().tickerText.toString());
		NotificationHandler.startForeground(NotificationHandler.ServiceRequestType.DOWNLOAD);
		assertEquals("Downloading data…", shadowOf(service).getLastForegroundNotification().tickerText.toString());
		// Ending both requests while the activity is still resumed leaves the service in the
		// foreground.
		NotificationHandler.startBackground(NotificationHandler.ServiceRequestType.DOWNLOAD);
		NotificationHandler.startBackground(NotificationHandler.ServiceRequestType.LOCATION);
		assertFalse(shadowOf(service).isForegroundStopped());
		// With the activity out of sight, the last request ending takes the service out of the
		// foreground.
		host.activity.pause();
		// After the pause, starting and ending a single request is enough to stop the foreground.
		NotificationHandler.startForeground(NotificationHandler.ServiceRequestType.NMEA);
		NotificationHandler.startBackground(NotificationHandler.ServiceRequestType.NMEA);
		assertTrue(shadowOf(service).isForegroundStopped());
	}
}
