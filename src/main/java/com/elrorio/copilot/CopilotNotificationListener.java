package com.elrorio.copilot;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.elrorio.copilot.NotificationHandler.NotificationListener;
import com.elrorio.copilot.NotificationHandler.ServiceRequestType;

import java.util.concurrent.PriorityBlockingQueue;

public class CopilotNotificationListener implements NotificationListener {
	
	private static int mNotificationID;
	private static CharSequence[] mMessageStrings;
	
	private final static String mNotificationTitleText = "CoPilot";

	/**
	 * The queue is shared by all listener instances. Enums order by ordinal, so peek returns the
	 * active request with the lowest ordinal. Duplicates are kept, so each add needs its own
	 * remove.
	 */
	private final static PriorityBlockingQueue<ServiceRequestType> mActiveRequests = 
			new PriorityBlockingQueue<NotificationHandler.ServiceRequestType>();
	
	private CopilotService.CopilotBinder mBinder = null;
	private Activity mCopilot = null;

	public CopilotNotificationListener(CopilotService.CopilotBinder binder, Activity copilot) {
		this.mBinder = binder;
		this.mCopilot = copilot;
		
		mNotificationID = ALKResource.getResourceID("alk_icon_status", "drawable");
		// Indexed by ServiceRequestType ordinal. The order of these five texts must match the
		// enum, and an ordinal above 4 would be out of range.
		mMessageStrings = new CharSequence[] {
				ALKResource.getResourceText("ALK_DownloadingData"),
				ALKResource.getResourceText("ALK_PatchingData"),
				ALKResource.getResourceText("ALK_UsingNMEAData"),
				ALKResource.getResourceText("ALK_UsingLocationData"),
				ALKResource.getResourceText("ALK_Error")
		};
	}
	
	@Override
	public synchronized void onStartForeground(ServiceRequestType eRequestType) {
		mActiveRequests.add(eRequestType);
		// The foreground notification always shows the text of the lowest-ordinal active request,
		// not the one just added.
		startForegroundWithNotification(mActiveRequests.peek());
	}

	@Override
	public synchronized void onStartBackground (ServiceRequestType eRequestType) {
		mActiveRequests.remove(eRequestType);

		// Once no requests remain, the service goes to the background only if backgrounding is
		// allowed and the activity is not visible. Otherwise the notification switches to the next
		// head's text.
		if (mActiveRequests.isEmpty()) {
			NativeApp nativeApp = NativeApp.getNativeApp();
			if (nativeApp != null) {
				if (((CopilotActivity) mCopilot).shouldServiceEnterBackground()) { 
					if (!NativeApp.getNativeApp().isActivityVisible()) {
						((CopilotActivity) mCopilot).putServiceInBackground();
					}
				}
			}
		} else {
			CharSequence msg = mMessageStrings[mActiveRequests.peek().ordinal()];
			updateCopilotOngoingNotification(msg);
		}
	}
	
	/**
	 * Update an ongoing activity notification, since an ongoing 
	 * notification is already showing. Typically used when the status
	 * text has changed.
	 *
	 * @param notificationContentText The "status text" to indicate what is currently going on.
	 */
	private void updateCopilotOngoingNotification(CharSequence notificationContentText) {
		Context context = mBinder.getContext();
		Notification notification = getCopilotOngoingNotification(notificationContentText);
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Reusing mNotificationID replaces the foreground notification rather than adding another.
		notificationManager.notify(mNotificationID, notification);
	}

	/**
	 * Get a notification for ongoing activity.
	 * 
	 * @param notificationContentText The "status text" to indicate what is currently going on.
	 * @return The new notification.
	 */
	private Notification getCopilotOngoingNotification(CharSequence notificationContentText) {
		Context context = mBinder.getContext();
		Notification notification = new Notification(mNotificationID, notificationContentText, System.currentTimeMillis());
		Intent resultIntent = new Intent(mCopilot, CopilotActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE);
		notification.setLatestEventInfo(context, mNotificationTitleText, notificationContentText, pendingIntent);
		return notification;
	}

	/**
	 * Puts the service in the foreground with a visible notification that shows
	 * the status text for the given request type.
	 * @param eRequestType The request type whose status text is shown.
	 */
	private synchronized void startForegroundWithNotification(ServiceRequestType eRequestType) {
		Notification notification = getCopilotOngoingNotification(mMessageStrings[eRequestType.ordinal()]);
		mBinder.startForeground(mNotificationID, notification);
	}

}
