/*
 * Stand-in for the old social network SDK's dialog error (the sign-in service can't be reached
 * here).
 */
package com.facebook.android;

public class DialogError extends Throwable {
	public DialogError(String message, int errorCode, String failingUrl) {
		super(message);
	}
}
