/*
 * Stand-in for the old social network SDK's error (the sign-in service can't be reached here).
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {
	public FacebookError(String message) {
		super(message);
	}
}
