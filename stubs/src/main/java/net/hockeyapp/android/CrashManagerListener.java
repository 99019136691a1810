/*
 * Stand-in for the crash-report service's listener (the service can't be reached here).
 */
package net.hockeyapp.android;

public abstract class CrashManagerListener {
	/**
	 * @return true to send stored reports without asking the user
	 */
	public boolean shouldAutoUploadCrashes() {
		return false;
	}

	/**
	 * Stored reports could not be sent.
	 */
	public void onCrashesNotSent() {
	}
}
