/*
 * Keeps one battery watcher for the app and reports battery changes to the native app as one of
 * three power bands: above 30, 11 to 30, and 10 or below. The constructor registers the inner
 * receiver for battery-changed broadcasts, and unregister removes it. The band flags record the
 * band last sent, so the native app is called only when the band changes.
 */
package com.elrorio.copilot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class PowerLevelManager 
{

	private static PowerLevelManager instance       = null;
	private Context                  context        = null;
	private BroadcastReceiver        receiver       = null;
	private boolean                  atTenPercent   = false;
	private boolean                  atThirtyPercent = false;
	private boolean					 atOneHundredPercent = false;
	private final int                Power_100Percent  = 0;
	private final int                Power_30Percent   = 1;
	private final int                Power_10Percent   = 2;

	private PowerLevelManager(Context c)
	{
		context = c;
		receiver = new PowerLevelReceiver();
		context.registerReceiver(receiver,  new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	/**
	 * The first caller's context is kept and registered; later calls return that instance and
	 * ignore their argument.
	 */
	public static PowerLevelManager getPowerLevelManager(Context c)
	{
		if(instance == null)
			instance = new PowerLevelManager(c);
		return instance;
	}

	
	public void unregister()
	{
		// The instance is cleared only if unregistering succeeds, so a later getPowerLevelManager
		// call builds and registers a fresh one.
		try {
			context.unregisterReceiver(receiver);
			instance = null;
		}catch(RuntimeException e){
			//Ignore failures when unregistering the receiver.
		}
	}


	public class PowerLevelReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action  = intent.getAction();
			if(Intent.ACTION_BATTERY_CHANGED.equals(action))
			{
				NativeApp nativeApp = NativeApp.getNativeApp();
				if(nativeApp != null)
				{
					// If the level extra is missing, the default of 0 falls into the ten percent
					// band.
					int newLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0); // don't do scale - start at zero instead
					int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);

					// Charging clears every flag without calling the native app, so the first
					// reading after charging stops reports its band again.
					if (status == BatteryManager.BATTERY_STATUS_CHARGING)
					{
						atOneHundredPercent = false;
						atTenPercent = false;
						atThirtyPercent = false;
					}
					else if (newLevel <= 10 && !atTenPercent)
					{
						atTenPercent = true;
						atOneHundredPercent = false;
						atThirtyPercent = false;
						nativeApp.setPowerLevel(Power_10Percent);
					}
					else if(newLevel > 10 && newLevel <= 30 && !atThirtyPercent)
					{
						atThirtyPercent = true;
						atTenPercent = false;
						atOneHundredPercent = false;
						nativeApp.setPowerLevel(Power_30Percent);
					}
					else if(newLevel > 30 && !atOneHundredPercent)
					{
						// set the power level back to normal
						nativeApp.setPowerLevel(Power_100Percent);
						atOneHundredPercent = true;
						atTenPercent = false;
						atThirtyPercent = false;
					}
				}
			}
		}
	}
}
