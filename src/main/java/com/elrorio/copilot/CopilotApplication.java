/*
 * Hosts a native engine inside an Android fragment. The constructor stores the service binder as
 * the static context source, creates system service handles, a GUI handler and a GPS looper
 * thread, loads the native library, and then runs an AsyncTask that extracts assets and
 * initializes the engine off the main thread. When that task succeeds, the native view joins the
 * layout, startup listeners run, any pending intent command is sent, and an initialize message
 * activates the screen. Static fields let static entry points such as setIntentData reach the
 * running instance. The two handlers serialize UI work and GPS registration on their own loopers,
 * and shutdown or teardownCopilot end the engine.
 */
package com.elrorio.copilot;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.elrorio.copilot.gps.CopilotGPSController;
import com.elrorio.copilot.tts.TTSHandler;
import com.elrorio.copilot.util.AssetExtraction;
import com.elrorio.copilot.util.CompassListener;
import com.elrorio.copilot.util.ConnectionReceiver;
import com.elrorio.copilot.util.CopilotDeviceListHandler;
import com.elrorio.copilot.util.IUIMessageListener;
import com.elrorio.copilot.util.NativeEnumMask;
import com.elrorio.copilot.util.ReflectedUSBAccessory;
import com.elrorio.copilot.util.StorageManager;
import com.elrorio.hardware.pioneer.PioneerHUD;
import com.elrorio.log.ALKLog;
import com.elrorio.startup.AlkNativeFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class CopilotApplication extends AlkNativeFragment {

	/**
	 * Callback run once native startup has finished; registerCPStartupListener decides whether it
	 * runs at once or is queued.
	 */
	public interface cpStartupCBListener {
		void onNativeCPStartup();
	}

	private static final String LOG = "CopilotApplication";

	CopilotLicenseMgr mLicenseMgr;
	protected boolean bContinueAfterMessageBox;
	private boolean bDialogShow = false;

	/**
	 * Image density buckets that getDensityDPI maps the Android density classes onto; any density
	 * below 122 is raised to 122.
	 */
	private static final int IMAGE_BUCKET_SIZE_122 = 122;
	private static final int IMAGE_BUCKET_SIZE_163 = 163;
	private static final int IMAGE_BUCKET_SIZE_245 = 245;
	private static final int IMAGE_BUCKET_SIZE_326 = 326;

	/**
	 * Ratios of smallest view dimension to DPI used by determinePixelResolutionMultiplier for
	 * large and extra large tablets; a larger ratio yields a smaller multiplier.
	 */
	private static final double LARGE_SCREEN_SIZE_TO_DPI_RATIO = 2.7;
	private static final double XLARGE_SCREEN_SIZE_TO_DPI_RATIO = 3.3;

	/**
	 * Tracks whether mConnectionReceiver is currently registered, so registerConnectionReceiver
	 * does not register it twice.
	 */
	private boolean m_bConnReceiverRegistered = false;
	protected ConnectionReceiver mConnectionReceiver = null;

	public static CopilotApplication getSelf() { return m_selfRef; }
	/**
	 * Requires both the startup flag and a live instance, so it turns false as soon as shutdown
	 * clears either one.
	 */
	public static boolean isActive() { return m_bIsActive && m_selfRef != null; }
	/**
	 * The context comes from the static binder, so it is null until the constructor has stored
	 * one.
	 */
	public static Context getContext() { return m_binder == null ? null : m_binder.getContext(); }

	private static IUIMessageListener		mUiMessageHandler = null;
	private static boolean	m_bIsActive	= false;
	/**
	 * Pending command built from an incoming intent. It is static so setIntentData can fill it
	 * before an instance exists, and sendALKFormattedCommand empties it after each send attempt.
	 */
	private static String	m_ALKFormattedCommand	= "";

	private static CopilotService.CopilotBinder	m_binder		= null;
	private static CopilotApplication			m_selfRef		= null;

	private static StartupParams mStartupParams = new StartupParams();

	protected Handler myGUIUpdateHandler = null;	
	public TTSHandler mTtsHandler = null;
	/**
	 * Last input type and return key flags chosen by changeAlkTypeToAndroidInputType. The initial
	 * return key value equals the default mapping, so on first use only the input type can differ.
	 */
	private int mAndroidInputType = 0;
	private int mReturnKeyType = EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE;
	protected InputMethodManager mInputMethodManager;
	protected ResultReceiverSoftInput mResultReceiverShowInput;
	private InputListener				mInputListener;

	/**
	 * Handler of the GPS looper thread. It is assigned on that thread once the thread runs, and
	 * every GPS register and unregister request goes through it.
	 */
	private Handler			m_GPSEventHandler			= null;
	private Thread			m_GpsLooperThread			= null;
	private PhoneStateListener	mPhoneStateListener		= null;
	/**
	 * Cache for shouldUseOpenGL: once the queried flag is true, the stored decision is returned
	 * without checking the device again.
	 */
	boolean					m_bDeviceOpenGLStatusQueried	= false;
	boolean					m_bShouldUseOpenGL				= false;

	RelativeLayout 			mLayout 					= null;
	private INativeView		mView;
	/**
	 * Set by shutdown and teardownCopilot and cleared when startup completes; isCPTerminated
	 * reports it.
	 */
	private boolean			m_bAppTerminating			= false;
	private CopilotGPSController mCopilotGPS			= null;
	private boolean			m_bWalkMode;

	protected ClipboardManager mClipboardManager;

	private String			m_OpenGLRenderer			= "";

	protected TelephonyManager mTelephonyManager;
	protected Vibrator mVibrator;
	protected WifiManager mWifiManager;
	protected LocationManager mLocationManager;

	protected SensorManager mSensorManager;
	private CompassListener compassListener;

	// *********************************************************
	// *                                                       *
	// * Application initialization, shutdown and initialization of the 
	// *  rendering view
	// *                                                       *
	// *********************************************************

	private ArrayList<cpStartupCBListener>	m_cpStartupListeners;
	/**
	 * Listeners are called once, from onCPStartup on the main thread, after startup finishes. A
	 * listener registered after that is called at once, and the screen activation is checked again
	 * for the view it may show.
	 */
	public void registerCPStartupListener( cpStartupCBListener listener )
	{
		if( m_bIsActive ) {
			listener.onNativeCPStartup();
			Message.obtain( getHandler(), CopilotMsg.INITIALIZE_COPILOT_APP.ordinal() ).sendToTarget();
		}
		else
			m_cpStartupListeners.add( listener );
	}

	/**
	 * The binder and self reference are stored before startup because getContext reads the binder,
	 * and static callers read the self reference while startup runs.
	 */
	public CopilotApplication( CopilotService.CopilotBinder binder ) {
		m_binder = binder;		
		m_selfRef = this;
		// The list must exist before startup() queues the startup task.
		m_cpStartupListeners = new ArrayList<cpStartupCBListener>();
		startup();
	}

	protected WindowManager mWindowManager;

	/**
	 * Acquires the system service handles and helpers that the rest of the class uses; every later
	 * method that touches them assumes this ran first. Two manifest meta-data flags are read into
	 * inherited fields: a missing meta-data bundle gives false for both, while a failed package
	 * lookup only logs and leaves them unchanged.
	 */
	private void initGlobals() {
		mLayout = new RelativeLayout(getContext());
		bContinueAfterMessageBox = false;
		mLocationManager = (LocationManager)getContext().getSystemService( Context.LOCATION_SERVICE );
		mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);	
		mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		mWifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
		mTelephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
		mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		mClipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
		mTtsHandler = new TTSHandler();
		AlkAudioManager.init();

		//GPS support starts
		mLicenseMgr = new CopilotLicenseMgr();	
		mCopilotGPS = new CopilotGPSController(mLocationManager);

		MediaStateReceiver.initializeMediaStateReceiver(getContext());
		CopilotDeviceListHandler.setDeviceFileParser(getContext().getResources().getXml(R.xml.deviceoverrides));
		
		try {
			ApplicationInfo ai = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
			m_bIsCustomFragment	= ai.metaData != null && ai.metaData.getBoolean("ALK_isCustomFragment");
			m_bUseInternalStorage = ai.metaData != null && ai.metaData.getBoolean("ALK_useInternalStorage");
		} catch (PackageManager.NameNotFoundException e) {
			ALKLog.e("AlkNativeFragment", "", e);
		}	
	}

	public void initialize()
	{
		// Order matters: initGlobals creates the telephony manager and GPS controller that the
		// following steps use, and the keyboard results need the handler.
		initGlobals();
		setPhoneStateListener();
		setHandler();	
		mResultReceiverShowInput = new ResultReceiverSoftInput(getHandler());
		startGPSLooperThread();
	}

	/**
	 * Clears the static self reference and active flag first, so static entry points such as
	 * setIntentData stop forwarding to this instance. When no native app is returned, only the
	 * terminating flag is set and no Java-side cleanup runs.
	 */
	public void shutdown()
	{
		m_selfRef = null;
		m_bIsActive = false;

		final NativeApp nativeApp = NativeApp.getNativeApp( true );

		m_bAppTerminating = true;

		if( nativeApp != null) {

			// The runnable stops the engine, tears down the native app, and then releases the GPS,
			// telephony, media, power, speech and license resources in cleanupForExit.
			Runnable r = new Runnable(){
				@Override
				public void run() {
					nativeApp.shutdownCopilot();
					nativeApp.teardownNativeApp();
					cleanupForExit();
				}
			};
			Thread t = new Thread(r);
			t.run();
		}
	}

	/**
	 * Reports whether shutdown or teardownCopilot has run since the last successful startup; the
	 * startup task's onPostExecute resets the flag.
	 */
	public boolean isCPTerminated()
	{
		if( m_bAppTerminating ) {
			return m_bAppTerminating;
		}
		else {
			return false;
		}
	}

	/**
	 * Called from the GUI handler on NATIVE_APP_QUITTING. Unlike shutdown, it keeps the static
	 * references and does not run cleanupForExit.
	 */
	void teardownCopilot()
	{
		NativeApp nativeApp = NativeApp.getNativeApp();
		if( nativeApp != null ) {
			m_bAppTerminating = true;
			nativeApp.teardownNativeApp();
		}
	}

	public String getALKFormattedCommand() {
		return m_ALKFormattedCommand;
	}

	/**
	 * Turns an incoming intent into a pending command. Extras named dialog or event are appended
	 * to a fixed deep link, so dialog=settings adds &dialog=settings; when both keys are present,
	 * both are appended in the bundle's key order. An ACTION_VIEW intent with a data string then
	 * replaces the command with the URL-decoded data. The command is sent at once if an instance
	 * exists; otherwise it waits for onCPStartup. Any other non-null action goes to the USB
	 * accessory check.
	 */
	public static void setIntentData( Intent intent )
	{
		final String intentAction = intent.getAction();

		//Does app have content
		Bundle bundle = intent.getExtras();
		boolean isAppboy = false;
		if (bundle != null) 
		{
			String sURI = "http://www.navapp.example/app/android?type=deeplink";
			for (String key : bundle.keySet())
			{
				if ( key.compareTo("dialog") == 0 ||  key.compareTo("event") == 0 )
				{
					sURI += "&" + key + "=";
					if ( key.compareTo("dialog") == 0 )
						sURI = sURI.concat( bundle.getString("dialog") );
					else
					if ( key.compareTo("event") == 0 )
						sURI = sURI.concat( bundle.getString("event") );
					isAppboy = true;
				}
			}
			if ( isAppboy )
			{
				m_ALKFormattedCommand = sURI;
				if ( getSelf() != null )
					getSelf().sendALKFormattedCommand();
			}
		}		
		if( intentAction != null )
		{
			if( intentAction.equals(Intent.ACTION_VIEW) )
			{
				if( intent.getDataString() != null )
				{
					m_ALKFormattedCommand = Uri.decode(intent.getDataString());
				}

				// When the VIEW intent has no data string, any command built from the extras that
				// was not sent above is sent here.
				if( m_ALKFormattedCommand.length() > 0 )
				{
					if( getSelf() != null )
						getSelf().sendALKFormattedCommand();
				}
			}		
			else
				handleUSBAccessoryIntents( intent );
		}
	}

	/**
	 * Returns true whenever a command was pending, even if no native app exists or the JNI call
	 * fails. The command is cleared in every such case, so each command gets one send attempt.
	 */
	protected boolean sendALKFormattedCommand()
	{
		boolean bRet = false;

		if( m_ALKFormattedCommand.length() > 0 )
		{
			bRet = true;
			try
			{
				NativeApp nativeApp = NativeApp.getNativeApp();
				if( nativeApp != null )
					nativeApp.sendALKStringCommand( NativeEnumMask.EVENT_RECEIVE_DESTINATION.getNativeValue(), m_ALKFormattedCommand );
			}
			catch (UnsatisfiedLinkError e)
			{
				Log.e("Copilot JNI", e.toString());
			}	
			m_ALKFormattedCommand = "";
		}

		return bRet;
	}

	/**
	 * Acts only on the accessory action while an instance exists, and only for an accessory that
	 * PioneerHUD.isPioneerHUDAccessory accepts.
	 */
	protected static void handleUSBAccessoryIntents( Intent intent ) {
		if( ReflectedUSBAccessory.getUSBAccessoryAction().equals(intent.getAction()))
		{
			if( getSelf() != null ) {
				ReflectedUSBAccessory.IUsbAccessory accessory = ReflectedUSBAccessory.getUsbAccessory(intent);
				if( accessory != null ) {
					if( PioneerHUD.isPioneerHUDAccessory(accessory) ) {
						PioneerHUD.onPioneerHUDAttached();
					}
				}
			}
		}
	}

	public static IUIMessageListener getUiMessageInterface()
	{
		return mUiMessageHandler;
	}

	/**
	 * Only one UI listener is kept: registering replaces any previous one, and every UI callback
	 * in this class is skipped while it is null.
	 */
	public static void registerForUiEvents( IUIMessageListener listener )
	{
		mUiMessageHandler = listener;
	}

	public static void unregisterForUiEvents()
	{
		mUiMessageHandler = null;
	}

	private void setHandler()
	{
		// The no-argument Handler binds to the looper of the thread that runs the constructor, so
		// every message below is handled on that thread.
		myGUIUpdateHandler = new Handler() {
			// Create handleMessage function
			@Override
			public void handleMessage(Message msg)
			{
				switch( CopilotMsg.toEnum( msg.what ) )
				{
				case INITIALIZE_COPILOT_APP: {
					ALKLog.v( LOG, "Received initialize message");
					// The screen is activated only when the view has window focus; otherwise the
					// message is just logged, and registerCPStartupListener posts it again for a
					// view shown later.
					if( mView != null && mView.getAsView().hasWindowFocus() ) {
						NativeApp na = NativeApp.getNativeApp();
						if( na != null ) {
							ALKLog.v( LOG, "Native application initialized. Activating screen...");
							na.activateScreen();
							na.forceRedraw();
						}
					}
					else {
						ALKLog.v( LOG, "Native application initialized. View not available.");
					}
					break;
				}
				case CLOSE_COPILOT_DIALOG: {
					CharSequence strMsgText = "";
					CharSequence strMsgTitle = "";

					// A String array also passes this CharSequence array check, which
					// registerGpsLocationListener relies on. The first element is the title and
					// the second the text, and missing ones stay empty. A message with no object,
					// as startup sends on a library load failure, gets the generic startup error
					// texts.
					if( msg.obj instanceof CharSequence[] ) {
						final CharSequence[] strs = (CharSequence[]) msg.obj;
						if( strs.length >= 1 ) {
							strMsgTitle = strs[0];
							if( strs.length >= 2 ) {
								strMsgText = strs[1];
							}
						}
					}
					else {
						strMsgTitle = ALKResource.getResourceText( "ALK_Error" );
						strMsgText = ALKResource.getResourceText( "ALK_AnErrorOccurredAttemptingToStartCoPilot" );
					}

					if( mUiMessageHandler != null ) {
						// The last argument is the negation of bContinueAfterMessageBox, which
						// initGlobals sets to false.
						mUiMessageHandler.onCoPilotError( strMsgTitle, strMsgText, !bContinueAfterMessageBox );
					}
					break;
				}			
				case SHOW_TOAST_MESSAGE:
					if( mUiMessageHandler != null ) {
						if( msg.obj instanceof CharSequence ) {
							mUiMessageHandler.onTurnNotificationToast( (CharSequence)msg.obj );
						}
					}
					break;
				case NATIVE_APP_QUITTING:
					teardownCopilot();
					break;
				case SHOW_KEYBOARD:
					// Posted by showSoftInputKeyboard when the input method is not yet active for
					// the view. The view's focus is cleared and requested again before showing,
					// with results going to mResultReceiverShowInput; mView must already exist.
					View view = mView.getAsView();
					if (view != null) {
						view.clearFocus();
						view.requestFocus();
						mInputMethodManager.showSoftInput( view, 0,
								mResultReceiverShowInput );
					}
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};	
	}

	private void setPhoneStateListener()
	{
		// Ringing and off-hook both mute the native app; idle or any other state unmutes it.
		mPhoneStateListener = new PhoneStateListener() {
			@Override
			public 	void onCallStateChanged(int state, String incomingNumber) {
				boolean callActive;
				switch( state ) {
				case TelephonyManager.CALL_STATE_RINGING:
					callActive = true;
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					callActive = true;
					break;
				default:
					callActive = false;
					break;
				}
				setSilenceState( callActive );
			}
		};
		mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	private void setSilenceState( boolean requestMute )
	{
		NativeApp nativeApp = NativeApp.getNativeApp();
		if( nativeApp != null ) {
			nativeApp.silence( requestMute );
		}
	}

	private boolean checkForGPS()
	{
		String locProvider = Settings.System.getString(getContext().getContentResolver(),
	    		 android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		if(locProvider == null) {
			locProvider = "";
		}

		boolean hasGPS = false;

		if (!locProvider.equals("")) {
			String[] providers = locProvider.split(",");

			for (String s : providers) {
				if (s.equalsIgnoreCase("gps")) {
					hasGPS = true;
					break;
				}
			}
		}

		//Show Message to enable location services
		if(!hasGPS && mUiMessageHandler != null ) {
			mUiMessageHandler.onEnableGpsRequest();
		}

		return true;		
	}

	public void requestRestart()
	{
		if( mUiMessageHandler != null ) {
			mUiMessageHandler.onQuitRequest();
		}
	}

	/**
	 * Assumes initialize ran, since every handle used here comes from it.
	 */
	private void cleanupForExit()
	{
		// disable any GPS we might have, and end the GPS looper once its queued requests ran
		mCopilotGPS.unregisterGpsUpdates();
		if( m_GPSEventHandler != null ) {
			m_GPSEventHandler.getLooper().quitSafely();
		}
		// stop following phone calls
		mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
		// disengage from media types and the battery
		MediaStateReceiver.unregisterMediaStateReceiver();
		PowerLevelManager.getPowerLevelManager(getContext()).unregister();
		// shut down the TTS handler
		mTtsHandler.shutdown();
		
		destroyLicenseChecker();
	}

	protected void destroyLicenseChecker() {
		mLicenseMgr.destroy();
	}

	public void onLowMemory() {
		NativeApp nativeApp = NativeApp.getNativeApp();
		if( nativeApp != null ) {
			nativeApp.lowMem();
		}
	}

	//*****************************  GPS Support ************************************
	public boolean isGPSProviderEnabled()
	{
		boolean bIsGPSProviderEnabled = mLocationManager.isProviderEnabled( LocationManager.GPS_PROVIDER );
		return bIsGPSProviderEnabled;
	}

	//*******************************************************************************

	public String getOpenGLRenderer(){
		return m_OpenGLRenderer;
	}

	/**
	 * Queues the request on the GPS looper thread and returns true at once; the registration and
	 * any error dialog happen later in registerGpsLocationListener. Needs m_GPSEventHandler, which
	 * the GPS thread assigns once it runs.
	 */
	public boolean registerGpsUpdates()
	{
		Message	msg	= m_GPSEventHandler.obtainMessage( GPSEventMsg.REGISTER_GPS_UPDATES.ordinal() );
		m_GPSEventHandler.sendMessage( msg );

		return true;
	}

	/**
	 * Same queuing as registerGpsUpdates, for NMEA updates; true means queued, not registered.
	 */
	public boolean registerGpsNmeaUpdates()
	{
		Message	msg	= m_GPSEventHandler.obtainMessage( GPSEventMsg.REGISTER_GPS_NMEA_UPDATES.ordinal() );
		m_GPSEventHandler.sendMessage( msg );

		return true;
	}

	/**
	 * Sends three provider-specific extra commands to the GPS provider. The first passes no
	 * extras, and the two injection commands share one empty Bundle.
	 */
	public void resetGPSCache()
	{
		mLocationManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "delete_aiding_data", null);
		Bundle bundle = new Bundle();
		mLocationManager.sendExtraCommand("gps", "force_xtra_injection", bundle);
		mLocationManager.sendExtraCommand("gps", "force_time_injection", bundle);
	}	

	/**
	 * Walk mode is entered only if both compass sensors registered; on failure the flag stays
	 * false and false is returned.
	 */
	public boolean onWalkModeStart()
	{
		boolean bRet = registerCompassUpdates();
		m_bWalkMode = bRet;

		return bRet;
	}

	public void onWalkModeFinish()
	{
		m_bWalkMode = false;
		unregisterCompassUpdates();
	}

	public boolean isInWalkMode()
	{
		return m_bWalkMode;
	}	

	/**
	 * Registers one listener for the accelerometer and the magnetic field at UI rate and reuses it
	 * across calls. If the magnetic field registration fails after the accelerometer succeeded,
	 * the listener is removed from all sensors, so a false result leaves no half registration
	 * behind.
	 */
	public boolean registerCompassUpdates()
	{
		if( compassListener == null ) {
			compassListener = new CompassListener();
		}

		boolean bRet = true;

		if( compassListener!= null ) {
			bRet = mSensorManager.registerListener( compassListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_UI);

			if( bRet ) {
				bRet &= mSensorManager.registerListener( compassListener, mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),SensorManager.SENSOR_DELAY_UI);
				if( !bRet ) {
					mSensorManager.unregisterListener(compassListener);
				}
			}
		}
		else {
			bRet = false;
		}

		return bRet;
	}

	/**
	 * Calling unregisterListener with only the listener removes it from every sensor it was
	 * registered for.
	 */
	public void unregisterCompassUpdates()
	{
		if( compassListener!= null ) {
			mSensorManager.unregisterListener(compassListener);
		}
	}

	/**
	 * Same queuing as registerGpsUpdates; true means the removal was queued on the GPS thread.
	 */
	public boolean unRegisterGpsUpdates()
	{
		Message	msg	= m_GPSEventHandler.obtainMessage( GPSEventMsg.UNREGISTER_GPS_UPDATES.ordinal() );
		m_GPSEventHandler.sendMessage( msg );

		return true;
	}	

	public boolean unRegisterGpsNmeaUpdates()
	{
		Message	msg	= m_GPSEventHandler.obtainMessage( GPSEventMsg.UNREGISTER_GPS_NMEA_UPDATES.ordinal() );
		m_GPSEventHandler.sendMessage( msg );

		return true;
	}		

	/**
	 * Method that causes all GPS listeners to start listening.
	 */
	private void registerGpsLocationListener()
	{
		// Runs on the GPS looper thread. On failure, a custom fragment only logs a warning;
		// otherwise a CLOSE_COPILOT_DIALOG message with a title and text pair goes to the GUI
		// handler, which passes it to the UI listener.
		boolean bSuccess = false;

		if( mCopilotGPS != null ) {
			bSuccess = mCopilotGPS.registerGpsUpdates();
		}

		if( !bSuccess )
		{
			if( m_bIsCustomFragment ) {
				ALKLog.w( LOG,  "Could not register for GPS updates." );
			}
			else {

				Message msg = new Message();
				msg.what =  CopilotMsg.CLOSE_COPILOT_DIALOG.ordinal();
				msg.obj = new String[] { "GPS Error" , "Unable to register for GPS updates" };
				myGUIUpdateHandler.sendMessage( msg );
			}
		}
	}

	private void registerGpsNMEAListener()
	{
		if( mCopilotGPS != null ) {
			mCopilotGPS.registerNMEAUpdates();
		}
	}


	/**
	 * Both unregister methods run on the GPS looper thread and start the matching
	 * NotificationHandler background request before the updates are removed.
	 */
	private void unregisterGpsNMEAListener()
	{
		if( mCopilotGPS != null ) {
			NotificationHandler.startBackground( NotificationHandler.ServiceRequestType.NMEA );
			mCopilotGPS.unregisterNMEAUpdates();
		}
	}

	private void unregisterGpsListener()
	{
		if( mCopilotGPS != null )
		{
			NotificationHandler.startBackground( NotificationHandler.ServiceRequestType.LOCATION );
			mCopilotGPS.unregisterGpsUpdates();
		}
	}	

	/**
	 * Maps the Android density class to an image bucket: 160 becomes 163, 240 becomes 245, 320
	 * becomes 326, anything under 122 becomes 122, and any other value, such as 480, passes
	 * unchanged. A device override, looked up with the computed value as second argument, may
	 * replace the result; Integer.decode accepts decimal or 0x hex text and throws on anything
	 * else.
	 */
	public int getDensityDPI()
	{
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		int iAndroidDPI	= metrics.densityDpi;

		int	iCopilotDPI	= iAndroidDPI;

		if( iAndroidDPI < IMAGE_BUCKET_SIZE_122 )
			iCopilotDPI	= IMAGE_BUCKET_SIZE_122;

		switch( iAndroidDPI )
		{
		case DisplayMetrics.DENSITY_MEDIUM:	iCopilotDPI	= IMAGE_BUCKET_SIZE_163;
		break;
		case DisplayMetrics.DENSITY_HIGH: iCopilotDPI	= IMAGE_BUCKET_SIZE_245;
		break;
		case DisplayMetrics.DENSITY_XHIGH: 	iCopilotDPI	= IMAGE_BUCKET_SIZE_326;
		break;
		}

		// A device specific override may replace the computed DPI value.
		String dpiOverride = CopilotDeviceListHandler.GetOverride("DPI", String.valueOf(iCopilotDPI));
		if (dpiOverride != null) {
			iCopilotDPI = Integer.decode(dpiOverride);
		}

		return iCopilotDPI;
	}	

	/**
	 * Non-tablet layouts get 100. Tablets compute a multiplier from the smallest view dimension
	 * and the bucketed DPI, capped at 148 for extra large screens and 133 for other sizes.
	 */
	public int determinePixelResolutionMultiplier()
	{
		int pixelRes = 100;

		if( isTabletSize() ) {
			int iDPI = getDensityDPI();

			switch( getScreenLayoutSize() ) {
			case Configuration.SCREENLAYOUT_SIZE_XLARGE:
				// For example, 1600 pixels at 326 dpi gives 160000 / (3.3 × 326) ≈ 148.7,
				// truncated to 148.
				pixelRes = calculatePixelResolutionMultiplier( iDPI, XLARGE_SCREEN_SIZE_TO_DPI_RATIO );
				if( pixelRes > 148 ) {
					pixelRes = 148;
				}
				break;
			default:
				// For example, 1200 pixels at 245 dpi gives 120000 / 661.5 ≈ 181, capped to 133.
				pixelRes = calculatePixelResolutionMultiplier( iDPI, LARGE_SCREEN_SIZE_TO_DPI_RATIO );
				if( pixelRes > 133 ) {
					pixelRes = 133;
				}
			}
		}	

		return pixelRes;

	}

	/**
	 * lowerDimension * 100 is an int, but dividing by the double product makes the division
	 * floating, truncated once by the cast. Results at or below 90 become 90: for example, 500
	 * pixels at 245 dpi with ratio 2.7 gives about 75.6, raised to 90.
	 */
	int calculatePixelResolutionMultiplier( double iDPI, double ratio )
	{
		int lowerDimension = getSmallestViewDimension();
		int ret = (int)(((lowerDimension * 100) / (ratio * iDPI)));

		if (ret <= 90) {
			ret = 90;
		}
		return ret;
	}	

	/**
	 * Decided by the static StartupParams, which setStartupParams may replace; a default instance
	 * exists from class load.
	 */
	public boolean isTabletSize()
	{
		return getStartupParams().useTabletLayout();
	}

	public static void setStartupParams( StartupParams params ) { mStartupParams = params; }

	private static StartupParams getStartupParams() { return mStartupParams; }


	/**
	 * Method to return the screen size - normal, large, etc 
	 */
	public int getScreenLayoutSize()
	{	
		Configuration resConfig = getContext().getResources().getConfiguration();
		// Masking keeps only the size bits of screenLayout, so the result compares directly with
		// SCREENLAYOUT_SIZE_XLARGE and the other size constants.
		return (resConfig.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
	}


	/**
	 * Needs mView, which loadNativeStartupLibrary creates. For a 1080 by 1920 root view the result
	 * is 1080.
	 */
	public int getSmallestViewDimension()
	{
		int iHeight = mView.getAsView().getRootView().getHeight();
		int iWidth = mView.getAsView().getRootView().getWidth();

		// Fall back to the display size if the view has not been laid out yet.
		if( iHeight == 0 || iWidth == 0 ) {
			Display d = mWindowManager.getDefaultDisplay();
			@SuppressWarnings("deprecation")
			int w = d.getWidth();
			@SuppressWarnings("deprecation")
			int h = d.getHeight();
			iWidth = w;
			iHeight = h;
		}

		if( iHeight < iWidth ) {
			return iHeight;
		}

		return iWidth;		
	}

	public boolean shouldShowPicoPopup()
	{
		return mTtsHandler.shouldShowPicoPopup();
	}

	public void startPicoInstallation()
	{
		mTtsHandler.startPicoInstallation();
	}

	CopilotLicenseMgr getLicenseMgr(){ 
		return mLicenseMgr; 
	}

	/********************************************************************
	 * Methods concerning the connection state
	 *******************************************************************/
	protected boolean registerConnectionReceiver()
	{
		if( !m_bConnReceiverRegistered )
		{
			if( mConnectionReceiver == null ) {
				mConnectionReceiver = new ConnectionReceiver();
			}
			Intent intent = getContext().registerReceiver( mConnectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION) );

			if( intent != null )
			{
				m_bConnReceiverRegistered	= true;
			}
			else
			{
				ALKLog.e( LOG, "registerConnectionReceiver failed - no sticky intent matched CONNECTIVITY_ACTION intent filter" );
			}
		}

		return	( m_bConnReceiverRegistered );
	}

	/**
	 * The receiver is dropped after unregistering, so the next registerConnectionReceiver creates
	 * a new one.
	 */
	protected void unregisterConnectionReceiver()
	{
		if( mConnectionReceiver != null )
		{
			getContext().unregisterReceiver( mConnectionReceiver );
			mConnectionReceiver = null;
			m_bConnReceiverRegistered = false;
		}
	}

	protected int getConnectedStatus()
	{
		int	iRet = NativeEnumMask.CODE_CHC_STATE_DISCONNECTED.getNativeValue();

		// Well if the connection is destroyed, then we aren't connected to anything for certain.
		if( ConnectionReceiver.networkConnectionExists( getContext() ) )
			iRet = NativeEnumMask.CODE_CHC_STATE_CONNECTED.getNativeValue();

		return iRet;
	}

	protected int getActiveConnectionType()
	{
		// TYPE_DUMMY is returned when there is no active network; otherwise the
		// ConnectivityManager type of the active network is returned.
		int	iRet = ConnectivityManager.TYPE_DUMMY;

		ConnectivityManager	connectivityManager = (ConnectivityManager) getContext().getSystemService( Context.CONNECTIVITY_SERVICE );
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		if( networkInfo != null )
			iRet = networkInfo.getType();

		return iRet;
	}

	public String getWifiSsid()
	{
		String  ssid = null;
		WifiManager	wm = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wm.getConnectionInfo();
		if( wifiInfo != null )
			ssid = wifiInfo.getSSID();

		// The first and last characters are dropped, so "home" with its quotes becomes home;
		// shorter strings and null pass through.
		if( ssid != null && ssid.length() >= 2 )
		{
			// Android returns SSID in quotes( eg "ssid")
			ssid = ssid.substring(1, ssid.length() - 1 );
		}
		return ssid;
	}		

	/*
	 * Returns whether the screen is on or dimmed
	 */
	public boolean getIsScreenOn()
	{
		PowerManager powerManager = (PowerManager)getContext().getSystemService(Context.POWER_SERVICE);

		return powerManager.isScreenOn();
	}

	public View getViewGroup() {
		return mLayout;
	}

	public View getView(){
		return ( mView == null) ? null : mView.getAsView();
	}

	public INativeView getNativeView()
	{
		return mView;
	}	

	/**
	 * getHeight and getWidth report the view's laid-out size, which is 0 before layout, while the
	 * visible variants come from INativeView.
	 */
	public int getHeight(){
		return mView.getAsView().getHeight();
	}

	public int getWidth(){
		return mView.getAsView().getWidth();
	}

	public int getVisibleHeight(){
		return mView.getVisibleHeight();
	}

	public int getVisibleWidth(){
		return mView.getVisibleWidth();
	}	

	public int getOrientation()
	{
		return mWindowManager.getDefaultDisplay().getOrientation();
	}

	/**
	 * Returns 0 before initGlobals has set the window manager.
	 */
	public int getDisplayPixelFormat()
	{
		int iRet = 0;
		if( mWindowManager != null )
		{
			iRet = mWindowManager.getDefaultDisplay().getPixelFormat();
		}
		return iRet;
	}	

	public static boolean isFinishing()
	{
		return false;
	}	

	/**
	 * OpenGL rendering gets RGB_565. Otherwise a configured test format wins when ForceColorFormat
	 * is set and TestPixelFormat is 0 or more. Failing that, a device override decides: Default
	 * means the display's own format, and any other text is parsed as an integer. With none of
	 * these the result is null.
	 */
	public Integer getViewPixelFormat()
	{
		Integer pixelFormat;
		if( shouldUseOpenGL() ) {
			pixelFormat = PixelFormat.RGB_565;
		} else {
            pixelFormat = null;
            int testFormat;
            if (AssetExtraction.getConfigValueBool("ForceColorFormat")) {
                testFormat = AssetExtraction.getConfigValueInt("TestPixelFormat");
            } else {
                testFormat = -1;
            }

			if( testFormat > -1 ) {
				pixelFormat = testFormat;
			} else {
				int format = getDisplayPixelFormat();
				
				// A device specific override may replace the display pixel format.
				String pixelFormatOverride = CopilotDeviceListHandler.GetOverride("PixelFormat",String.valueOf(format));
				if (pixelFormatOverride != null) {
					if (pixelFormatOverride.equalsIgnoreCase("Default")) {
						pixelFormat = format;
					} else {
						pixelFormat = Integer.valueOf(pixelFormatOverride);
					}	
				}
				
				
			}
			ALKLog.v( LOG, "pixel format: " + pixelFormat );
		}

		return pixelFormat;
	}

	public Handler getHandler()
	{
		return myGUIUpdateHandler;
	}

	/**
	 * Copies only latitude, longitude and bearing of the network provider's last fix into a
	 * Location with an empty provider name. With no fix, the returned Location keeps its zero
	 * defaults rather than being null.
	 */
	public Location getLastKnownLocationFromCellTowerInfo()
	{
		Location retLoc = new Location("");
		Location loc = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if( loc != null ) {
			retLoc.setLatitude(loc.getLatitude());
			retLoc.setLongitude(loc.getLongitude());
			retLoc.setBearing(loc.getBearing());
		}	
		return retLoc;
	}

	public void vibrate(int aLength) {
		mVibrator.vibrate(aLength);
	}	

	public void stopVibrate(){
		mVibrator.cancel();
	}

	/**
	 * An empty clipboard yields an empty string, never null.
	 */
	public String getClipboardText() {
		String retString = "";
		CharSequence cs = mClipboardManager.getText();
		if (cs != null) {
			retString = cs.toString();
		}
		return retString;
	}

	public String getCarrier(){
		return mTelephonyManager.getNetworkOperatorName();
	}

	public void setClipboardText(String aText) {
		mClipboardManager.setText(aText);
	}

	public enum eAlkScreenKeyboardType {
		KeyboardNone, Letters, LettersAndNumbers, Numbers, NumbersAndSpecialChars, SpecialChars, LettersAndSpecialChars, Email, Url, UNDEFINED;
		/**
		 * Maps a native index to a keyboard type by ordinal, so 2 gives LettersAndNumbers;
		 * negative or too large indexes give UNDEFINED instead of throwing.
		 */
		public static eAlkScreenKeyboardType convert (int index) {
			eAlkScreenKeyboardType ret;
			try {
				ret = eAlkScreenKeyboardType.values()[index];
			} 
			catch (ArrayIndexOutOfBoundsException e)
			{
				ret = UNDEFINED;
			}
			return ret;
		}
	} 

    /**
     * Receives the outcome of show and hide requests on the GUI handler. Only the two hidden
     * results are forwarded, telling the native app the keyboard is gone; shown results are not
     * forwarded here.
     */
    public class ResultReceiverSoftInput extends ResultReceiver {
        
        public ResultReceiverSoftInput(Handler handler) {
            super(handler);
        }
        
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            switch (resultCode) {
                case InputMethodManager.RESULT_UNCHANGED_HIDDEN:
                case InputMethodManager.RESULT_HIDDEN:
                    sendEventAppScreenKeyboardShow(false);
                    break;
                default:
                    break;
            }
        }
    }
	
	public boolean showSoftInputKeyboard(eAlkScreenKeyboardType type)
	{
		return showSoftInputKeyboard( type, eAlkReturnKeyType.ReturnKeyDefault );
	}		

	/**
	 * Acts only while the view is focused; otherwise it logs and returns false. KeyboardNone hides
	 * the keyboard. Other types first update the stored input type and return key, restarting
	 * input when either changed. If the input method is not active for the view, the show is
	 * posted as SHOW_KEYBOARD and true means queued; otherwise the showSoftInput result is
	 * returned.
	 */
	public boolean showSoftInputKeyboard(eAlkScreenKeyboardType type, eAlkReturnKeyType returnKeyType)
	{
		boolean bRet = false;

		View view = mView.getAsView();
		if ( (view != null) && (view.isFocused()) ) {
			
			if (eAlkScreenKeyboardType.KeyboardNone != type) 
			{
				boolean newInputType = changeAlkTypeToAndroidInputType(type, returnKeyType);
				if (newInputType) {
					mInputMethodManager.restartInput(view);
				}
				
				if( view.hasFocus() && !mInputMethodManager.isActive(view) ) { 
					// The input method is not active for the view yet, so show the keyboard
					// from the GUI handler instead of directly.
					Handler msgHandler = getHandler();
					Message msg = msgHandler.obtainMessage( CopilotMsg.SHOW_KEYBOARD.ordinal() );
					msgHandler.sendMessage( msg );
					bRet = true;
				} else { 
					bRet = mInputMethodManager.showSoftInput( view, 0, mResultReceiverShowInput );
				}
			} else {
				bRet = mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0, mResultReceiverShowInput);
			}
		} else
			ALKLog.v( LOG, "showSoftInputKeyboard - No view. Ignoring." );

		return bRet;
	}

	/**
	 * Translates the native keyboard and return key types into an Android input type and editor
	 * flags and stores them, returning true only when either differs from the stored pair.
	 * Letters, Email and the other unlisted types use TYPE_TEXT_VARIATION_FILTER; every return key
	 * value keeps IME_FLAG_NO_EXTRACT_UI. For example, the first call with Letters and
	 * ReturnKeyDefault changes the input type from 0 and returns true.
	 */
	private boolean changeAlkTypeToAndroidInputType(eAlkScreenKeyboardType type, eAlkReturnKeyType returnKeyType)
	{
		int nAndroidInputType = InputType.TYPE_TEXT_VARIATION_FILTER;
		switch(type) {
		case Numbers:
			nAndroidInputType = InputType.TYPE_CLASS_PHONE;
			break;
		case NumbersAndSpecialChars:
			nAndroidInputType = InputType.TYPE_CLASS_NUMBER | 
								InputType.TYPE_NUMBER_FLAG_DECIMAL;
			break;
		case Url:
			nAndroidInputType = InputType.TYPE_TEXT_VARIATION_URI;
			break;
		default:
			break;
		}
		
		int nAndroidReturnKeyType = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
		switch( returnKeyType) {
		case ReturnKeyGo:
		case ReturnKeyRoute:
			nAndroidReturnKeyType |= EditorInfo.IME_ACTION_GO;
			break;
		case ReturnKeyNewLine:
			nAndroidReturnKeyType |= EditorInfo.IME_ACTION_UNSPECIFIED;
			break;
		case ReturnKeyNext:
			nAndroidReturnKeyType |= EditorInfo.IME_ACTION_NEXT;
			break;
		case ReturnKeySearch:
			nAndroidReturnKeyType |= EditorInfo.IME_ACTION_SEARCH;
			break;
		case ReturnKeySend:
			nAndroidReturnKeyType |= EditorInfo.IME_ACTION_SEND;
			break;
		case ReturnKeyDefault:
			/*FALLTHROUGH*/
		default:
			nAndroidReturnKeyType |= EditorInfo.IME_ACTION_DONE;
		}
		
		boolean bNeedRestartInput = (mAndroidInputType != nAndroidInputType || mReturnKeyType != nAndroidReturnKeyType);
		if (bNeedRestartInput) {
			mAndroidInputType = nAndroidInputType;
			mReturnKeyType = nAndroidReturnKeyType;
		}
		return bNeedRestartInput;
	}
	
	public int getCurrentInputType() {
		return mAndroidInputType;
	}

	public int getCurrentReturnKeyType() {
		return mReturnKeyType;
	}
	
	public void sendEventAppScreenKeyboardShow(boolean bShow) 
	{
		NativeApp nativeApp = NativeApp.getNativeApp();
		if (nativeApp != null)
		{
			// The keyboard position ordinal goes in bits 16 and up, and the shown value in the low
			// bits. Bottom and shown gives 1 << 16 plus 0xE1, which is 65761; hidden gives 65536.
			long lParam = eAlkScreenKeyboardPosition.SCR_KB_BOTTOM.ordinal() << 16;
			if(bShow)
				lParam += 0xE1;
			else
				lParam += 0;
			nativeApp.sendEvent(NativeEnumMask.EVENT_SCREEN_KEYBOARD_SHOW.getNativeValue(),  lParam, 0, 0, 0, 0);
		}
	}

	/**
	 * True only when the ALK_doBackgroundStart meta-data flag is set; a missing meta-data bundle
	 * or a failed lookup gives false.
	 */
	public boolean shouldDoBackgroundStart()
	{
		boolean ret = false;
		try {
			ApplicationInfo ai = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
			boolean bShouldDoBackgroundStart = ai.metaData != null && ai.metaData.getBoolean("ALK_doBackgroundStart");
			if(bShouldDoBackgroundStart) {
				return bShouldDoBackgroundStart;
			} 
			ret = false;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}	
		return ret;
	}
	
	/**
	 * Decided once and cached. On a device with OpenGL ES 2.0, the manifest flag ALK_useOpenGL
	 * must be set and the platform must be Ice Cream Sandwich or later, unless a device override
	 * says true or false. Marker files in the storage root then override every earlier result,
	 * even on devices without ES 2.0, and the disable file wins over the enable file. The markers
	 * are skipped while StorageManager has no root directory.
	 */
	public boolean shouldUseOpenGL()
	{
		boolean bShouldUseOpenGL;
		if(m_bDeviceOpenGLStatusQueried) { 
			bShouldUseOpenGL = m_bShouldUseOpenGL;
		} else {
			if( doesDeviceSupportOpenGLES20() ) {
				try {
					ApplicationInfo ai = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
					m_bShouldUseOpenGL = ai.metaData != null && ai.metaData.getBoolean( "ALK_useOpenGL" );
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

				boolean bVerIceCreamOrLater;
				if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ) {
					bVerIceCreamOrLater = true;
				} else {
					bVerIceCreamOrLater = false;
				}
				m_bShouldUseOpenGL = m_bShouldUseOpenGL && bVerIceCreamOrLater;

				Boolean bOpenGLOverride = getDeviceOpenGLOverride();
				if( bOpenGLOverride != null ) {
					m_bShouldUseOpenGL = bOpenGLOverride;
				}
			}

			// Marker files in the storage root force OpenGL off or on.
			if (StorageManager.getInstance() != null && StorageManager.getInstance().getRootDir() != null) {
				File disableFile = new File(StorageManager.getInstance().getRootDir(), "/.disable_open_gl");
				File enableFile = new File(StorageManager.getInstance().getRootDir(), "/.use_open_gl");

				if (disableFile.exists()) {
					m_bShouldUseOpenGL = false;
				} else if (enableFile.exists()) {
					m_bShouldUseOpenGL = true;
				} 
			}


			m_bDeviceOpenGLStatusQueried = true;
			bShouldUseOpenGL = m_bShouldUseOpenGL;
		}

		return bShouldUseOpenGL;
	}	

	/**
	 * Returns whether a native app existed to receive the call; enterForeground follows the same
	 * rule.
	 */
	public boolean enterBackground()
	{
		NativeApp nativeApp = NativeApp.getNativeApp();
		if( nativeApp != null ) {
			nativeApp.appEnterBackground();
			return true;
		}
		else {
			return false;
		}
	}	

	public boolean enterForeground()
	{
		NativeApp nativeApp = NativeApp.getNativeApp();
		if( nativeApp != null ) {
			nativeApp.appEnterForeground();
			return true;
		}
		else {
			return false;
		}
	}	

	public void onPause()
	{
		NativeApp nativeApp = NativeApp.getNativeApp();
		if( nativeApp != null ) {
			nativeApp.appResignActive();
		}
	}

	public void onResume()
	{
		NativeApp nativeApp = NativeApp.getNativeApp();
		if( nativeApp != null ) {
			nativeApp.appBecomeActive();
		}
	}		

	/**
	 * Static wrappers over native configuration accessors keyed by section and value name. They
	 * need the native library loaded, or the JVM throws UnsatisfiedLinkError.
	 */
	public static void configSetIntVal( String sSectionName, String sValueName, int iValue )
	{
		ConfigSetIntVal( sSectionName, sValueName, iValue );
	}

	public static int configGetIntVal( String sSectionName, String sValueName )
	{
		return ConfigGetIntVal( sSectionName, sValueName );
	}

	public static void configSetBoolVal( String sSectionName, String sValueName, boolean bValue )
	{
		ConfigSetBoolVal( sSectionName, sValueName, bValue );
	}

	public static boolean configGetBoolVal( String sSectionName, String sValueName )
	{
		return ConfigGetBoolVal( sSectionName, sValueName );
	}

	public static void configSetStringVal( String sSectionName, String sValueName, String sValue )
	{
		ConfigSetStringVal( sSectionName, sValueName, sValue );
	}

	public static String configGetStringVal( String sSectionName, String sValueName )
	{
		return ConfigGetStringVal( sSectionName, sValueName );
	}

	/**
	 * Runs on the constructing thread. A failed library load posts CLOSE_COPILOT_DIALOG without an
	 * object, which the GUI handler shows as the generic startup error; success hands asset
	 * extraction and native init to the background task.
	 */
	private void startup()
	{
		//Perform startup of CoPilot
		initialize();

		RelativeLayout.LayoutParams params = 
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0,0,0,0);	    		
		mLayout.setLayoutParams(params);

		if( !loadNativeStartupLibrary() )
		{
			Message.obtain( getHandler(), CopilotMsg.CLOSE_COPILOT_DIALOG.ordinal() ).sendToTarget();
		}
		else
		{
			CopilotStartupTask startupTask = new CopilotStartupTask();
			startupTask.execute();
		}
	}
	
	/**
	 * Setting the active flag first means a listener that registers another listener from its
	 * callback gets that listener called at once, instead of having it added to the list being
	 * iterated.
	 */
	private void onCPStartup()
	{
		m_bIsActive = true;
		// A command that arrived before the start is sent now.
		sendALKFormattedCommand();
		// Registered once the engine runs, so that it takes the current battery state too.
		PowerLevelManager.getPowerLevelManager(getContext());
		
		if( m_cpStartupListeners != null ) {
			for( cpStartupCBListener l : m_cpStartupListeners ) {
				l.onNativeCPStartup();
			}		
		}
	}

	private class CopilotStartupTask extends AsyncTask<Void, String, Boolean>
	{

		/**
		 * Runs on the main thread. A start whose background part failed has shown its error, so no
		 * view is attached and no listener runs.
		 */
		@Override
		protected void onPostExecute(Boolean aBoolean) {
			if( !aBoolean )
				return;
			// mView was created by loadNativeStartupLibrary before the task started.
			mLayout.addView( mView.getAsView() );
			m_bAppTerminating = false;
			onCPStartup();
			// Posted once the startup listeners have shown the view, so that it can have focus.
			Message.obtain( getHandler(), CopilotMsg.INITIALIZE_COPILOT_APP.ordinal() ).sendToTarget();
		}

		@Override
		protected void onProgressUpdate(String... values) {}

		@Override
		protected Boolean doInBackground(Void... voids) {
			boolean bRet = false;

			// Assets are extracted before native init.
			if( extractAssets() )
			{
				//Finish setting up by calling methods in the native library
				NativeApp nativeApp = NativeApp.getNativeApp( true );

				if( nativeApp != null ) {
					nativeApp.initCopilot();
					bRet = true;
				}
			}	 

			return bRet;
		}

	}

	private static native void ConfigSetIntVal( String sSectionName, String sValueName, int iValue );

	private static native int ConfigGetIntVal( String sSectionName, String sValueName );

	private static native void ConfigSetBoolVal( String sSectionName, String sValueName, boolean bValue );

	private static native boolean ConfigGetBoolVal( String sSectionName, String sValueName );

	private static native void ConfigSetStringVal( String sSectionName, String sValueName, String sValue );

	private static native String ConfigGetStringVal( String sSectionName, String sValueName );

	/**
	 * Message codes for the GUI handler, sent as ordinal values in Message.what; toEnum maps
	 * unknown codes to UNDEFINED_MSG, which the handler ignores.
	 */
	enum CopilotMsg {
		INITIALIZE_COPILOT_APP,
		CLOSE_COPILOT_DIALOG,
		UPDATE_DIALOG,
		INITIALIZE_VIEW,
		SHOW_TOAST_MESSAGE,
		NATIVE_APP_QUITTING,
		SHOW_KEYBOARD,
		UNDEFINED_MSG;

		public static CopilotMsg toEnum (int inValue) {
			for (CopilotMsg x : CopilotMsg.values()) {
				if (x.ordinal() == inValue)
					return x;
			}
			return UNDEFINED_MSG;
		}
	}

	/**
	 * Request codes for the GPS looper handler, sent by ordinal in the same way as CopilotMsg.
	 */
	enum GPSEventMsg {
		REGISTER_GPS_UPDATES,
		UNREGISTER_GPS_UPDATES,
		REGISTER_GPS_NMEA_UPDATES,
		UNREGISTER_GPS_NMEA_UPDATES,
		UNDEFINED_MSG;

		public static GPSEventMsg toEnum (int inValue) {
			for (GPSEventMsg x : GPSEventMsg.values()) {
				if (x.ordinal() == inValue)
					return x;
			}
			return UNDEFINED_MSG;
		}
	}	

	/**
	 * sendEventAppScreenKeyboardShow shifts the ordinal of SCR_KB_BOTTOM, which is 1, into its
	 * event parameter, so the declaration order fixes the values sent.
	 */
	enum eAlkScreenKeyboardPosition
	{
		SCR_KB_NONE, SCR_KB_BOTTOM, SCR_KB_TOP, SCR_KB_LEFT, SCR_KB_RIGHT
	}

	enum eAlkReturnKeyType {
		ReturnKeyDefault, ReturnKeyGo, ReturnKeyNewLine, ReturnKeyNext, ReturnKeyRoute, ReturnKeySearch, ReturnKeySend;

		/**
		 * Out-of-range indexes such as 7 or -1 fall back to ReturnKeyDefault.
		 */
		public static eAlkReturnKeyType convert (int index) {
			eAlkReturnKeyType ret;
			try {
				ret = eAlkReturnKeyType.values()[index];
			} 
			catch (ArrayIndexOutOfBoundsException e)
			{
				ret = ReturnKeyDefault;
			}
			return ret;
		}
	} 	

	private boolean doesDeviceSupportOpenGLES20()
	{
		ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
		// reqGlEsVersion holds the major version in the upper 16 bits, so 0x20000 means OpenGL ES
		// 2.0 and higher versions compare greater.
		return configurationInfo.reqGlEsVersion >= 0x20000;
	}	

	/**
	 * Looks up a UseOpenGL device override, passing the display pixel format as second argument.
	 * Only true or false, in any letter case, yield a value; any other text or no override gives
	 * null.
	 */
	private Boolean getDeviceOpenGLOverride() 
	{
	    Boolean bOpenGLOverride = null;
        String useOpenGLOverride = CopilotDeviceListHandler.GetOverride("UseOpenGL", String.valueOf(getDisplayPixelFormat()));
        if (useOpenGLOverride != null) {
            if (useOpenGLOverride.equalsIgnoreCase("false")) {
                bOpenGLOverride = Boolean.valueOf(false);
            } else if (useOpenGLOverride.equalsIgnoreCase("true")) {
                bOpenGLOverride = Boolean.valueOf(true);
            }   
        }

		return bOpenGLOverride;
	}

	/**
	 * Static, so it can run from the background task. On IOException it reports the message
	 * through the UI listener, if one is registered, and returns false so native init is skipped.
	 */
	private static boolean extractAssets()
	{
		ALKLog.v( "CopilotStartupThread", "CopilotStartupThread::prepareForNativeStartupLibLoading - Setting up for lib loading..."); 
		boolean bRet = true;
		try {
			AssetExtraction.extractAssets( getContext() );
			AssetExtraction.extractNomediaFile( getContext() );
		} catch (IOException ex) {
			bRet = false;
			ALKLog.e("AssetExtraction", "IOException extracting files", ex);

			IUIMessageListener uiInterface = getUiMessageInterface();
			if( uiInterface != null ){
				uiInterface.onAssetExtractionError(ALKResource.getResourceText("ALK_AnErrorHasOccured") + " " + ex.getMessage());
			}
		}
		return bRet;
	}

	/**
	 * Creates the native app, loads the copilot library and passes the JVM and fragment to it; the
	 * view is built only when both succeed. The first shouldUseOpenGL call here fixes the cached
	 * rendering choice between NativeGLView and NativeCPUView, and the input listener wraps that
	 * view.
	 */
	private boolean loadNativeStartupLibrary() 
	{
		boolean bRet = false;
		ALKLog.v( "CopilotStartupThread", "CopilotStartupThread::loadNativeStartupLibrary - Loading native startup library..."); 
		NativeApp nativeApp = NativeApp.createNativeApp( this );
		if( nativeApp != null ) {
			bRet = nativeApp.loadNativeStartupLibrary("copilot");
			if( bRet ){
				bRet = setJVMandFragmentToNativeApp();
			}
			if( bRet ){ 
				if( shouldUseOpenGL() ) {
					mView = new NativeGLView( this );
				}
				else {
					mView = new NativeCPUView( this );
				}	
				mInputListener = new InputListener( mView );				
			}	
		}
		return bRet;
	}

	private void startGPSLooperThread()
	{
		m_GpsLooperThread = new GPSLooperThread();
		m_GpsLooperThread.start();
	}
	
	// Looper thread that handles GPS registration requests.
	private class GPSLooperThread extends Thread
	{
		/**
		 * Looper.prepare must come before the Handler is created so the handler binds to this
		 * thread's looper; loop then blocks until cleanupForExit quits it.
		 */
		public void run()
		{
			Looper.prepare();

			m_GPSEventHandler	= new Handler()
			{
				public void handleMessage( Message msg )
				{
					switch( GPSEventMsg.toEnum( msg.what ) )
					{
					case REGISTER_GPS_UPDATES:
						registerGpsLocationListener();
						break;
					case UNREGISTER_GPS_UPDATES:
						unregisterGpsListener();
						break;
					case REGISTER_GPS_NMEA_UPDATES:
						registerGpsNMEAListener();
						break;
					case UNREGISTER_GPS_NMEA_UPDATES:
						unregisterGpsNMEAListener();
						break;
					default:
						break;
					}
				}
			};
			Looper.loop();
		}
	}
}
