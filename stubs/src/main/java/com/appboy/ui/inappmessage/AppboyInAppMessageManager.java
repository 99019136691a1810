/*
 * Stand-in for the marketing service's in-app message manager (the service can't be reached here):
 * it shows a message on the registered activity unless the app's listener takes it.
 */
package com.appboy.ui.inappmessage;

import android.app.Activity;
import android.widget.Toast;

import com.appboy.ui.inappmessage.listeners.IInAppMessageManagerListener;

public class AppboyInAppMessageManager {
	private static AppboyInAppMessageManager sInstance = null;

	private IInAppMessageManagerListener mListener = null;
	private Activity mActivity = null;

	public static synchronized AppboyInAppMessageManager getInstance() {
		if (sInstance == null) {
			sInstance = new AppboyInAppMessageManager();
		}
		return sInstance;
	}

	public void setCustomInAppMessageManagerListener(IInAppMessageManagerListener listener) {
		mListener = listener;
	}

	public void registerSlideupManager(Activity activity) {
		mActivity = activity;
	}

	public void unregisterInAppMessageManager(Activity activity) {
		if (mActivity == activity) {
			mActivity = null;
		}
	}

	/**
	 * A message arriving from the service; a run's own call here.
	 *
	 * @return true when the message was shown
	 */
	public boolean addInAppMessage(String message) {
		if (mActivity == null || (mListener != null && mListener.onInAppMessageReceived(message))) {
			return false;
		}
		Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
		return true;
	}
}
