/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the base of the wrapper objects; deleting one twice does no harm.
 */
package com.swig.cpik;

public class SwigObject {
	private boolean mDeleted = false;

	public synchronized void delete() {
		mDeleted = true;
	}

	public synchronized boolean isDeleted() {
		return mDeleted;
	}
}
