/*
 * Hosts the app's single screen. On creation it registers UI, minimize, billing and orientation
 * hooks, stores the startup parameters and binds CopilotService; once the binder arrives, the
 * native view becomes the content when native start-up reports in. mBinder doubles as the started
 * flag that gates the lifecycle callbacks. Stopping or minimizing moves the service to the
 * background unless background navigation or a download must keep it running, and onStart brings
 * it back, with m_bServiceInBackground keeping each transition from running twice. Destroying the
 * activity releases locks, detaches listeners and ends the process.
 */
package com.elrorio.copilot;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.elrorio.copilot.tts.TTSHandler;
import com.elrorio.copilot.ui.UiEventListener;
import com.elrorio.copilot.util.AppboyInterface;
import com.elrorio.copilot.util.CopilotDeviceListHandler;
import com.elrorio.copilot.util.GoogleAnalyticsInterface;
import com.elrorio.copilot.util.NativeCrashManager;
import com.elrorio.copilot.util.OrientationRequestListener;
import com.elrorio.copilot.util.ScreenManager;
import com.elrorio.cpik.CopilotListener;
import com.elrorio.cpik.CopilotMgr;
import com.elrorio.cpik.CopilotStartupParams;
import com.elrorio.cpik.route.RouteMgr;
import com.elrorio.cpik.ui.UIListener;
import com.elrorio.log.ALKLog;
import com.appboy.Appboy;

import net.hockeyapp.android.CrashManager;

public class CopilotActivity extends FragmentActivity {
	private final String LOG = "CopilotActivity";

	/**
	 * Built in the constructor so its tablet-layout check can call this activity, then handed to
	 * CopilotMgr in onCreate before the service is bound.
	 */
	private CopilotStartupParams mStartupParams;

	private IntentFilter screenFilter = null;

	private CopilotService.CopilotBinder mBinder = null;
	private UiEventListener mUiListener = null;
	/**
	 * Created in onCreate with the BILLING ordinal as its request code, then used again by
	 * onActivityResult and onDestroy.
	 */
	private IBillingProviderInterface mBillingManager = null;

	private enum ActivityRequestCodes {
		BILLING;

		// Maps a request code back to its enum constant by ordinal.
		static ActivityRequestCodes valueOf(int index) {
			// Throws ArrayIndexOutOfBoundsException for an index outside 0..values().length-1, so
			// onActivityResult range-checks the code first; with one constant, only 0 maps, to
			// BILLING.
			return values()[index];
		}
	}


	@Override
	public void onNewIntent(Intent intent) {
		// Storing the intent as current lets processIntent read its extras on the following
		// onResume, and CopilotApplication receives it before processIntent replaces the current
		// intent with an empty one.
		setIntent(intent);
		CopilotApplication.setIntentData(intent);
	}

	/**
	 * Hands the intent used to start the activity on to onNewIntent
	 */
	private void checkForIntent() {
		// need to do this so that later the RouteMgr code can see the intent
		// contents
		Intent intent = getIntent();
		onNewIntent(intent);
	}

	@Override
	public void onStart() {
		super.onStart();
		AppboyInterface abInterface = AppboyInterface.getAppboyInterface();
		abInterface.setContext(this);
		if (abInterface.isUsingAppboy()) {
			abInterface.openSession();
		}
		// Acts only after the binder has arrived; this undoes onStop's release of the power locks
		// and screen deactivation, and bringServiceToForeground returns early unless
		// putServiceInBackground ran.
		if (isServiceStarted()) {
			if (NativeApp.getNativeApp() != null) {
				bringServiceToForeground();
				NativeApp.getNativeApp().activateScreen();
				ScreenManager.acquirePowerLocks();
			}
		}
	}

	/**
	 * Processes the intent created when a new activity starts and logs the push
	 * notification with Appboy
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Runs before the in-app message registration; processIntent empties the current intent,
		// so a push open is logged on the first resume only, not on every later one.
		processIntent();
		AppboyInterface abInterface = AppboyInterface.getAppboyInterface();
		if (abInterface.isUsingAppboy()) {
			abInterface.registerInAppMessage();
		}
		if (shouldUseCrashReporting()) {
			CrashManager.register(this, getHockeyAppID(), new AlkCrashManagerListener());
		}
		if (isServiceStarted()) {
			CopilotApplication.getSelf().onResume();
		}
	}

	/**
	 * Closes Appboy Session
	 */
	@Override
	public void onStop() {
		super.onStop();
		AppboyInterface abInterface = AppboyInterface.getAppboyInterface();
		if (abInterface.isUsingAppboy()) {
			abInterface.closeSession();
		}
		NativeApp nativeApp = NativeApp.getNativeApp();
		if (nativeApp != null) {
			// The service goes to the background first. If the ignore-back-nav flag is set, the
			// native view is then detached from its parent before the process is ended.
			if (shouldServiceEnterBackground()) {
				putServiceInBackground();
				if (nativeApp.getIgnoreBackNavSetting()) {
					ViewGroup parentGroup = (ViewGroup) CopilotMgr.getView().getParent();
					parentGroup.removeView(CopilotMgr.getView());
					if (mCopilotServiceConnection != null)
						android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
			// The flag is reset on every stop so the next stop decides afresh;
			// shouldServiceEnterBackground reads it as a request to quit.
			nativeApp.setIgnoreBackNavSetting(false);
			ScreenManager.releasePowerLocks(false);
			nativeApp.deactivateScreen();
		}
	}
	

	/**
	 * Processes the intent created when a new activity starts and logs the push
	 * notification with Appboy
	 */
	private void processIntent() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		AppboyInterface abInterface = AppboyInterface.getAppboyInterface();
		if (bundle != null && abInterface.isUsingAppboy()) {
			// An open is logged only when the extras carry source "Appboy" and a non-null cid
			// string, which is passed as the campaign id.
			if ("Appboy".equals(bundle.getString("source"))) {
				String campaignId = bundle.getString("cid");
				if (campaignId != null) {
					Appboy.getInstance(this).logPushNotificationOpened(campaignId);
				}
			}
		}
		// Without this, every later onResume would find the same extras and log the push open
		// again.
		setIntent(new Intent());
	}

	/**
	 * Returns false only when the native app exists, either a destination is set with
	 * EnableBackgroundNav on or a download is running, and the ignore-back-nav flag is off.
	 * Example: destination set, setting true, no download, flag false gives false, so the service
	 * stays in the foreground; the same with the flag true gives true. With no NativeApp it
	 * returns true.
	 */
	public boolean shouldServiceEnterBackground() {
		boolean bRet = true;
		NativeApp nativeApp = NativeApp.getNativeApp();
		if (nativeApp != null) {
			boolean bNavigateInBackground = false;
			boolean bIsDownloading = false;
			Boolean bQuitService = true;

			if (RouteMgr.hasDestination()
					&& CopilotApplication.configGetBoolVal("User Settings", "EnableBackgroundNav"))
				bNavigateInBackground = true;

			bIsDownloading = nativeApp.isDownloading();
			bQuitService = nativeApp.getIgnoreBackNavSetting();
			if ((bNavigateInBackground || bIsDownloading) && !bQuitService)
				bRet = false;
		}
		return bRet;
	}

	@Override
	public void onPause() {
		super.onPause();
		AppboyInterface abInterface = AppboyInterface.getAppboyInterface();
		if (abInterface.isUsingAppboy()) {
			abInterface.unregisterInAppMessage();
		}
		if (isServiceStarted()) {
			CopilotApplication.getSelf().onPause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		ScreenManager.releasePowerLocks(true);
		UIListener.unregisterForUiEvents();
		if (CopilotApplication.getSelf() != null) {
			CopilotApplication.getSelf().onDetach();
		}

		GoogleAnalyticsInterface gaInterface = GoogleAnalyticsInterface.getGoogleAnalyticsInterface();
		if (gaInterface != null) {
			gaInterface.StopSession();
		}

		if (mBillingManager.checkBillingSupported())
			mBillingManager.tearDown();
		
		// Detaches the native view from its parent, if it has one, before the process is ended on
		// the next step.
		View copilotView = CopilotMgr.getView();
		if (copilotView != null) {
			ViewGroup parentGroup = (ViewGroup) copilotView.getParent();
			if (parentGroup != null) {
				parentGroup.removeView(copilotView);
			}			
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Start-up can end before the window has focus, when the screen cannot be activated yet;
		// the activation check then runs again now.
		if (hasFocus && isServiceStarted() && CopilotApplication.getSelf() != null) {
			CopilotApplication.getSelf().getHandler().sendEmptyMessage(CopilotApplication.CopilotMsg.INITIALIZE_COPILOT_APP.ordinal());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// The voice-data checks the text-to-speech handler started; it waits for each answer.
		TTSHandler tts = isServiceStarted() && CopilotApplication.getSelf() != null ? CopilotApplication.getSelf().mTtsHandler : null;
		// Voice-check codes sit at or above VOICE_CHECK_REQUEST_CODE, so they are tested before
		// the small ordinal codes; notify wakes one thread waiting on syncObject, if any.
		if (tts != null && requestCode >= TTSHandler.VOICE_CHECK_REQUEST_CODE) {
			tts.handleVoiceCheckResult(requestCode, resultCode, data == null ? null : data.getExtras());
			synchronized (tts.syncObject) {
				tts.syncObject.notify();
			}
			return;
		}
		// Request codes not issued by this activity go straight to the base class
		if (requestCode < 0 || requestCode >= ActivityRequestCodes.values().length) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		// Get the Activity request enum
		ActivityRequestCodes enumValue = ActivityRequestCodes.valueOf(requestCode);

		switch (enumValue) {
			case BILLING:
				// Forwarded only when billing is supported; otherwise the result is dropped
				// without reaching the base class.
				if (mBillingManager.checkBillingSupported()) {
					mBillingManager.onActivityResult(requestCode, resultCode, data);
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	/**
	 * True between putServiceInBackground and the next bringServiceToForeground or native
	 * start-up; it starts false, so the first onStart does not call enterForeground.
	 */
	private Boolean m_bServiceInBackground = false;

	/**
	 * Moves the service out of the foreground and lets the application enter
	 * background mode, releasing the power locks.
	 */
	public void putServiceInBackground() {
		// Checked and set under the lock, so a second call, for example from both onStop and the
		// notification listener's background request, returns before stopping the foreground
		// again.
		synchronized (m_bServiceInBackground) {
			if( m_bServiceInBackground )
				return; // already running in the background, do nada
			m_bServiceInBackground = true;
		}
		// mBinder is null until the service connects; in that case the remaining steps still run.
		if (mBinder != null)
			mBinder.stopForeground(true);
		AlkAudioManager.getSelf().unMuteAudioForCopilotPlayback();
		if (CopilotApplication.getSelf().isInWalkMode())
			CopilotApplication.getSelf().unregisterCompassUpdates();

		CopilotApplication.getSelf().enterBackground();
		ScreenManager.releasePowerLocks(true /*lock has too be recreated!*/);
	}

	/**
	 * Lets the application enter foreground mode again if it was put in the background.
	 */
	private void bringServiceToForeground() {
		synchronized (m_bServiceInBackground) {
			if( !m_bServiceInBackground )
				return;
			m_bServiceInBackground = false;
		}
		CopilotApplication.getSelf().enterForeground();
		if (CopilotApplication.getSelf().isInWalkMode()) {
			CopilotApplication.getSelf().registerCompassUpdates();
		}
	}

	/**
	 * Checks if there is an override for TabletSize in the device list, if there is return it
	 * otherwise the screen size will be checked
	 *
	 * @return boolean true if we want the tablet layout, false otherwise
	 */

	private boolean isTabletSize() {
		// An override of "1" gives true and any other override value gives false; with no override
		// (the null default), the screen size decides.
		boolean isTablet;
		String forceTabletSize = CopilotDeviceListHandler.GetOverride("TabletSize", null);

		if (forceTabletSize != null){
			isTablet = forceTabletSize.equals("1");
		}
		else {
			isTablet = isScreenTabletSized();
		}

		return isTablet;
	}

	/**
	 * Gets the screen size of the device, returns boolean depending on if and if not it is large enough
	 */
	private boolean isScreenTabletSized(){
		// Returns true when the masked screen size bits equal 4 or SCREENLAYOUT_SIZE_LARGE; any
		// other size gives false.
		boolean xLarge = ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
		boolean large = ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		if (xLarge || large)
			return true;
		return false;

	}

	/**
	 * Reads Hockey App's ID from the string resources.
	 * @return the Hockey App ID
	 */
	private String getHockeyAppID() {
		String myHockeyAppID = getResources().getString(com.elrorio.copilot.eumarket.premiumeumaj.R.string.hockeyAppID);
		return myHockeyAppID;		
	}
	
	/**
	 * Reads the boolean meta-data ALK_useCrashReporters from this package's manifest. Missing
	 * meta-data, a missing key or an unknown package name all give false.
	 */
	private boolean shouldUseCrashReporting() {
		ApplicationInfo ai;
		try {
			ai = getPackageManager().getApplicationInfo(this.getPackageName(),
			        PackageManager.GET_META_DATA);
			if( ai.metaData != null )
				return ai.metaData.getBoolean("ALK_useCrashReporters");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return false;
	}

	/**
	 * Setting mBinder makes isServiceStarted true for the lifecycle callbacks. onAttach runs
	 * before the start-up listener is registered, and the power locks are created before they are
	 * acquired.
	 */
	private ServiceConnection mCopilotServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			ALKLog.i(LOG, "service connected");
			mBinder = (CopilotService.CopilotBinder) service;
			CopilotApplication.getSelf().onAttach(CopilotActivity.this);

			CopilotApplication.getSelf().registerCPStartupListener(
				new CopilotApplication.cpStartupCBListener() {

					@Override
					public void onNativeCPStartup() {
						// Shows the newly created native view as the whole content over a black
						// window background, taking focus first.
						final View v = CopilotMgr.getView();
						v.requestFocus();

						getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

						setContentView(v);
						//after the native view has been created, reset the background flag
						m_bServiceInBackground = false;
						if (CopilotApplication.getSelf().isInWalkMode()) {
							CopilotApplication.getSelf().registerCompassUpdates();
						}
					}
				});
			NotificationHandler.registerListener(new CopilotNotificationListener(mBinder, CopilotActivity.this));
			ScreenManager.initPowerLocks();
			ScreenManager.acquirePowerLocks();
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			// Only the notification listener is removed; mBinder is kept, so isServiceStarted
			// stays true.
			ALKLog.i(LOG, "service disconnected");
			NotificationHandler.unregisterListener();
		}
	};

	private boolean isServiceStarted() {
		return (mBinder != null);
	}

	private CopilotListener mMinimizeListener = new CopilotListener() {
		@Override
		public void onMinimize() {
			// The task move and the background switch are posted to the UI thread whatever thread
			// calls onMinimize; moveTaskToBack(true) moves the task even when this activity is not
			// its root.
			Runnable r = new Runnable() {
				@Override
				public void run() {
					moveTaskToBack(true);
					if (shouldServiceEnterBackground()) {
						putServiceInBackground();
					}
				}
			};
			runOnUiThread(r);
		}
	};

	private OrientationRequestListener mOrientationReqListener = new OrientationRequestListener() {
		@Override
		public int setOrientation(int v, boolean wait) {
			int mOrientation;
			mOrientation = CopilotActivity.this.getRequestedOrientation();
			if (mOrientation != v) {
				if (wait) {
					NativeCPUView.setOrientationSynchronous(CopilotActivity.this, v);
				} else {
					CopilotActivity.this.setRequestedOrientation(v);
				}
				mOrientation = CopilotActivity.this.getRequestedOrientation();
			}
			return mOrientation;
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Analytics gets its context before anything else, and the no-title feature is requested
		// before super.onCreate and any content view, as Android requires requestWindowFeature to
		// precede setting content.
		GoogleAnalyticsInterface gaInterface = GoogleAnalyticsInterface.getGoogleAnalyticsInterface();
		gaInterface.SetContext(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		if (shouldUseCrashReporting()) {
			NativeCrashManager.handleDumpFiles(this, getHockeyAppID());
		}
		CopilotListener.registerListener(mMinimizeListener);

		mUiListener = new UiEventListener(this);
		UIListener.registerForUiEvents(mUiListener);

		// The BILLING ordinal, 0, is passed as the request code, which onActivityResult maps back
		// through ActivityRequestCodes.valueOf.
		mBillingManager = new BillingManager(this, ActivityRequestCodes.BILLING.ordinal());
		CopilotMgr.setBillingProvider(mBillingManager);
		
		checkForIntent();

		// Startup parameters and the billing provider are set before bindService, whose
		// BIND_AUTO_CREATE creates CopilotService and, in its onCreate, CopilotApplication;
		// onServiceConnected arrives later on the main thread.
		CopilotMgr.setCopilotStartupParameters(mStartupParams);
		final Intent intent = new Intent(this, CopilotService.class);
		bindService(intent, mCopilotServiceConnection, Context.BIND_AUTO_CREATE);

		ScreenManager.setListener(mOrientationReqListener);
	}

	public CopilotActivity() {
		// useTabletLayout asks isTabletSize on each call, so the device-list override or the
		// current screen configuration decides the layout.
		mStartupParams = new CopilotStartupParams() {
			@Override
			protected boolean useTabletLayout() {
				return isTabletSize();
			}
		};
	}
}
