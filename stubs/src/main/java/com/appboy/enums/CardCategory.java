/*
 * Stand-in for the marketing service's feed card categories (the service can't be reached here).
 */
package com.appboy.enums;

public enum CardCategory {
	ADVERTISING, ANNOUNCEMENTS, NEWS
}
