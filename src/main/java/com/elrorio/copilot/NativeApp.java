package com.elrorio.copilot;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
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
import com.elrorio.copilot.util.MediaState;
import com.elrorio.copilot.util.TimeZoneInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeApp
{
	private static final String JNI = "Copilot JNI";
	private static Copilot activity = null;
	private static NativeApp mNativeApp = null;
	private final String m_MarketURL = "market://details?id=";
	private boolean isLoaded = false;
	private boolean initCalled = false;
	private CharSequence[] errorMessages = null;
	public boolean donePlaying = false;

	CopilotFacebookMgr cpFacebookMgr; 
	CopilotLicenseMgr cpLicenseMgr;
	
	private static Bitmap.Config mBitmapConfig;
	public static Bitmap mBitmap = null;			// Bitmap drawn to the surface in flipToScreen

	private final ContactsAccessor mContactsAccessor = ContactsAccessor.getInstance();

	public static class eAndroidSettings
	{
		public final static int WIFI = 0;
		public final static int LOCATION = 1;
	};
	
	public static void createNativeApp( Copilot activity )
	{
		if ( mNativeApp == null )
		{
			try
			{
				mNativeApp = new NativeApp(activity);
			} catch (UnsatisfiedLinkError ex)
			{
				ALKLog.e(JNI, "UnsatisfiedLinkError newing NativeApp:", ex);
			}
		}
		else
			ALKLog.e(JNI, "attempted to create another native app");
	}
	
	/**
	 * Copy the library from the sd card to application memory.
	 */
	private void copySharedLibrary( final CommonCopilotActivity context )
	{
		if ( isLoaded)
		{
			ALKLog.d(JNI, "Library already loaded, returning");
			return;	
		}	

		CharSequence[] state = MediaState.getExternalStorageState(context);
		if ( state != null )
		{
			createErrorMessage( state[0], state[1] );	
		}
		else
		{
			final File copilotDir = new File( android.os.Environment.getExternalStorageDirectory(), Copilot.COPILOT_DIR );
			if ( copilotDir != null && copilotDir.exists() )
			{
				String filenameArray[] = copilotDir.list(new FilenameFilter() 
				{
					public boolean accept(File dir, String filename) 
					{
						return filename.endsWith(".so") || filename.equals("hash.dat");
					}
				});
				
				List<String> fileList = new ArrayList<String>( Arrays.asList(filenameArray ));
				String copilotLib = activity.getLibName();
				if ( !fileList.contains(copilotLib))
					fileList.add(copilotLib);
					
				for ( String libName : fileList)
				{
					File outFile = new File( context.getFilesDir(), libName );
					File inFile = new File( copilotDir, libName );
					
					if ( outFile.exists())
					{
						ALKLog.v(JNI, "inFile  age is " + inFile.lastModified() + ", length is " + inFile.length());
						ALKLog.v(JNI, "outFile age is " + outFile.lastModified() + ", length is " + outFile.length());

					}
					// at least one of the input and output files must exist
					if ( !outFile.exists() && !inFile.exists() )
					{
						ALKLog.e(JNI, inFile.getAbsolutePath() + " does not exist");
						createErrorMessage( activity.getResources().getText( R.string.Error ), activity.getResources().getText( R.string.CannotFindCoPilotsFiles));
						return;
					}
					
					try
					{
						// File doesn't exist, or needs updating - copy new file from memory card to application memory
						if ( !outFile.exists() || (inFile.exists() &&
								( outFile.lastModified() < inFile.lastModified() || outFile.length() != inFile.length())))
						{
							ALKLog.d(JNI, "Copying new output file");
							InputStream is = new BufferedInputStream(new FileInputStream(inFile),16384);
							BufferedOutputStream bos = new BufferedOutputStream(context.openFileOutput(libName, Context.MODE_PRIVATE),16384);
							
							byte[] bytes = new byte[16384];
							double count = 0.0;
							double total = inFile.length();
							long lastUpdate = System.currentTimeMillis();
							Handler updateHandler = context.getHandler();
							int read = 0;
							while ((read = is.read(bytes)) >= 0) {						
								bos.write(bytes, 0, read);
								count += read;
								
								// Only push to the UI every 200ms so we don't swamp the UI thread
								long now = System.currentTimeMillis();
								if ( now - lastUpdate > 200 )
								{
									updateHandler.obtainMessage(CommonCopilotActivity.CopilotMsg.UPDATE_PROGBAR.ordinal(), (int)(count/total * 1000), 0).sendToTarget();
									lastUpdate = now;
								}
							}
							
							bos.flush();
							bos.close();
							outFile.setLastModified(inFile.lastModified());

							updateHandler.obtainMessage(CommonCopilotActivity.CopilotMsg.UPDATE_PROGBAR.ordinal(), 1001, 0).sendToTarget();
							
							ALKLog.d(JNI, "Copy completed");
						}
						else
							ALKLog.d(JNI, "Outfile already exists and is not older, not copying");

						if (libName.equals(activity.getLibName() )) //if the libname is the one that we are going to load, load it
							isLoaded =loadSharedLibrary(context);
		
					}
					catch ( IOException ex)
					{
						ALKLog.e(JNI,"IO Exception trying to copy copilot", ex );
						createErrorMessage( activity.getResources().getText( R.string.ErrorCopying ), 
								 activity.getResources().getText( R.string.AnErrorOccurredInstallingCoPilotsFiles));
						try
						{
							if ( outFile.exists())
								outFile.delete();
							createErrorMessage( activity.getResources().getText( R.string.ErrorCopying ), 
										activity.getResources().getText( R.string.AnErrorOccurredInstallingCoPilotsFiles) + 
										" " + activity.getResources().getText( R.string.YouAreOutOfSpace));
							
						} catch ( Exception e )
						{
							ALKLog.e(JNI,"Exception trying to delete output file!!!");
							createErrorMessage( activity.getResources().getText( R.string.ErrorCopying ),
										 activity.getResources().getText( R.string.AnErrorOccurredInstallingCoPilotsFiles) + 
										 " " + activity.getResources().getText( R.string.UnableToDeleteIntermediate));
						}		
					}		
					catch (UnsatisfiedLinkError ule)
					{
						ALKLog.e(JNI, "WARNING: Could not load " + libName, ule);
						createErrorMessage( "Invalid Library", activity.getResources().getText( R.string.InvalidLibraryDesc ));
					}	
					catch ( SecurityException se)
					{
						ALKLog.e(JNI, "WARNING: Could not load " + libName, se);
						createErrorMessage( "Security Exception", activity.getResources().getText( R.string.SecurityExceptionDesc));
					}
				}
			}
			else
				createErrorMessage(activity.getResources().getText(R.string.Error), activity.getResources().getText(R.string.CannotFindCoPilotsFiles));
		}	
	}
			
	/**
	 * Load the shared library
	 */
	public boolean loadSharedLibrary( final CommonCopilotActivity context )
	{
		String libName = activity.getLibName();

		boolean loaded = false;
		File libFile = new File( context.getFilesDir(), libName);
		CharSequence[] state = MediaState.getExternalStorageState(context);

		if ( state != null )
		{
			createErrorMessage( state[0], state[1] );
		}
		else if ( libFile.exists())
		{
			try
			{
				ALKLog.d(JNI, "Trying to load " + libName );
				System.load( libFile.getAbsolutePath());
				ALKLog.d(JNI, "Success loading " + libName );
				loaded = true;
			}
			catch (UnsatisfiedLinkError ex)
			{
				ALKLog.e(JNI, "UnsatisfiedLinkError loading " + libName );
				throw ex;
			}
		}

		return loaded;
	}
	
	public void createErrorMessage(CharSequence Title, CharSequence Message)
	{
		errorMessages = new CharSequence[2];
		errorMessages[0] = Title;
		errorMessages[1] = Message;		
	}
		
	public static NativeApp getNativeApp()
	{
		return mNativeApp != null && mNativeApp.isInitCalled() ? mNativeApp : null;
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
	public native void sizeChanged( int w, int h, int ww, int wh, boolean isPortrait);
	public native void  updateLocation( double latitude, double longitude, double altitude, float speed, float bearing, float accuracy, long time, int sats );
	public native void  DestroySurface();
    public native void  setPowerLevel(int percent);
    public native void  addPendingTransaction( String transactionID, String transactionReceipt );
    public native void  restoreComplete( String[] PurchaseNames );
    public native void	pumpNmeaData( String nmeaData );
    
	@android.annotation.SuppressLint("NewApi")
	public void exitAndroidApp()
	{
		// if we put ourselves in the background, remove the notification icon
		if ( activity.mNoteManager != null )
			activity.mNoteManager.cancel(0);

		activity.finish();
	}

	public void setVolume(int n)
	{
		activity.setVolume(n);
	}

	public int getVolume()
	{
		return activity.getVolume();
	}

	public int getMaxVolume()
	{
		return activity.getMaxVolume();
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

	public void minimize()
	{
		activity.moveTaskToBack(true);
	}

	public void callPhoneNumber(String number)
	{
		Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
		activity.startActivity(phoneIntent);
	}

	public void sendEmail( String to, String body, String subject )
	{
		ALKLog.w(JNI, "Sending an Email");
		final Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("text/html");
		email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});					
		email.putExtra(Intent.EXTRA_SUBJECT, subject);
		email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
		activity.startActivity(email);			

	}

	public boolean hasTelephony() {
		TelephonyManager tm  = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);

		return tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;

	}
	
	
	public void messageScreen( String message, String title, boolean bExit )
	{
		Handler guiHandler = activity.getHandler();
		createErrorMessage( title, message);
		activity.bContinueAfterMessageBox = !bExit;
		Message guiMessage = new Message();
		guiMessage.what = CommonCopilotActivity.CopilotMsg.CLOSE_COPILOT_DIALOG.ordinal();
		guiMessage.obj = errorMessages;
		guiHandler.sendMessage(guiMessage);			
	}

	public void setBacklightState(int backlightState)
	{
		activity.setBacklightState(CommonCopilotActivity.BacklightState.toEnum(backlightState));
	}

	public ContactsAccessor[] getContactsWithAddress(String searchString) 
	{
		return mContactsAccessor.getContactsWithAddress( activity, searchString );
	}

	public ContactsAccessor[] getContactsWithMobileNum(String searchString) 
	{
		return mContactsAccessor.getContactsWithMobileNum( activity, searchString );
	}


	public int getAddressTypes(int id)
	{
		return mContactsAccessor.getAddressTypes(activity, id);
	}

	public String[] getAddresses(int id, int addressTypes)
	{
		return mContactsAccessor.getAddresses(activity, id, addressTypes);
	}

	public String getLocalDateString(long unixTime)
	{
		String retStr;
		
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
		tzInfo = new TimeZoneInfo(dateNow);
		
		return tzInfo;
	}
	
	public String getMobileNumber(int id)
	{
		return mContactsAccessor.getMobileNumber(activity, id);
	}

	public int canHandleAddresses()
	{
		return mContactsAccessor.canHandleAddresses(activity);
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
		String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID); 
		return id;
	}


	public String getCarrier() {
		return activity.getCarrier();
	}

	public String getPixelFormat() {
		int iPixelFormat = activity.mWindowManager.getDefaultDisplay().getPixelFormat();
		return String.valueOf(iPixelFormat);
	}


    @SuppressWarnings("unchecked")
	public String[] getImageList()
    {
        ArrayList<String> pictureList = new ArrayList<String>();
    	Uri[] uris = new Uri[2];
    	uris[0] = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    	uris[1] = android.provider.MediaStore.Images.Media.getContentUri("phoneStorage");
    	
		String[] projection = new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.LATITUDE};
		String selection = MediaStore.Images.Media.MIME_TYPE + "=?";
		String[] selectionArgs = new String[] {"image/jpeg" };
 
		for (Uri uri : uris)
		{
		    @SuppressWarnings("deprecation")
			Cursor c =  activity.managedQuery( uri, projection, selection, selectionArgs, null);
		    if( c != null && c.moveToFirst() ) {

		        do {
		            String name = c.getString(0);
		            String lat = c.getString(1);
		            if ( lat != null )
		            {
		            	pictureList.add(name);
		            }
		        } while (c.moveToNext());
		    }
		}

    	return pictureList.toArray( new String[pictureList.size()]);
    }

	public void playSound(String filename, long seekPos, long count, boolean async)
	{
		MediaPlayer mp = null;
		if ( count > 0 )
		{
			mp = new MediaPlayer();
			SpeechCallback cb = new SpeechCallback(async);
			mp.setOnCompletionListener(cb);
			mp.reset();
			try
			{
				FileInputStream fis = new FileInputStream(filename);
				FileDescriptor fd = fis.getFD();
				mp.setDataSource( fd, seekPos, count );
				mp.setAudioStreamType(AudioManager.STREAM_SYSTEM);
				mp.prepare();
			} 
			catch (IOException ex)
			{
				ALKLog.e(JNI, "IOException trying to play sound: ", ex );
			}
			
			activity.getAlkAudioManager().muteAudioForCopilotPlayback(async);
			mp.start();
			
			// Synchronous playback blocks until the completion callback fires
			if ( !async )
			{
				synchronized ( cb.synchObject )
				{
					try 
					{
						cb.synchObject.wait();
					} catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void OnPlaySoundComplete()
	{
		activity.getAlkAudioManager().unMuteAudioForCopilotPlayback();
	}
	
	public String getAPKVersion()
	{
		return activity.getAPKVersionName();
	}

	public int getScreenOrientation() {
		return activity.getRequestedOrientation();
	}
	
	public int getScreenRotation() {
		return activity.mWindowManager.getDefaultDisplay().getOrientation();
	}

	public int setScreenOrientation(int requestedOrientation, boolean waitForUpdate) {
		int orientation = activity.getRequestedOrientation();
		ALKLog.v(JNI, "setScreenOrientation was passed "+requestedOrientation+", is currently "+orientation+", waiting for update: "+waitForUpdate);
		if (orientation != requestedOrientation) {
			if (waitForUpdate) {
				NativeRenderer.setOrientationSynchronous(activity, requestedOrientation);
			} else {
				activity.setRequestedOrientation(requestedOrientation);
			}
			return activity.getRequestedOrientation();
		}
		
		return orientation;
	}
	
	public Surface getSurface() {
		return activity.mView.getHolder().getSurface();
	}
	
	private NativeApp( Copilot activity ) throws UnsatisfiedLinkError
	{
		NativeApp.activity = activity;
		
		cpFacebookMgr = activity.getFacebookMgr();
		cpLicenseMgr = activity.getLicenseMgr();

		final Handler guiHandler = activity.getHandler();

		ALKLog.i(JNI,"NativeApp loading thread started");
		
		// If we're OTA downloading the shared library, it will
		// already be in the files folder, so just load up 
		// the shared library.  Otherwise, copy it from
		// external storage.
		if (Copilot.OTA_SHARED_LIB_DOWNLOAD)
			isLoaded = loadSharedLibrary( activity );
		else
			copySharedLibrary(activity);

		if ( isLoaded )
		{
			if ( activity.performInit())
			{
				try
				{
					Display d = activity.mWindowManager.getDefaultDisplay();                
					int deviceWidth = d.getWidth();
					int deviceHeight = d.getHeight();

					int viewWidth = activity.getViewWidth(); 
					int viewHeight = activity.getViewHeight();
					String rootDir = activity.getFilesDir().getAbsolutePath();
					String bmWritePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Copilot.COPILOT_DIR;
					Integer iPixelFormat = activity.getViewPixelFormat();
					int pixelFormat;
					if( iPixelFormat == null )
						pixelFormat = 4; // default to RGB_565
					else
						pixelFormat = iPixelFormat;
					// 16-bit formats (4 and 6) use an RGB_565 bitmap, everything else ARGB_8888
					if ( pixelFormat != 4 && pixelFormat != 6 )
						mBitmapConfig = Bitmap.Config.ARGB_8888;
					else
						mBitmapConfig = Bitmap.Config.RGB_565;
					ALKLog.v(JNI, "Calling init with " + viewWidth + "," + viewHeight + " " + deviceWidth + "," + deviceHeight);
					init(activity, viewWidth,viewHeight, deviceWidth,deviceHeight, rootDir, bmWritePath, android.os.Build.VERSION.SDK_INT, pixelFormat );
					Message.obtain(activity.getHandler(), CommonCopilotActivity.CopilotMsg.SET_VIEW.ordinal()).sendToTarget();
					initCalled = true; 
					ALKLog.v(JNI,"Init call finished");
				}
				catch (UnsatisfiedLinkError exp)
				{	
					ALKLog.e(JNI,"Exception calling init", exp);
					isLoaded = false;
					createErrorMessage("Invalid Library", "Copilot's code cannot be loaded by the system."); 

					Message message = new Message();
					message.what = CommonCopilotActivity.CopilotMsg.CLOSE_COPILOT_DIALOG.ordinal();
					message.obj = errorMessages;
					guiHandler.sendMessage(message);					
				}	
			}
			else
				initCalled = false; 
		}
		else
		{
			ALKLog.e(JNI,"Library not loaded");
			Message message = new Message();
			message.what = CommonCopilotActivity.CopilotMsg.CLOSE_COPILOT_DIALOG.ordinal();
			message.obj = errorMessages;
			guiHandler.sendMessage(message);
		}
	}

	public int getViewHeight()
	{
		return activity.getViewHeight();
	}

	public int getViewWidth()
	{
		return activity.getViewWidth();
	}
	
	public int getSmallestViewDimension()
	{
		return activity.getSmallestViewDimension();
	}
	
	public String getFilesDir()
	{
		return activity.getFilesDir().toString();
	}

	public void resizeBitmap(int width, int height)
	{
		mBitmap = Bitmap.createBitmap(width,height, mBitmapConfig);
	}

	public Bitmap getBitmap()	
	{
		if ( mBitmap == null || mBitmap.getHeight() < 0 || mBitmap.getWidth() < 0 )
		{
			int viewWidth = activity.getViewWidth();
			int viewHeight = activity.getViewHeight();
			mBitmap = Bitmap.createBitmap(viewWidth,viewHeight,mBitmapConfig);
		}
					
		return mBitmap;	
	}

	public String getBuildModel()
	{
		String currentVersion = "";
		if ( Build.MODEL.contentEquals("Archos5") )
		{
			currentVersion = "_" + Settings.System.getString(activity.getContentResolver(), "archos.firmware_version");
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
		return activity.getPackageName();
	}
	
	public String getLocaleString()
	{
		String locale;
		
		Locale l = Locale.getDefault();
		String country = l.getCountry();
		if ( country.equals("US"))
			locale = "enus";
		else if ( country.equals("UK") || country.equals("GB"))
			locale = "engb";
		else
			locale = "";
		return locale;
	}
	
	public void checkView()
	{
		if ( this.activity.mView.getBackground() != null )
		{
			activity.runOnUiThread(new Runnable()
	        {
	            @Override
	            public void run() 
	            {
	            	activity.mView.setBackgroundDrawable(null);
	            }
	        });
	     }

	}
	
	public void flipToScreen()
	{
		if ( activity.mView.isSurfaceAvailable() )
		{
			checkView();

			Canvas drawCanvas = activity.mView.getHolder().lockCanvas();
			if ( drawCanvas != null )
			{
				drawCanvas.drawBitmap( getBitmap(), 0, 0, null );
				activity.mView.getHolder().unlockCanvasAndPost(drawCanvas);
			}
		}	
	}

	public void flipToScreen_default( int pixels[])
	{
		checkView();
		Canvas drawCanvas = activity.mView.getHolder().lockCanvas();
		ALKLog.w(JNI,"canvas locked");
		int w = activity.mView.getWidth();
		int h = activity.mView.getHeight();
		Bitmap nBitmap = Bitmap.createBitmap(pixels, w, h, mBitmapConfig);

		drawCanvas.drawBitmap(nBitmap, 0, 0, null );
		activity.mView.getHolder().unlockCanvasAndPost(drawCanvas);		
	}
	
	public boolean isWifiConnected()
	{
		return activity.isWifiConnected();
	}

	public void showAndroidSettings( int id )
	{
		switch (id)
		{
			case eAndroidSettings.WIFI:
				activity.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
				break;
			case eAndroidSettings.LOCATION:	
				activity.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				break;
			
		}
		
	}
	
	// ask the activity to try to open a browser at the passed in URL
	public void openInBrowser( String URL )
	{
		Uri uri = Uri.parse(URL);
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
        try {
                activity.startActivity(i);
        }
        catch (ActivityNotFoundException anfe)
        {
                ALKLog.w(JNI, "Cannot start browser for: " + URL);                
        }
	}
	
	
	// Ask the market to let us write a review of Copilot
	public void OpenWriteReview()
	{
		final String packageName = activity.getPackageName();
		final String applicationURL = "market://details?id=" + packageName;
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
		return android.text.format.DateFormat.is24HourFormat(activity);
	}
	
	public void showAndroidKeyboard( int keyboardType, int returnKeyType)
	{
		CommonCopilotActivity.eAlkScreenKeyboardType kbType = CommonCopilotActivity.eAlkScreenKeyboardType.convert(keyboardType);
		CommonCopilotActivity.eAlkReturnKeyType rkType = CommonCopilotActivity.eAlkReturnKeyType.convert(returnKeyType);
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
			defaultLang = Locale.getDefault().getISO3Language();
		} catch (MissingResourceException ex) {
		}
    	
    	return defaultLang;
    }
    
    protected boolean isActivityFinishing()
    {
    	return activity.isFinishing();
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
		cpLicenseMgr.setupAndroidMarketLicensing(val);
	}
	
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
		Integer memClass = new Integer(0);
	    ActivityManager activityMgr = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		  if ( activityMgr != null )
		  {
			  try 
			  {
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
	    ActivityManager activityMgr = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
	    ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		  if ( activityMgr != null )
			  activityMgr.getMemoryInfo(memInfo);
	    
	    return memInfo.availMem; 
	}
	
	public boolean shouldShowPicoPopup() {
		return activity.shouldShowPicoPopup();
	}
	
	public void startPicoInstallation() {
		activity.startPicoInstallation();
	}

    public boolean checkMyDestination()
    {
    	return activity.sendCoordinates();
    }

	public void showFacebookLogin() 
	{
		activity.showFacebookLogin();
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
    	PackageManager packMgmr = activity.getApplicationContext().getPackageManager();
    	ApplicationInfo applicationInfo;
        try 
        {
            applicationInfo = packMgmr.getApplicationInfo(activity.getPackageName(), 0);
        } 
        catch (final PackageManager.NameNotFoundException e) 
        {
            e.printStackTrace();
            throw new RuntimeException("Unable to locate assets, aborting...");
        }

        
        final String apkFilePath = applicationInfo.sourceDir;
        try
        {
        	ZipFile zipFile = new ZipFile(apkFilePath);
        	ZipEntry dexEntry = zipFile.getEntry(filename);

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
        }
        return sOut!=null?sOut.toByteArray():null;
	}

	boolean stopLoading(){
		Message msg = Message.obtain(activity.getHandler(),
				CommonCopilotActivity.CopilotMsg.STOP_LOADING_WEBVIEW.ordinal());
		msg.sendToTarget();
		return true;
	}
	
	boolean reload(){
		Message msg = Message.obtain(activity.getHandler(),
				CommonCopilotActivity.CopilotMsg.RELOAD_WEBVIEW.ordinal());
		msg.sendToTarget();
		return true;
	}

	boolean goForward(){
		Message msg = Message.obtain(activity.getHandler(),
				CommonCopilotActivity.CopilotMsg.GO_FORWARD_WEBVIEW.ordinal());
		msg.sendToTarget();
		return true;
	}

	boolean goBack(){
		Message msg = Message.obtain(activity.getHandler(),
				CommonCopilotActivity.CopilotMsg.GO_BACK_WEBVIEW.ordinal());
		msg.sendToTarget();
		return true;
	}
	
	boolean loadUrl(String url){
		Message msg = Message.obtain(activity.getHandler(),
				CommonCopilotActivity.CopilotMsg.LOAD_URL.ordinal(),
				url);
		msg.sendToTarget();
		return true;
	}

	void resizeWebView(int left, int top, int width, int height){
		Message msg = Message.obtain(activity.getHandler(),
				CommonCopilotActivity.CopilotMsg.RESIZE_WEBVIEW.ordinal(),
				top,
				height);
		msg.sendToTarget();
	}
	
	void prepareWebView() {
		Message msg = Message.obtain(activity.getHandler(),
				CommonCopilotActivity.CopilotMsg.PREPARE_WEBVIEW.ordinal());
		msg.sendToTarget();
	}

	boolean hideWebView(){
		Message msg = Message.obtain(activity.getHandler(),
				CommonCopilotActivity.CopilotMsg.HIDE_WEBVIEW.ordinal());
		msg.sendToTarget();

		return true;
	}
	  
	boolean canGoForward(){
		return activity.canGoForward();
	}
	
	boolean canGoBack(){
		return activity.canGoBack();
	}

	public boolean checkBillingSupported()
	{
		return activity.checkBillingSupported();
	}
	
	public void requestPurchase( String productID)
	{
		activity.requestPurchase( productID);
	}
	
	public void requestRestorePurchases()
	{
		activity.requestRestorePurchases();
	}
	
	public void purchaseComplete(String orderID)
	{
		activity.purchaseComplete(orderID);
	}
}
