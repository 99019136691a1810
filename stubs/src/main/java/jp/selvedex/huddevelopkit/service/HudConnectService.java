/*
 * Stand-in for the HUD kit's connection service, the head-up display device: it keeps what the app
 * tells it and stays not connected unless a run attaches a device (attachDevice).
 */
package jp.selvedex.huddevelopkit.service;

import android.content.Context;

import jp.selvedex.huddevelopkit.HUDConstants;
import jp.selvedex.huddevelopkit.IPHUDListener;

public class HudConnectService {
	private static HudConnectService sInstance = null;
	private static boolean sDevicePresent = false;

	private IPHUDListener mListener;
	private boolean mConnected = false;

	public static synchronized HudConnectService getInstance() {
		if (sInstance == null) {
			sInstance = new HudConnectService();
		}
		return sInstance;
	}

	/**
	 * A run's own call: a head-up display is plugged in (true) or not (false).
	 */
	public static synchronized void attachDevice(boolean present) {
		sDevicePresent = present;
	}

	public synchronized void setup(Context context, IPHUDListener listener) {
		mListener = listener;
	}

	public synchronized boolean shutDown() {
		if (mConnected && mListener != null) {
			mListener.onDisconnected();
		}
		mConnected = false;
		mListener = null;
		return true;
	}

	public synchronized boolean isConnected() {
		return mConnected;
	}

	public void notifyApplicationCreate(Context context) {
	}

	public void notifyActivityStatus(int status) {
	}

	/**
	 * Connects when a device is present and a listener was set up.
	 */
	public synchronized void notifyUsbAccessoryAttached() {
		if (sDevicePresent && mListener != null && !mConnected) {
			mConnected = true;
			mListener.onConnected();
		}
	}

	public void eventNotify(HUDConstants.NavEvent event, int para) {
	}
}
