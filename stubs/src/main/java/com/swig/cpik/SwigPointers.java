/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): what SWIG's pointers stand for: each director or buffer handed to the engine gets a number the engine finds it by.
 */
package com.swig.cpik;

import java.util.HashMap;
import java.util.Map;

public final class SwigPointers {
	private static final Map<Long, Object> sObjects = new HashMap<Long, Object>();
	private static final Map<Object, Long> sPointers = new HashMap<Object, Long>();
	private static long sNext = 1;

	private SwigPointers() {
	}

	/**
	 * @return the object's pointer, 0 for null
	 */
	public static synchronized long of(Object o) {
		if (o == null) {
			return 0;
		}
		Long p = sPointers.get(o);
		if (p == null) {
			p = sNext++;
			sPointers.put(o, p);
			sObjects.put(p, o);
		}
		return p;
	}

	public static synchronized Object get(long pointer) {
		return sObjects.get(pointer);
	}

	public static synchronized void clear() {
		sObjects.clear();
		sPointers.clear();
	}
}
