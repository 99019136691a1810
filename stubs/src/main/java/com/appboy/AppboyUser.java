/*
 * Stand-in for the marketing service's user (the service can't be reached here): attributes and
 * subscriptions kept in memory.
 */
package com.appboy;

import com.appboy.enums.NotificationSubscriptionType;

import java.util.HashMap;
import java.util.Map;

public class AppboyUser {
	private final String mUserId;
	private String mEmail;
	private NotificationSubscriptionType mPush;
	private NotificationSubscriptionType mEmailSubscription;
	private final Map<String, Object> mAttributes = new HashMap<String, Object>();

	AppboyUser(String userId) {
		mUserId = userId;
	}

	public String getUserId() {
		return mUserId;
	}

	/**
	 * Any value is stored and true is returned, with no check of the address; the service's own
	 * user object checks the address and can return false.
	 */
	public synchronized boolean setEmail(String email) {
		mEmail = email;
		return true;
	}

	public synchronized String getEmail() {
		return mEmail;
	}

	public synchronized boolean setPushNotificationSubscriptionType(NotificationSubscriptionType type) {
		mPush = type;
		return true;
	}

	public synchronized NotificationSubscriptionType getPushNotificationSubscriptionType() {
		return mPush;
	}

	public synchronized boolean setEmailNotificationSubscriptionType(NotificationSubscriptionType type) {
		mEmailSubscription = type;
		return true;
	}

	public synchronized NotificationSubscriptionType getEmailNotificationSubscriptionType() {
		return mEmailSubscription;
	}

	public synchronized boolean setCustomUserAttribute(String key, boolean value) {
		mAttributes.put(key, value);
		return true;
	}

	public synchronized boolean setCustomUserAttribute(String key, int value) {
		mAttributes.put(key, value);
		return true;
	}

	public synchronized boolean setCustomUserAttribute(String key, float value) {
		mAttributes.put(key, value);
		return true;
	}

	public synchronized boolean setCustomUserAttribute(String key, String value) {
		mAttributes.put(key, value);
		return true;
	}

	/**
	 * Adds to an integer attribute; a missing one counts as 0.
	 */
	public synchronized boolean incrementCustomUserAttribute(String key, int value) {
		Object old = mAttributes.get(key);
		int base = (old instanceof Integer) ? (Integer) old : 0;
		mAttributes.put(key, base + value);
		return true;
	}

	public synchronized boolean unsetCustomUserAttribute(String key) {
		return mAttributes.remove(key) != null;
	}

	public synchronized Object getCustomUserAttribute(String key) {
		return mAttributes.get(key);
	}
}
