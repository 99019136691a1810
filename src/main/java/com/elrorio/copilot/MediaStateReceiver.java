/*
 * Registers one receiver for external storage broadcasts, kept in static fields together with its
 * context so that the unregister call can undo it. On each broadcast it rereads the storage state
 * and passes the title and message to the UI listener.
 */
package com.elrorio.copilot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.elrorio.copilot.util.IUIMessageListener;
import com.elrorio.copilot.util.MediaState;

/**
 * Watches external storage and tells the UI when it can no longer be used.
 */
public class MediaStateReceiver extends BroadcastReceiver {
	private static MediaStateReceiver mReceiver = null;
	private static Context mContext = null;

	public static void initializeMediaStateReceiver(Context context) {
		if (mReceiver == null) {
			mReceiver = new MediaStateReceiver();
			mContext = context;
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_REMOVED);
			filter.addAction(Intent.ACTION_MEDIA_SHARED);
			filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
			// Media broadcasts carry the mount point as a file: URI, and a filter without a data
			// scheme would not match them.
			filter.addDataScheme("file");
			mContext.registerReceiver(mReceiver, filter);
		}
	}

	public static void unregisterMediaStateReceiver() {
		if (mReceiver != null) {
			mContext.unregisterReceiver(mReceiver);
			mReceiver = null;
			mContext = null;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		CharSequence[] state = MediaState.getExternalStorageState(context);
		IUIMessageListener ui = CopilotApplication.getUiMessageInterface();
		// The action itself is ignored. A null state means storage is usable again, and a missing
		// UI listener drops the message.
		if (state != null && ui != null) {
			ui.onMediaStateChange(state[0], state[1]);
		}
	}
}
