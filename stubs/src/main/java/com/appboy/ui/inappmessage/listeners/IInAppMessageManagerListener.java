/*
 * Stand-in for the marketing service's in-app message listener (the service can't be reached
 * here).
 */
package com.appboy.ui.inappmessage.listeners;

public interface IInAppMessageManagerListener {
	/**
	 * @return true when the app handles the message itself, false to let it be shown
	 */
	boolean onInAppMessageReceived(String message);
}
