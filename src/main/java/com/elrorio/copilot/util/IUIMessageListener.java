package com.elrorio.copilot.util;

/**
 * What the app asks of its user interface: dialogs, toasts, progress and quitting.
 */
public interface IUIMessageListener {
	void onEnableGpsRequest();

	void onAssetExtractionUpdate(CharSequence msg);

	void onAssetExtractionStop();

	void onAssetExtractionError(CharSequence msg);

	void onTurnNotificationToast(CharSequence message);

	/**
	 * @param shouldExit true when dismissing the message must end the activity
	 */
	void onCoPilotError(CharSequence title, CharSequence msg, boolean shouldExit);

	void onMediaStateChange(CharSequence title, CharSequence msg);

	void onQuitRequest();
}
