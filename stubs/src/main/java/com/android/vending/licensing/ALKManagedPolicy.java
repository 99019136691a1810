/*
 * Stand-in for the server-managed licence policy (the licence server can't be reached here): no
 * server ever granted a licence, so the cached licence is never valid.
 */
package com.android.vending.licensing;

import android.content.Context;

public class ALKManagedPolicy implements Policy {
	public ALKManagedPolicy(Context context, Obfuscator obfuscator) {
	}

	/**
	 * @return the time until which a licence the server granted stays valid; 0, none was granted
	 */
	public long getValidityTimestamp() {
		return 0;
	}
}
