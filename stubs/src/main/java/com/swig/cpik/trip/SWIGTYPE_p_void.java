/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): an untyped
 * pointer, here the number of a buffer handed to the engine.
 */
package com.swig.cpik.trip;

public class SWIGTYPE_p_void {
	private final long swigCPtr;

	protected SWIGTYPE_p_void(long cPtr, boolean futureUse) {
		swigCPtr = cPtr;
	}

	protected SWIGTYPE_p_void() {
		swigCPtr = 0;
	}

	public static long getCPtr(SWIGTYPE_p_void obj) {
		return obj == null ? 0 : obj.swigCPtr;
	}
}
