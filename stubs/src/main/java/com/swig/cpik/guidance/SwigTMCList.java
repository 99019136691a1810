/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): TMC codes along the route.
 */
package com.swig.cpik.guidance;

import com.swig.cpik.SwigObject;

public class SwigTMCList extends SwigObject {
	private final java.util.ArrayList<String> mItems = new java.util.ArrayList<String>();

	public SwigTMCList() {
	}

	public void Add(String item) {
		mItems.add(item);
	}

	public long Count() {
		return mItems.size();
	}

	public String Get(int index) {
		return mItems.get(index);
	}
}
