/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a list of strings.
 */
package com.swig.cpik;

public class SwigALKustringList extends SwigObject {
	private final java.util.ArrayList<String> mItems = new java.util.ArrayList<String>();

	public SwigALKustringList() {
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
