/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a list of POI alerts.
 */
package com.swig.cpik;

public class SwigAlertList extends SwigObject {
	private final java.util.ArrayList<SwigAlert> mItems = new java.util.ArrayList<SwigAlert>();

	public SwigAlertList() {
	}

	public void Add(SwigAlert item) {
		mItems.add(item);
	}

	public long Count() {
		return mItems.size();
	}

	public SwigAlert Get(int index) {
		return mItems.get(index);
	}
}
