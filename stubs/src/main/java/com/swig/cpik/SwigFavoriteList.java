/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a list of favorites.
 */
package com.swig.cpik;

public class SwigFavoriteList extends SwigObject {
	private final java.util.ArrayList<SwigFavorite> mItems = new java.util.ArrayList<SwigFavorite>();

	public SwigFavoriteList() {
	}

	public void Add(SwigFavorite item) {
		mItems.add(item);
	}

	public long Count() {
		return mItems.size();
	}

	public SwigFavorite Get(int index) {
		return mItems.get(index);
	}
}
