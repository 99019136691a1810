package jp.selvedex.huddevelopkit;

import android.content.Context;
import android.os.Build;

import jp.selvedex.huddevelopkit.service.HudConnectService;

/**
 * This class provides the interface for the connection with the HUD.
 */
public class PHUDConnectManager {

	// public method

	/**
	 * Set up HUD connect.
	 * @param listener Listener to perform processing related to connection 
	 */
	public static void pSetupHUDConnect (Context context, IPHUDListener listener) {
		// Below API level 14 setup is skipped and the listener is never handed to the service.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			HudConnectService.getInstance().setup(context, listener);
		}
	}

	/**
	 * Shut down HUD connect.
	 * @return True if it ended normally
	 */
	public static boolean pShutDownHUDConnect () {
		// This starts as true so that below API level 14, where no service was set up, shutdown
		// still reports a normal end.
		boolean bResult = true;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			bResult = HudConnectService.getInstance().shutDown();
		}
		return bResult;
	}

	/**
	 * Check connected status with HUD.
	 * @return True if it is connected with HUD 
	 */
	public static boolean pIsConnected () {
		// This starts as false so that below API level 14 the HUD is always reported as not
		// connected.
		boolean bResult = false;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			bResult = HudConnectService.getInstance().isConnected();
		}
		return bResult;
	}

	/**
	 * Notify that the application has been created.
	 */
	public static void pNotifyApplicationCreate (Context context) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			HudConnectService.getInstance().notifyApplicationCreate(context);
		}
	}

	/**
	 * Notify Activity.onStart().
	 */
	public static void pNotifyStart () {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// The status codes follow lifecycle order: 1 start, 2 resume, 3 pause, 4 stop. Keep
			// each method's code as it is.
			HudConnectService.getInstance().notifyActivityStatus(1);
		}
	}

	/**
	 * Notify Activity.onResume().
	 */
	public static void pNotifyResume () {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			HudConnectService.getInstance().notifyActivityStatus(2);
		}
	}

	/**
	 * Notify Activity.onPause().
	 */
	public static void pNotifyPause () {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			HudConnectService.getInstance().notifyActivityStatus(3);
		}
	}

	/**
	 * Notify Activity.onStop().
	 */
	public static void pNotifyStop () {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			HudConnectService.getInstance().notifyActivityStatus(4);
		}
	}

	/**
	 * Notify UsbAccessory has been attached.
	 */
	public static void pNotifyUsbAccessoryAttached() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			HudConnectService.getInstance().notifyUsbAccessoryAttached();
		}
	}

	/**
	 * Events that need to notify to HUD
	 * @param event Event ID
	 * @param para Event parameter
	 */
	public static void pEventNotify (HUDConstants.NavEvent event, int para) {
		// para is a plain int passed with event, unchecked here.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			HudConnectService.getInstance().eventNotify(event, para);
		}
	}
}
