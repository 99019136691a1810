/*
 * Stand-in for the marketing service's text card (the service can't be reached here).
 */
package com.appboy.models.cards;

import com.appboy.enums.CardCategory;

import java.util.EnumSet;
import java.util.Map;

public class TextAnnouncementCard extends Card {
	private final String mTitle;
	private final String mDescription;

	public TextAnnouncementCard(String id, EnumSet<CardCategory> categories, Map<String, String> extras, String title, String description) {
		super(id, categories, extras);
		mTitle = title;
		mDescription = description;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDescription() {
		return mDescription;
	}
}
