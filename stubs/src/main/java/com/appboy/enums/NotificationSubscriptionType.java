/*
 * Stand-in for the marketing service's subscription states (the service can't be reached here).
 */
package com.appboy.enums;

public enum NotificationSubscriptionType {
	OPTED_IN, SUBSCRIBED, UNSUBSCRIBED
}
