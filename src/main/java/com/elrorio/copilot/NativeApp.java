/*
 * Connects a native navigation engine to Android. createNativeApp builds the single static
 * instance, loadNativeStartupLibrary loads the shared library, and initCopilot hands the native
 * init the display size, view size, storage paths, SDK level and pixel format. Once initCalled is
 * set, getNativeApp() returns the instance, and the billing provider is registered with it as
 * client; teardownNativeApp calls exitApp and clears the static reference. Most other methods are
 * callbacks the native side uses for audio, contacts, GPS, screen, connectivity, Facebook,
 * licensing and purchases, mostly forwarding to the static CopilotApplication or to helper
 * managers. Errors for the user travel as a two-element title/message array posted to the
 * application's handler.
 */
package com.elrorio.copilot;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.Display;
import android.view.Surface;

import com.elrorio.copilot.contacts.ContactsAccessor;
import com.elrorio.log.ALKLog;
import com.elrorio.copilot.tts.TTSHandler;
import com.elrorio.copilot.util.GpsSatelliteInfo;
import com.elrorio.copilot.util.NativeEnumMask;
import com.elrorio.copilot.util.ScreenManager;
import com.elrorio.copilot.util.StorageManager;
import com.elrorio.copilot.util.TimeZoneInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The Java side of the native engine: the app loads and starts the engine through it, and the engine
 * calls back into it for device services. getNativeApp() gives the instance only once initCopilot
 * has run.
 */
public class NativeApp implements IBillingClientInterface
{
	private static final String JNI = "Copilot JNI";
	/**
	 * Set by the constructor and kept static so the static helpers and every instance method reach
	 * the same application object.
	 */
	private static CopilotApplication activity = null;
	/**
	 * The single instance: null until createNativeApp succeeds, and null again after
	 * teardownNativeApp.
	 */
	private static NativeApp mNativeApp = null;
	private final String m_MarketURL = "market://details?id=";
	/**
	 * Set by loadNativeStartupLibrary and cleared again when the native init throws
	 * UnsatisfiedLinkError.
	 */
	private boolean isLoaded = false;
	/**
	 * True only between a successful initCopilot and teardownNativeApp; getNativeApp() hides the
	 * instance while it is false.
	 */
	private boolean initCalled = false;
	/**
	 * Title at index 0 and message at index 1; createErrorMessage replaces the whole array, so an
	 * array already posted to the handler keeps its own contents.
	 */
	private CharSequence[] errorMessages = null;
	public boolean donePlaying = false;

	CopilotFacebookMgr cpFacebookMgr; 
	CopilotLicenseMgr cpLicenseMgr;

	/**
	 * Static so a provider can be set before the instance exists; initCopilot registers this
	 * instance with it later.
	 */
	private static IBillingProviderInterface mBillingProvider = null;
	/**
	 * Created on the first playSound and reused for every later sound.
	 */
	private AlkMediaPlayer mMediaPlayer = null;

	private final ContactsAccessor mContactsAccessor = ContactsAccessor.getInstance();

	/**
	 * Ids the native side passes to showAndroidSettings.
	 */
	public static class eAndroidSettings
	{
		public final static int WIFI = 0;
		public final static int LOCATION = 1;
	};

	/**
	 * Creates the one NativeApp for the application, or returns the one that exists.
	 */
	public static NativeApp createNativeApp( CopilotApplication activity )
	{
		// Only the first call constructs; later calls log an error and hand back the existing
		// instance.
		if ( mNativeApp == null )
		{
			try
			{
				// If the constructor throws UnsatisfiedLinkError, mNativeApp stays null and null
				// is returned, so a later call tries again.
				mNativeApp = new NativeApp(activity);
			} catch (UnsatisfiedLinkError ex)
			{
				ALKLog.e(JNI, "UnsatisfiedLinkError newing NativeApp:", ex);
			}
		}
		else
			ALKLog.e(JNI, "attempted to create another native app");
		return mNativeApp;
	}

	/**
	 * Loads the engine's library. A library that cannot be loaded leaves an error message for the
	 * start-up dialog.
	 */
	public boolean loadNativeStartupLibrary( String libName )
	{
		// Once a load has succeeded, later calls return true without loading again, whatever
		// libName they pass.
		if ( isLoaded )
			return true;
		try
		{
			ALKLog.d(JNI, "Trying to load " + libName );
			System.loadLibrary( libName );
			ALKLog.d(JNI, "Success loading " + libName );
			isLoaded = true;
		}
		catch (UnsatisfiedLinkError ule)
		{
			ALKLog.e(JNI, "WARNING: Could not load " + libName, ule);
			// On either failure isLoaded stays false, the method returns false, and errorMessages
			// holds the title and text for the start-up dialog.
			createErrorMessage( "Invalid Library", context().getText( R.string.InvalidLibraryDesc ));
		}
		catch ( SecurityException se)
		{
			ALKLog.e(JNI, "WARNING: Could not load " + libName, se);
			createErrorMessage( "Security Exception", context().getText( R.string.SecurityExceptionDesc));
		}
		return isLoaded;
	}

	public void createErrorMessage(CharSequence Title, CharSequence Message)
	{
		errorMessages = new CharSequence[2];
		errorMessages[0] = Title;
		errorMessages[1] = Message;		
	}

	public static NativeApp getNativeApp()
	{
		// Returns null both before createNativeApp and in the window between creation and
		// initCopilot.
		return mNativeApp != null && mNativeApp.isInitCalled() ? mNativeApp : null;
	}

	/**
	 * @param evenBeforeInit true to get the instance also while initCopilot has not yet run
	 */
	public static NativeApp getNativeApp( boolean evenBeforeInit )
	{
		return evenBeforeInit ? mNativeApp : getNativeApp();
	}

	public boolean isLibraryLoaded()
	{
		return isLoaded;
	}

	public boolean isInitCalled()
	{
		return initCalled;
	}

	private native long init( Object AlkView, int viewWidth, int viewHeight, int deviceWidth, int deviceHeight, String rootDir, String bmWritePath, int androidVersion, int pixelFormat );    
	public native int exitApp();
	public native void silence(boolean silent);
	public native int sendEvent(long gesture, long power, long x, long y, long vx, long vy);
	public native void updateGpsSatelliteInfo(GpsSatelliteInfo[] satelliteInfo);
	public native void forceRedraw();
	public native boolean  SetSurface( Surface s, int top, int left, int bottom, int right );
	public native void activateScreen();
	public native void deactivateScreen();
	public native void lowMem();
	public native void setCompassHeading( double heading );
	public native void sizeChanged( int w, int h, int ww, int wh, int flags);
	public native void  updateLocation( double latitude, double longitude, double altitude, float speed, float bearing, float accuracy, long time, int sats );
	public native void  DestroySurface();
    public native void  setPowerLevel(int percent);
    public native void  addPendingTransaction( String transactionID, String transactionReceipt );
    public native void  restoreComplete( String[] PurchaseNames );
    public native void	pumpNmeaData( String nmeaData );
    public native void	shutdownCopilot();
    public native void	sendALKStringCommand( int eventCode, String command );
    public native void	appEnterBackground();
    public native void	appEnterForeground();
    public native void	appResignActive();
    public native void	appBecomeActive();
    public native boolean	isActivityVisible();
    public native boolean	getIgnoreBackNavSetting();
    public native void	setIgnoreBackNavSetting( boolean ignore );
    public native boolean	isDownloading();
    public native String	keyboardActivityString( int activity, int param1, int param2 );
    public native int	keyboardActivityInt( int activity, int param1, int param2 );
    public native void	processBillingFeatures( List<BillingFeature> features );

	/**
	 * Starts the engine: hands it the view, the screen and the storage paths. Afterwards
	 * getNativeApp() returns this instance.
	 */
	public void initCopilot()
	{
		try
		{
			// Two size pairs go to init: the whole display from the window manager and the drawing
			// view from the application.
			Display d = activity.mWindowManager.getDefaultDisplay();
			int deviceWidth = d.getWidth();
			int deviceHeight = d.getHeight();

			int viewWidth = getViewWidth();
			int viewHeight = getViewHeight();
			String rootDir = getFilesDir();
			// rootDir is the app's internal files directory, while bmWritePath is the root that
			// StorageManager reports.
			String bmWritePath = StorageManager.getInstance().getRootDir().getAbsolutePath();
			Integer iPixelFormat = activity.getViewPixelFormat();
			int pixelFormat;
			// getViewPixelFormat can return null, in which case the fixed default is used.
			if( iPixelFormat == null )
				pixelFormat = 4; // default to RGB_565
			else
				pixelFormat = iPixelFormat;
			ALKLog.v(JNI, "Calling init with " + viewWidth + "," + viewHeight + " " + deviceWidth + "," + deviceHeight);
			init(activity.getNativeView(), viewWidth,viewHeight, deviceWidth,deviceHeight, rootDir, bmWritePath, android.os.Build.VERSION.SDK_INT, pixelFormat );
			// Set only after init returns; if init throws, it stays false and getNativeApp() keeps
			// returning null.
			initCalled = true;
			// Covers a provider set before init; setBillingInterface covers one set afterwards.
			if ( mBillingProvider != null )
				mBillingProvider.registerClient(this);
			ALKLog.v(JNI,"Init call finished");
		}
		catch (UnsatisfiedLinkError exp)
		{
			ALKLog.e(JNI,"Exception calling init", exp);
			// A library that loaded but whose init cannot be linked counts as not loaded, and the
			// error is posted as CLOSE_COPILOT_DIALOG carrying the two-element array.
			isLoaded = false;
			createErrorMessage("Invalid Library", "Copilot's code cannot be loaded by the system.");
			Message message = new Message();
			message.what = CopilotApplication.CopilotMsg.CLOSE_COPILOT_DIALOG.ordinal();
			message.obj = errorMessages;
			activity.getHandler().sendMessage(message);
		}
	}

	/**
	 * Ends the engine after shutdownCopilot and drops this instance.
	 */
	public void teardownNativeApp()
	{
		// exitApp is called only when init ran, so the engine is not asked to exit before it
		// started.
		if ( initCalled )
			exitApp();
		initCalled = false;
		// After this, createNativeApp builds a fresh instance instead of logging a duplicate.
		mNativeApp = null;
	}

	/**
	 * The store the engine buys through. Its client is this NativeApp once the engine runs.
	 */
	public static void setBillingInterface( IBillingProviderInterface provider )
	{
		mBillingProvider = provider;
		// Before init this is null, and initCopilot does the registering instead, so either order
		// of the two calls ends with one registration.
		NativeApp nativeApp = getNativeApp();
		if ( provider != null && nativeApp != null )
			provider.registerClient(nativeApp);
	}

	private static Context context()
	{
		return CopilotApplication.getContext();
	}

	/**
	 * Activities are started from the service's context, so each gets a task of its own.
	 */
	private static void startActivity( Intent intent )
	{
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context().startActivity(intent);
	}

	public void exitAndroidApp()
	{
		activity.requestRestart();
	}

	public void setVolume(int n)
	{
		AlkAudioManager.getSelf().setVolume(n);
	}

	public int getVolume()
	{
		return AlkAudioManager.getSelf().getVolume();
	}

	public int getMaxVolume()
	{
		return AlkAudioManager.getSelf().getMaxVolume();
	}

	public Location getLastKnownLocationFromCellTowerInfo()
	{
		return activity.getLastKnownLocationFromCellTowerInfo();
	}

	public void vibrate(int length)
	{
		activity.vibrate(length);
	}

	public void stopVibrate()
	{
		activity.stopVibrate();
	}

	public void callPhoneNumber(String number)
	{
		// Uri.fromParts keeps the number as the opaque part of a tel: URI; ACTION_CALL places the
		// call without showing the dialer first.
		Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
		startActivity(phoneIntent);
	}

	public void sendEmail( String to, String body, String subject )
	{
		ALKLog.w(JNI, "Sending an Email");
		final Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("text/html");
		email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});					
		email.putExtra(Intent.EXTRA_SUBJECT, subject);
		// The body is parsed as HTML, so the text extra carries styled text rather than the raw
		// markup.
		email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
		startActivity(email);			

	}

	public boolean hasTelephony() {
		TelephonyManager tm  = (TelephonyManager)context().getSystemService(Context.TELEPHONY_SERVICE);

		// Any phone type other than NONE counts as telephony.
		return tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;

	}


	public void messageScreen( String message, String title, boolean bExit )
	{
		Handler guiHandler = activity.getHandler();
		createErrorMessage( title, message);
		// bExit true leaves bContinueAfterMessageBox false, so the application stops after the
		// user closes the box.
		activity.bContinueAfterMessageBox = !bExit;
		Message guiMessage = new Message();
		guiMessage.what = CopilotApplication.CopilotMsg.CLOSE_COPILOT_DIALOG.ordinal();
		guiMessage.obj = errorMessages;
		guiHandler.sendMessage(guiMessage);			
	}

	public void showToastMessage( String message )
	{
		// The message is pulled from the pool and sent to the application's handler, so the toast
		// is shown on that handler's thread.
		Message.obtain(activity.getHandler(), CopilotApplication.CopilotMsg.SHOW_TOAST_MESSAGE.ordinal(), message).sendToTarget();
	}

	public ContactsAccessor[] getContactsWithAddress(String searchString) 
	{
		return mContactsAccessor.getContactsWithAddress( activity.getActivity(), searchString );
	}

	public ContactsAccessor[] getContactsWithMobileNum(String searchString) 
	{
		return mContactsAccessor.getContactsWithMobileNum( activity.getActivity(), searchString );
	}


	public int getAddressTypes(int id)
	{
		return mContactsAccessor.getAddressTypes(activity.getActivity(), id);
	}

	public String[] getAddresses(int id, int addressTypes)
	{
		return mContactsAccessor.getAddresses(activity.getActivity(), id, addressTypes);
	}

	public String getLocalDateString(long unixTime)
	{
		String retStr;

		// unixTime is in seconds; for example 86400 becomes 86,400,000 ms, one day after the
		// epoch, formatted in the default locale and time zone.
		Date inputDate = new Date(unixTime * 1000);						//convert from seconds to ms
		{
			retStr = DateFormat.getDateInstance().format(inputDate);

		}

		return retStr;
	}

	public TimeZoneInfo getTimeZoneInformation()
	{
		TimeZoneInfo tzInfo;
		Date dateNow = new Date();
		// Built from the current moment, so the offsets reflect whatever daylight-saving rule
		// applies now.
		tzInfo = new TimeZoneInfo(dateNow);

		return tzInfo;
	}

	public String getMobileNumber(int id)
	{
		return mContactsAccessor.getMobileNumber(activity.getActivity(), id);
	}

	public int canHandleAddresses()
	{
		return mContactsAccessor.canHandleAddresses(activity.getActivity());
	}

	public String getClipboardText()
	{
		return activity.getClipboardText();
	}

	public void setClipboardText(String aText)
	{
		activity.setClipboardText(aText);
	}

	public String getIMEI()
	{
		String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID); 
		return id;
	}


	public String getCarrier() {
		return activity.getCarrier();
	}

	public String getPixelFormat() {
		// The display's pixel-format constant is returned as its decimal string.
		int iPixelFormat = activity.mWindowManager.getDefaultDisplay().getPixelFormat();
		return String.valueOf(iPixelFormat);
	}


    @SuppressWarnings("unchecked")
	public String[] getImageList()
    {
        ArrayList<String> pictureList = new ArrayList<String>();
    	Uri[] uris = new Uri[2];
    	uris[0] = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    	// Two image stores are searched: the external volume and the volume named "phoneStorage".
    	uris[1] = android.provider.MediaStore.Images.Media.getContentUri("phoneStorage");

		// Column 0 is the file path and column 1 the latitude, matching the getString indexes
		// below.
		String[] projection = new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.LATITUDE};
		String selection = MediaStore.Images.Media.MIME_TYPE + "=?";
		String[] selectionArgs = new String[] {"image/jpeg" };

		for (Uri uri : uris)
		{
		    @SuppressWarnings("deprecation")
			Cursor c =  context().getContentResolver().query( uri, projection, selection, selectionArgs, null);
		    if( c != null && c.moveToFirst() ) {

		        do {
		            String name = c.getString(0);
		            String lat = c.getString(1);
		            // Only JPEGs with a latitude are kept, so images without location data are
		            // skipped.
		            if ( lat != null )
		            {
		            	pictureList.add(name);
		            }
		        } while (c.moveToNext());
		    }
		    // The cursor is closed even when it held no rows.
		    if( c != null )
		        c.close();
		}

    	// With no matching images the result is an empty array, not null.
    	return pictureList.toArray( new String[pictureList.size()]);
    }

	public void playSound(String filename, long seekPos, long count, boolean async)
	{
		if ( mMediaPlayer == null )
			mMediaPlayer = new AlkMediaPlayer();
		mMediaPlayer.playSound(filename, seekPos, count, async);
	}

	public void stopSound()
	{
		if ( mMediaPlayer != null )
			mMediaPlayer.stopSound();
	}

	/**
	 * Called when playback ends to undo the muting applied for the app's own sounds.
	 */
	public void OnPlaySoundComplete()
	{
		AlkAudioManager.getSelf().unMuteAudioForCopilotPlayback();
	}

	public String getAPKVersion()
	{
		try
		{
			return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// An empty string stands for an unknown version.
			return "";
		}
	}

	public int getScreenRotation() {
		return activity.mWindowManager.getDefaultDisplay().getOrientation();
	}

	public int setScreenOrientation(int requestedOrientation, boolean waitForUpdate) {
		// Returns the orientation ScreenManager reports, which can differ from the one requested;
		// both are logged.
		int orientation = ScreenManager.setOrientation(requestedOrientation, waitForUpdate);
		ALKLog.v(JNI, "setScreenOrientation was passed "+requestedOrientation+", is now "+orientation+", waiting for update: "+waitForUpdate);
		return orientation;
	}

	private NativeApp( CopilotApplication activity ) throws UnsatisfiedLinkError
	{
		// Replaces the static reference, so static helpers use this application from now on.
		NativeApp.activity = activity;

		cpFacebookMgr = new CopilotFacebookMgr();
		cpLicenseMgr = activity.getLicenseMgr();
	}

	public int getViewHeight()
	{
		return activity.getHeight();
	}

	public int getViewWidth()
	{
		return activity.getWidth();
	}

	public int getSmallestViewDimension()
	{
		return activity.getSmallestViewDimension();
	}

	public String getFilesDir()
	{
		return context().getFilesDir().toString();
	}

	public String getBuildModel()
	{
		String currentVersion = "";
		// Only the Archos5 model gets a suffix: "_" plus the firmware version from system
		// settings; every other model is returned as Build.MODEL.
		if ( Build.MODEL.contentEquals("Archos5") )
		{
			currentVersion = "_" + Settings.System.getString(context().getContentResolver(), "archos.firmware_version");
		}

		String buildModel = Build.MODEL.concat(currentVersion);

		ALKLog.w(JNI, "Build Model: " + buildModel);

		return buildModel;
	}

	public String getDeviceName()
	{
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public String getPackageName()
	{
		return context().getPackageName();
	}

	public String getLocaleString()
	{
		String locale;

		Locale l = Locale.getDefault();
		String country = l.getCountry();
		// Only the US and UK/GB country codes map to a value; any other country, for example "CA",
		// gives an empty string.
		if ( country.equals("US"))
			locale = "enus";
		else if ( country.equals("UK") || country.equals("GB"))
			locale = "engb";
		else
			locale = "";
		return locale;
	}

	public boolean isWifiConnected()
	{
		// True only when the active connection is Wi-Fi; mobile or other types give false.
		return activity.getActiveConnectionType() == ConnectivityManager.TYPE_WIFI;
	}

	public void showAndroidSettings( int id )
	{
		// Ids other than WIFI and LOCATION do nothing.
		switch (id)
		{
			case eAndroidSettings.WIFI:
				startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
				break;
			case eAndroidSettings.LOCATION:	
				startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				break;

		}

	}

	// ask the activity to try to open a browser at the passed in URL
	public void openInBrowser( String URL )
	{
		Uri uri = Uri.parse(URL);
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
        try {
                // Goes through the static helper, which adds FLAG_ACTIVITY_NEW_TASK; a device with
                // no handler for the URI only gets a log line.
                startActivity(i);
        }
        catch (ActivityNotFoundException anfe)
        {
                ALKLog.w(JNI, "Cannot start browser for: " + URL);                
        }
	}


	// Ask the market to let us write a review of Copilot
	public void OpenWriteReview()
	{
		final String packageName = context().getPackageName();
		final String applicationURL = "market://details?id=" + packageName;
		// Routed through openInBrowser so a device without a store app only logs instead of
		// throwing.
		openInBrowser(applicationURL);
	}

	public TTSHandler getTtsHandler()
	{
		return activity.mTtsHandler;
	}

	public void unregisterTtsInstalledReceiver()
	{
		activity.mTtsHandler.unregisterTtsInstalledReceiver();
	}

	public boolean is24HourFormat() {
		return android.text.format.DateFormat.is24HourFormat(context());
	}

	public void showAndroidKeyboard( int keyboardType, int returnKeyType)
	{
		// The native ints are converted to the application's keyboard and return-key enums before
		// the keyboard is shown.
		CopilotApplication.eAlkScreenKeyboardType kbType = CopilotApplication.eAlkScreenKeyboardType.convert(keyboardType);
		CopilotApplication.eAlkReturnKeyType rkType = CopilotApplication.eAlkReturnKeyType.convert(returnKeyType);
		activity.showSoftInputKeyboard(kbType, rkType);
	}

	public boolean registerGpsUpdates() {
        return activity.registerGpsUpdates();
    }

	public boolean unRegisterGpsUpdates() {
        return activity.unRegisterGpsUpdates();
    }

	public boolean registerGpsNmeaUpdates() {
        return activity.registerGpsNmeaUpdates();
    }

	public boolean unRegisterGpsNmeaUpdates() {
        return activity.unRegisterGpsNmeaUpdates();
    }

	public boolean onWalkModeStart() {
    	return activity.onWalkModeStart();
    }

    public void onWalkModeFinish() {
    	activity.onWalkModeFinish();
    }

    public String getDefaultLanguage()
    {
    	String defaultLang = "";
    	try {
			// getISO3Language throws MissingResourceException when the locale has no three-letter
			// code; the empty default is then returned.
			defaultLang = Locale.getDefault().getISO3Language();
		} catch (MissingResourceException ex) {
		}

    	return defaultLang;
    }

    protected boolean isActivityFinishing()
    {
    	return CopilotApplication.isFinishing();
    }

    protected void destroyLicenseChecker()
    {
    	cpLicenseMgr.destroy();
    }

	public boolean registerConnectionReceiver() {
		return activity.registerConnectionReceiver();
	}

	public void unregisterConnectionReceiver() {
		activity.unregisterConnectionReceiver();
	}

	public int getConnectedStatus() {
		return activity.getConnectedStatus();
	}

	// License setup and check entry points; their names are looked up from native code
	public void qyttcopyrr(String val)
	{
		// Passes val to the license manager's setup before any of the check methods below run.
		cpLicenseMgr.setupAndroidMarketLicensing(val);
	}

	/**
	 * Starts a check; if a response already arrived the flag is cleared so the next call waits for
	 * a new one, otherwise the calling thread blocks on synchObject for up to 30,000 ms. Whatever
	 * response is stored last is returned, also after a timeout or an interrupt, which is only
	 * printed.
	 */
	public int sicvwkvzcjjcied() {
		cpLicenseMgr.doCheck();
		if (cpLicenseMgr.getLVLResponseReceived())
			cpLicenseMgr.setLVLResponseReceived(false);
		else
		{
			synchronized ( cpLicenseMgr.synchObject )
			{
				try
				{
					cpLicenseMgr.synchObject.wait(30 * 1000);
				} 
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
		return cpLicenseMgr.getLastLicenseResponse();
	}

	/**
	 * Same check-and-wait steps as sicvwkvzcjjcied, returning the last stored response.
	 */
	public int htdpwacloqkyaxg() {
		cpLicenseMgr.doCheck();
		if (cpLicenseMgr.getLVLResponseReceived())
			cpLicenseMgr.setLVLResponseReceived(false);
		else
		{
			synchronized ( cpLicenseMgr.synchObject )
			{
				try
				{
					cpLicenseMgr.synchObject.wait(30 * 1000);
				} 
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
		return cpLicenseMgr.getLastLicenseResponse();
	}

	/**
	 * Same check-and-wait steps as sicvwkvzcjjcied, blocking for up to 30 seconds when no response
	 * is waiting.
	 */
	public int rtcshnaoicsfodn() {
		cpLicenseMgr.doCheck();
		if (cpLicenseMgr.getLVLResponseReceived())
			cpLicenseMgr.setLVLResponseReceived(false);
	else
	{
		synchronized ( cpLicenseMgr.synchObject )
		{
			try
			{
				cpLicenseMgr.synchObject.wait(30 * 1000);
			} 
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
	return cpLicenseMgr.getLastLicenseResponse();
}

	/**
	 * Same check-and-wait steps as sicvwkvzcjjcied.
	 */
	public int fnwjscalctbfxgv() {
		cpLicenseMgr.doCheck();
		if (cpLicenseMgr.getLVLResponseReceived())
			cpLicenseMgr.setLVLResponseReceived(false);
	else
	{
		synchronized ( cpLicenseMgr.synchObject )
		{
			try
			{
				cpLicenseMgr.synchObject.wait(30 * 1000);
			} 
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
	return cpLicenseMgr.getLastLicenseResponse();
}

	/**
	 * Same check-and-wait steps as sicvwkvzcjjcied.
	 */
	public int ojvmwipiqnhpfum() {
		cpLicenseMgr.doCheck();
		if (cpLicenseMgr.getLVLResponseReceived())
			cpLicenseMgr.setLVLResponseReceived(false);
	else
	{
		synchronized ( cpLicenseMgr.synchObject )
		{
			try
			{
				cpLicenseMgr.synchObject.wait(30 * 1000);
			} 
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
	return cpLicenseMgr.getLastLicenseResponse();
}

	/**
	 * Same check-and-wait steps as sicvwkvzcjjcied.
	 */
	public int rnsijiapqwjdwzr() {
		cpLicenseMgr.doCheck();
		if (cpLicenseMgr.getLVLResponseReceived())
			cpLicenseMgr.setLVLResponseReceived(false);
	else
	{
		synchronized ( cpLicenseMgr.synchObject )
		{
			try
			{
				cpLicenseMgr.synchObject.wait(30 * 1000);
			} 
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
	return cpLicenseMgr.getLastLicenseResponse();
}

	/**
	 * Same check-and-wait steps as sicvwkvzcjjcied.
	 */
	public int jpjmgqdknouzumz() {
		cpLicenseMgr.doCheck();
		if (cpLicenseMgr.getLVLResponseReceived())
			cpLicenseMgr.setLVLResponseReceived(false);
	else
	{
		synchronized ( cpLicenseMgr.synchObject )
		{
			try
			{
				cpLicenseMgr.synchObject.wait(30 * 1000);
			} 
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
	return cpLicenseMgr.getLastLicenseResponse();
}

	/**
	 * Same check-and-wait steps as sicvwkvzcjjcied.
	 */
	public int oqhyyaqnrwyrffp() {
		cpLicenseMgr.doCheck();
		if (cpLicenseMgr.getLVLResponseReceived())
			cpLicenseMgr.setLVLResponseReceived(false);
	else
	{
		synchronized ( cpLicenseMgr.synchObject )
		{
			try
			{
				cpLicenseMgr.synchObject.wait(30 * 1000);
			} 
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
	return cpLicenseMgr.getLastLicenseResponse();
}

	/**
	 * Same check-and-wait steps as sicvwkvzcjjcied.
	 */
	public int objpkawteehpsbq() {
		cpLicenseMgr.doCheck();
		if (cpLicenseMgr.getLVLResponseReceived())
			cpLicenseMgr.setLVLResponseReceived(false);
	else
	{
		synchronized ( cpLicenseMgr.synchObject )
		{
			try
			{
				cpLicenseMgr.synchObject.wait(30 * 1000);
			} 
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
	return cpLicenseMgr.getLastLicenseResponse();
}

	/**
	 * Same check-and-wait steps as sicvwkvzcjjcied.
	 */
	public int deamvlvrrxqbbzo() {
		cpLicenseMgr.doCheck();
		if (cpLicenseMgr.getLVLResponseReceived())
			cpLicenseMgr.setLVLResponseReceived(false);
	else
	{
		synchronized ( cpLicenseMgr.synchObject )
		{
			try
			{
				cpLicenseMgr.synchObject.wait(30 * 1000);
			} 
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
	return cpLicenseMgr.getLastLicenseResponse();
}

	public String getDeviceModel()
	{
		return Build.MODEL;
	}

	public String getDeviceMfg()
	{
		return Build.MANUFACTURER;
	}

	public int getDensityDPI() {
		return activity.getDensityDPI();
	}

	public boolean isTabletSize() {
		return activity.isTabletSize();
	}

	public int getMemoryClass() {
		// 0 is returned when the service is missing or the lookup or call fails.
		Integer memClass = Integer.valueOf(0);
	    ActivityManager activityMgr = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
		  if ( activityMgr != null )
		  {
			  try 
			  {
				  // The method is looked up by name through reflection, so a platform without it
				  // throws an exception that is caught and logged.
				  Method m = ActivityManager.class.getMethod("getMemoryClass");
				  if (m !=null)
				  {
					  memClass = (Integer) m.invoke(activityMgr);
				  }
			  } 
			  catch ( Exception e )
			  {
				  ALKLog.i("ALKWebView", e.toString());
			  }
		  }
		  return memClass;
	}

	public long getAvailableMemory() {
	    ActivityManager activityMgr = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
	    ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		  if ( activityMgr != null )
			  activityMgr.getMemoryInfo(memInfo);

	    // If the service is missing, memInfo keeps its default and availMem is 0.
	    return memInfo.availMem; 
	}

	public boolean shouldShowPicoPopup() {
		return activity.shouldShowPicoPopup();
	}

	public void startPicoInstallation() {
		activity.startPicoInstallation();
	}

	public void showFacebookLogin() 
	{
		cpFacebookMgr.login(activity.getActivity());
	}

	public void postFacebookStatus( String statusString)
	{
		cpFacebookMgr.postFacebookStatus(statusString);
	}

	public CopilotFacebookMgr.FBPlace[] getFacebookPlaces( String locationSearchString )
	{
		return cpFacebookMgr.getFacebookPlaces( locationSearchString );
	}

	public void doFacebookCheckin( String locationName, String locationString, String latLonString )
	{
		cpFacebookMgr.doFacebookCheckin( locationName, locationString, latLonString );
	}

	public CopilotFacebookMgr.FBPlace[] getFacebookFriendsPlaces()
	{
		return cpFacebookMgr.getFacebookFriendsPlaces();
	}

	public byte[] extractFileFromApk( String filename )
	{
		ByteArrayOutputStream sOut = null;
    	PackageManager packMgmr = context().getPackageManager();
    	ApplicationInfo applicationInfo;
        try 
        {
            // An unknown package ends in a RuntimeException rather than a null result.
            applicationInfo = packMgmr.getApplicationInfo(context().getPackageName(), 0);
        } 
        catch (final PackageManager.NameNotFoundException e) 
        {
            e.printStackTrace();
            throw new RuntimeException("Unable to locate assets, aborting...");
        }


        // sourceDir is the installed APK path, which is opened as a zip archive and closed by the
        // try-with-resources.
        final String apkFilePath = applicationInfo.sourceDir;
        try (ZipFile zipFile = new ZipFile(apkFilePath))
        {
        	ZipEntry dexEntry = zipFile.getEntry(filename);
        	// A name with no entry in the APK gives null.
        	if (dexEntry == null)
        		return null;

        	final int chunk_size = 2048;     
        	byte data[] = new byte[chunk_size];
        	int count;

        	// unzipping
        	BufferedInputStream is;
        	is = new BufferedInputStream(zipFile.getInputStream(dexEntry));

        	sOut = new ByteArrayOutputStream((int)dexEntry.getSize());

        	// Read the entry from zip file into memory
        	while ((count = is.read(data, 0, chunk_size)) != -1)
        	{
        		sOut.write(data, 0, count);
        	}
        	is.close();

        }
        catch ( IOException e )
        {
        	ALKLog.e(JNI, e.toString() );	
        	// Any read error drops the partial data, so the caller gets null rather than a
        	// truncated array.
        	sOut = null;
        }
        return sOut!=null?sOut.toByteArray():null;
	}

	public boolean checkBillingSupported()
	{
		// false when no provider has been set.
		return mBillingProvider != null && mBillingProvider.checkBillingSupported();
	}

	public void requestPurchase( String productID)
	{
		// Without a provider the request is dropped silently; the following billing calls behave
		// the same way.
		if ( mBillingProvider != null )
			mBillingProvider.requestPurchase( productID);
	}

	public void requestRestorePurchases()
	{
		if ( mBillingProvider != null )
			mBillingProvider.requestRestorePurchases();
	}

	public void purchaseComplete(String productID, String orderID)
	{
		if ( mBillingProvider != null )
			mBillingProvider.purchaseComplete( productID, orderID);
	}

	public void requestFeatureDetails(List<String> featureList)
	{
		if ( mBillingProvider != null )
			mBillingProvider.requestFeatureDetails( featureList);
	}

	@Override
	public void notifyPurchaseSuccess(String sku, String orderId)
	{
		// A successful purchase is passed to the engine as a pending transaction made of the SKU
		// and order id.
		addPendingTransaction(sku, orderId);
	}

	@Override
	public void notifyPurchaseFailure()
	{
		// A failure is reported as an event whose gesture is the purchase-complete event and whose
		// power argument is the purchase-failed code, with all four coordinates zero.
		sendEvent(NativeEnumMask.EVENT_BILLING_PURCHASE_COMPLETE.getNativeValue(),
				NativeEnumMask.CODE_CPSTORE_PURCHASE_FAILED.getNativeValue(), 0, 0, 0, 0);
	}
}
