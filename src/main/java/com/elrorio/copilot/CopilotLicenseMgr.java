/*
 * Runs a license check through the licensing library's LicenseChecker and hands the result to a
 * thread waiting on synchObject. setupAndroidMarketLicensing must run before doCheck: it stores
 * the public key and builds the policy and the checker. The checker's callback records a result
 * code, sets the received flag and calls notify. Callers read the flag and the code through the
 * getters, and reading the code also clears the flag.
 */
package com.elrorio.copilot;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.ALKManagedPolicy;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;

public class CopilotLicenseMgr 
{
	
	private LicenseChecker mChecker;
	private LicenseCheckerCallback mLicenseCheckerCallback;
	private static String BASE64_PUBLIC_KEY;
	private Context mActivity;
	private boolean m_bLVLResponseReceived = false;
	public Object synchObject = new Object();
	/**
	 * Returned until a callback overwrites it: 0 after allow, and -725 or -723 after dontAllow.
	 */
	private int mLastLicenseResponse = -726;
	ALKManagedPolicy mLicensePolicy;
	
    public CopilotLicenseMgr ()
    {
        mActivity = CopilotApplication.getContext();
    }

    public static String getBaseKey ()
    {
        return BASE64_PUBLIC_KEY;
    }

    public void setupAndroidMarketLicensing (String key)
	{        
		BASE64_PUBLIC_KEY = key;
		mLicenseCheckerCallback = new MyLicenseCheckerCallback();
		byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

		String deviceId = Settings.Secure.getString(mActivity.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		deviceId = deviceId + Build.PRODUCT;
		
		// Construct the LicenseChecker with a Policy.
		mLicensePolicy = new ALKManagedPolicy(mActivity, new AESObfuscator(SALT,
				mActivity.getPackageName(), deviceId));
		// Starting LVL
	    mChecker = new LicenseChecker (mActivity, mLicensePolicy, BASE64_PUBLIC_KEY);
    }

    public void doCheck ()
    {
		// mChecker is created only in setupAndroidMarketLicensing; calling this first throws
		// NullPointerException.
		mChecker.checkAccess (mLicenseCheckerCallback);
    }
	
	private class MyLicenseCheckerCallback implements LicenseCheckerCallback 
	{
		public void allow() 
		{
			// The flag is set even while the application is finishing, but in that case no code is
			// stored and no waiter is notified.
			m_bLVLResponseReceived = true;

			if (CopilotApplication.isFinishing()) 
			{
				return;
			}
			
			mLastLicenseResponse = 0;
			
			synchronized (synchObject)
			{
				// notify wakes one thread waiting on synchObject, which can then read the stored
				// code.
				synchObject.notify();
			}
		}

		public void dontAllow() 
		{
			m_bLVLResponseReceived = true;

			if (CopilotApplication.isFinishing()) 
			{
				return;
			}
			
			NetworkInfo nInfo = null;
			ConnectivityManager connMgr = (ConnectivityManager)mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connMgr != null)
			    nInfo = connMgr.getActiveNetworkInfo();

			// Past the policy's validity timestamp with no connected network the code is -725; any
			// other denial, whether connected or still within validity, stores -723.
			long ts = System.currentTimeMillis();
			if (ts > mLicensePolicy.getValidityTimestamp())
			{
				// check if network is available
				if (nInfo == null || !nInfo.isConnected()) 
				{
					mLastLicenseResponse = -725;
				}
				else
				{
					mLastLicenseResponse = -723;
				}
			}
			else
			{
				mLastLicenseResponse = -723;
			}

			synchronized(synchObject)
			{
				synchObject.notify();
			}
		}

		/**
		 * Stores no code and leaves the received flag untouched.
		 */
		public void applicationError(ApplicationErrorCode errorCode) 
		{
		}

	}
	
	public void setLVLResponseReceived(boolean value)
	{
		m_bLVLResponseReceived = value;
	}
	
	public boolean getLVLResponseReceived()
	{
		return m_bLVLResponseReceived;
	}
	
	public int getLastLicenseResponse()
	{
		// Reading the code consumes the response, so getLVLResponseReceived returns false until
		// the next callback arrives.
		m_bLVLResponseReceived = false;
		return mLastLicenseResponse;
	}
	
	public void destroy()
	{
		if (mChecker != null)
			mChecker.onDestroy();
	}

}
