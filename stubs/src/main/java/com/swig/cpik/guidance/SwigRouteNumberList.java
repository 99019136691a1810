/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): route numbers of a road.
 */
package com.swig.cpik.guidance;

import com.swig.cpik.SwigObject;

public class SwigRouteNumberList extends SwigObject {
	private final java.util.ArrayList<String> mItems = new java.util.ArrayList<String>();

	public SwigRouteNumberList() {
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
