/*
 * Hosts the app core: onCreate builds a CopilotApplication around this service's binder, and bound
 * clients get that binder to reach the application context and to start or stop foreground mode.
 * onDestroy shuts the core down.
 */
package com.elrorio.copilot;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class CopilotService extends Service {
	/**
	 * Static, so shutdown clears it and a later onCreate replaces it; onLowMemory skips forwarding
	 * while it is null.
	 */
	private static CopilotApplication m_copilot = null;
	// This is the object that receives interactions from clients.
	private final CopilotBinder mBinder = new CopilotBinder();

	public class CopilotBinder extends Binder {
		public Context getContext() {
			return getApplicationContext();
		}

		public void stopForeground(boolean removeNotification){
			CopilotService.this.stopForeground(removeNotification);
		}

		public void startForeground(int id, Notification notification){
			CopilotService.this.startForeground(id, notification);
		}
		
	}

	private void shutdown() {
		if (m_copilot != null) {
			m_copilot.shutdown();
			m_copilot = null;
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		m_copilot = new CopilotApplication(mBinder);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (m_copilot != null) {
			m_copilot.onLowMemory();
		}
	}

	@Override
	public void onDestroy() {
	  super.onDestroy();
	  shutdown();
	}
	
}
