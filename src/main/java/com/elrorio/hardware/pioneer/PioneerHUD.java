package com.elrorio.hardware.pioneer;

import com.elrorio.copilot.CopilotApplication;
import com.elrorio.copilot.util.ReflectedUSBAccessory;
import com.elrorio.log.ALKLog;

import jp.selvedex.huddevelopkit.IPHUDListener;
import jp.selvedex.huddevelopkit.PHUDConnectManager;

/**
 * Connects the app to a Pioneer head-up display attached over USB, through the HUD kit.
 */
public class PioneerHUD implements IPHUDListener {
	private static final String TAG = "PioneerHUD";
	private static final String MANUFACTURER = "Pioneer";

	private static PioneerHUD mSelf = null;

	/**
	 * @return true when the accessory is one of Pioneer's head-up displays
	 */
	public static boolean isPioneerHUDAccessory(ReflectedUSBAccessory.IUsbAccessory accessory) {
		return MANUFACTURER.equalsIgnoreCase(accessory.getManufacturer());
	}

	/**
	 * Sets up the HUD connection on the first attach and tells the kit that the accessory is there.
	 */
	public static synchronized void onPioneerHUDAttached() {
		if (mSelf == null) {
			mSelf = new PioneerHUD();
			PHUDConnectManager.pSetupHUDConnect(CopilotApplication.getContext(), mSelf);
			PHUDConnectManager.pNotifyApplicationCreate(CopilotApplication.getContext());
		}
		PHUDConnectManager.pNotifyUsbAccessoryAttached();
		ALKLog.i(TAG, "HUD attached, connected: " + PHUDConnectManager.pIsConnected());
	}

	@Override
	public void onConnected() {
		ALKLog.i(TAG, "HUD connected");
	}

	@Override
	public void onDisconnected() {
		ALKLog.i(TAG, "HUD disconnected");
	}
}
