/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): copies a Java byte
 * array into a buffer the engine can read.
 */
package com.swig.cpik.conversion;

import com.swig.cpik.SwigPointers;

public class conversion_module {
	/**
	 * @return the buffer's pointer
	 */
	public static long arr2voidb(byte[] data) {
		return SwigPointers.of(data.clone());
	}
}
