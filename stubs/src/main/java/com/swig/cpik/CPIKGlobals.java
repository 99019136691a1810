/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): the engine's
 * global object, which holds the one running engine.
 */
package com.swig.cpik;

public class CPIKGlobals {
	private static CPIKGlobals sGlobals = new CPIKGlobals();

	private final CPIK mCPIK = new CPIK();

	public static synchronized CPIKGlobals GetCPIKGlobals() {
		return sGlobals;
	}

	public CPIK GetCPIK() {
		return mCPIK;
	}

	/**
	 * Throws the engine's state away, as a new process would.
	 */
	public static synchronized void reset() {
		sGlobals = new CPIKGlobals();
		SwigPointers.clear();
	}
}
