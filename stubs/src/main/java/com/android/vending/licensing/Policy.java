/*
 * Stand-in for the licence library's policy type (the licence server can't be reached here).
 */
package com.android.vending.licensing;

public interface Policy {
}
