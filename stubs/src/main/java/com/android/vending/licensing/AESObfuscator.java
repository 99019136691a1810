/*
 * Stand-in for the licence library's obfuscator (the licence server can't be reached here, so no
 * licence data is ever stored to obfuscate).
 */
package com.android.vending.licensing;

public class AESObfuscator implements Obfuscator {
	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
