/*
 * Stand-in for the marketing service's feed card (the service can't be reached here).
 */
package com.appboy.models.cards;

import com.appboy.enums.CardCategory;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

public class Card {
	private final String mId;
	private final EnumSet<CardCategory> mCategories;
	private final Map<String, String> mExtras;
	private boolean mViewed = false;
	private boolean mRead = false;
	private int mImpressions = 0;
	private int mClicks = 0;

	public Card(String id, EnumSet<CardCategory> categories, Map<String, String> extras) {
		mId = id;
		mCategories = categories;
		mExtras = new LinkedHashMap<String, String>(extras);
	}

	public String getId() {
		return mId;
	}

	public EnumSet<CardCategory> getCategories() {
		return mCategories;
	}

	public Map<String, String> getExtras() {
		return mExtras;
	}

	public boolean isRead() {
		return mRead;
	}

	public void setIsRead(boolean read) {
		mRead = read;
	}

	public boolean getViewed() {
		return mViewed;
	}

	public void setViewed(boolean viewed) {
		mViewed = viewed;
	}

	/**
	 * Only a local count goes up and true is returned; nothing is reported to the service, as the
	 * service's own card would report it.
	 */
	public boolean logImpression() {
		mImpressions++;
		return true;
	}

	public boolean logClick() {
		mClicks++;
		return true;
	}

	public int getImpressionCount() {
		return mImpressions;
	}

	public int getClickCount() {
		return mClicks;
	}
}
